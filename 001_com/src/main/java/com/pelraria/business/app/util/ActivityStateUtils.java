package com.pelraria.business.app.util;

import android.app.Activity;

/**
 * Whether a screen is gone or going: no work is started for it then.
 */
public class ActivityStateUtils {

    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
