package com.alvotro.common.ui;

import android.view.View;
import android.view.ViewGroup;

import com.alvotro.business.util.DensityUtil;

/**
 * Places a pop-up's content by where it came from: a pop-up over the game ("popup") sits higher,
 * leaving room for the page below; the others stay centred.
 */
public class ViewPositioner {

    public static void adjust(String from, View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = "popup".equals(from) ? DensityUtil.dp2px(80) : 0;
        view.setLayoutParams(params);
    }

    public static void position(String from, View view) {
        adjust(from, view);
    }
}
