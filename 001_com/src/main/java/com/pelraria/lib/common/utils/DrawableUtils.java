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

    /** The colour given as "#rrggbb" (Color.parseColor throws on a malformed one). */
    public static GradientDrawable createRoundDrawable(String color, int radius) {
        return createRoundRect(android.graphics.Color.parseColor(color), radius);
    }
}
