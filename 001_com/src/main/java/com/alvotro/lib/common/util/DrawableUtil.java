/*
 * Makes solid rounded-rectangle drawables for backgrounds; createRoundRect is the same call under
 * a second name.
 */
package com.alvotro.lib.common.util;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtil {

    /** A filled rectangle with round corners of the radius (px). */
    public static GradientDrawable createRoundDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius applies to all four corners, and 0 gives square corners.
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable createRoundRect(int color, int radius) { return createRoundDrawable(color, radius); }
}
