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

    public static void hideSoftInput(android.app.Activity activity) {
        android.view.View focus = activity.getCurrentFocus();
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Whether the keyboard covers part of the window (the visible frame is well below the screen height). */
    public static boolean isSoftInputShown(android.app.Activity activity) {
        android.graphics.Rect frame = new android.graphics.Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int screen = activity.getWindow().getDecorView().getRootView().getHeight();
        return screen > 0 && screen - frame.bottom > screen / 4;
    }

    /** Gives the view the status bar's height, so content under a transparent bar starts below it. */
    public static void fitStatusBarView(Context context, android.view.View view) {
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = getStatusBarHeight(context);
            view.setLayoutParams(lp);
        }
    }
}
