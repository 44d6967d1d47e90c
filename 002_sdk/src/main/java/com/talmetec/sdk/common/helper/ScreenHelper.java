/*
 * Reports the current screen orientation from the context's resource configuration.
 */
package com.talmetec.sdk.common.helper;

import android.content.Context;

public class ScreenHelper {

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
