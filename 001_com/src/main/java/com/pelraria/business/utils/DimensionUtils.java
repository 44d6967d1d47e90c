package com.pelraria.business.utils;

import android.content.res.Resources;

public class DimensionUtils {

    /** dp to pixels with the system density. */
    public static int dp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
