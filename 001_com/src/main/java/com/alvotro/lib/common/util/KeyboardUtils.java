package com.alvotro.lib.common.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The keyboard mode of a web screen: whether it may open by itself, and whether the page is
 * resized or panned when it opens.
 */
public class KeyboardUtils {

    public static void setEnabled(Activity activity, boolean enabled) {
        activity.getWindow().setSoftInputMode(enabled
                ? WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /** resize: the page shrinks above the keyboard; otherwise it is panned. */
    public static void adjustKeyboard(Activity activity, boolean resize) {
        activity.getWindow().setSoftInputMode(resize
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
