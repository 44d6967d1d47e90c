/*
 * Material view that inflates R.layout.g8. Unlike the CommonMateralBaseView subclasses, it leaves
 * child heights unchanged. getCloseView hands back the view stored by setCloseView, or null until
 * one is set.
 */
package com.alvotro.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.songwo.pig.R;
import com.xyz.sdk.e.display.BaseMaterialView;

public class CommonMateralView extends BaseMaterialView {

    /**
     * Only stored here and returned by getCloseView.
     */
    View closeView;

    public CommonMateralView(Context context) {
        super(context);
    }


    public CommonMateralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonMateralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.g8;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    @Override
    public View getCloseView() {
        return closeView;
    }
}
