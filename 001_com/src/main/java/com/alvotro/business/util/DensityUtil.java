/*
 * Converts between dp, px and sp by scaling with display density and rounding to an int.
 */
package com.alvotro.business.util;

import android.content.res.Resources;
import android.content.Context;
import com.alvotro.business.AppContext;

/**
 * dp to pixel conversion with the system density.
 */
public class DensityUtil {

    /**
     * Uses the system resources, not an app context. Adding 0.5 before the int cast rounds
     * positive values: 1 dp at density 2.625 gives 3.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }


    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Divides by scaledDensity, which includes the user's font scale.
     */
    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
