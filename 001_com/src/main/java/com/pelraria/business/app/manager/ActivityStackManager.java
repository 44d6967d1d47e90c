/*
 * Delegates to ActivityTracker's static list, where onActivityFinish and remove do the same.
 * contains matches canonical class names, such as "com.pelraria.X", not simple names.
 */
package com.pelraria.business.app.manager;

import android.app.Activity;

/**
 * The app's screen stack, as ActivityTracker keeps it.
 */
public class ActivityStackManager {

    public static void onActivityFinish(Activity activity) {
        ActivityTracker.remove(activity);
    }

    public static boolean contains(String className) {
        return ActivityTracker.isActivityAlive(className);
    }

    public static void remove(Activity activity) {
        ActivityTracker.remove(activity);
    }
}
