package com.pelraria.lib.common.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Plain shape drawables made in code.
 */
public class DrawableUtils {

    public static GradientDrawable createRoundRect(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
