package com.alvotro.lib.common.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The keyboard mode of a web screen: whether it may open by itself, and whether the page is
 * resized or panned when it opens.
 */
public class KeyboardUtils {

    public static void setEnabled(Activity activity, boolean enabled) {
        int adjust = activity.getWindow().getAttributes().softInputMode
                & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
        activity.getWindow().setSoftInputMode(adjust | (enabled
                ? WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN));
    }

    /** resize: the page shrinks above the keyboard; otherwise it is panned. */
    public static void adjustKeyboard(Activity activity, boolean resize) {
        int state = activity.getWindow().getAttributes().softInputMode
                & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
        activity.getWindow().setSoftInputMode(state | (resize
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN));
    }
}
