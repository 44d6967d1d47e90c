/*
 * CommonMateralBaseView variant supplying R.layout.g9. It inherits the full-screen resize of
 * R.id.ag and the settable close view, so that layout must contain R.id.ag.
 */
package com.alvotro.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.songwo.pig.R;

public class CommonMateralView1 extends CommonMateralBaseView {


    public CommonMateralView1(Context context) {
        super(context);
    }


    public CommonMateralView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonMateralView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.g9;
    }
}
