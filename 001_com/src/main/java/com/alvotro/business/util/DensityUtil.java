package com.alvotro.business.util;

import android.content.Context;

import com.alvotro.business.AppContext;

/** dp / sp / px conversions. */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(AppContext.getContext(), dp);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
