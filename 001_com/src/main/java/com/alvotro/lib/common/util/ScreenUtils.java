package com.alvotro.lib.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/** Screen sizes and the soft keyboard. */
public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Gives the view the status bar's height. */
    public static void fitStatusBarView(Context context, View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = getStatusBarHeight(context);
            view.setLayoutParams(params);
        }
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static boolean isSoftInputShown(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isActive() && activity.getCurrentFocus() != null;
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
