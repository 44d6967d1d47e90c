package com.alvotro.lib.common.util;

import android.content.Context;

/**
 * Screen size and status bar height in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Full-screen content under a transparent status bar, as the login screens show. */
    public static void applyScreenStyle(android.app.Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** Content under the status bar, edge to edge. */
    public static void applyFullScreen(android.app.Activity activity) {
        applyScreenStyle(activity);
    }
}
