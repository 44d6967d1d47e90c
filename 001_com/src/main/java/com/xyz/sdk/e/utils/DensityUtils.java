/*
 * Converts dp and sp to pixels with the display metrics and gives the screen size in pixels.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;

public class DensityUtils {
    public int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.625 is 26.25,
        // plus 0.5 is 26.75, cast to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
