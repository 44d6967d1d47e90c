/*
 * Reads display sizes from the resources' display metrics and looks up the status bar height from
 * the system dimension. It can size a view to that height, hide or check the soft keyboard, and
 * lay content out under the status bar. The height from getStatusBarHeight feeds fitStatusBarView,
 * and the keyboard methods depend on the activity's focused view.
 */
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
        // Looks up the platform's own dimension by name. An id of 0 means the resource is absent,
        // and then 0 px is returned.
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
        // Layout params are null before the view is added to a parent, and then the height is left
        // unchanged.
        if (params != null) {
            params.height = getStatusBarHeight(context);
            // setLayoutParams makes the view request a new layout with the changed height; editing
            // the params alone would not.
            view.setLayoutParams(params);
        }
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // The keyboard is closed through the focused view's window token, so without a focused
        // view nothing is hidden.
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
        // The answer comes from the input method's active state and the presence of a focused
        // view, not from the window's visible size.
        return imm != null && imm.isActive() && activity.getCurrentFocus() != null;
    }


    /** Full-screen content under a transparent status bar, as the login screens show. */
    public static void applyScreenStyle(android.app.Activity activity) {
        // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the content draw under the status
        // bar, while the insets stay fixed as the system bars show and hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** Content under the status bar, edge to edge. */
    public static void applyFullScreen(android.app.Activity activity) {
        applyScreenStyle(activity);
    }
}
