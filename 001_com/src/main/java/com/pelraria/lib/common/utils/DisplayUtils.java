/*
 * Screen measures in pixels: the width comes from the context's display metrics, and the status
 * bar height is delegated to ScreenUtils.
 */
package com.pelraria.lib.common.utils;

import android.content.Context;

public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return com.alvotro.lib.common.util.ScreenUtils.getStatusBarHeight(context);
    }
}
