/*
 * Material view whose only customisation is its layout, R.layout.ge. SettleAdLayout finds it as
 * R.id.aw and passes it to AdDisplayer.show as the MaterialControl that receives the ad.
 */
package com.alvotro.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.songwo.pig.R;
import com.xyz.sdk.e.display.BaseMaterialView;

public class SettleAdMateralView extends BaseMaterialView {

    public SettleAdMateralView(Context context) {
        super(context);
    }

    public SettleAdMateralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettleAdMateralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ge;
    }
}
