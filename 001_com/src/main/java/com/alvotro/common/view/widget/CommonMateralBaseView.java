/*
 * Abstract base for ad material views. Once inflated, it stretches the child R.id.ag to the full
 * screen height and exposes whatever view was given to setCloseView. Subclasses only supply the
 * layout id.
 */
package com.alvotro.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alvotro.lib.common.utils.ScreenUtils;
import com.songwo.pig.R;
import com.xyz.sdk.e.display.BaseMaterialView;

public abstract class CommonMateralBaseView extends BaseMaterialView {

    /**
     * Stays null until setCloseView is called, so getCloseView returns null before then.
     */
    View closeView;

    public CommonMateralBaseView(Context context) {
        super(context);
    }


    public CommonMateralBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonMateralBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adjustViewHeight();
    }

    /**
     * Runs from onFinishInflate, when children exist. Each subclass layout must contain R.id.ag,
     * since its layout params are read and resized without a null check.
     */
    private void adjustViewHeight(){
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        View fullHeightView = findViewById(R.id.ag);
        ViewGroup.LayoutParams lp =fullHeightView.getLayoutParams();
        lp.height = screenHeight;
        fullHeightView.setLayoutParams(lp);

    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    @Override
    public View getCloseView() {
        return closeView;
    }
}
