package com.pelraria.business.app.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that are alive, oldest first.
 */
public class ActivityTracker {

    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void add(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /** The newest screen alive, or null. */
    public static synchronized Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static synchronized boolean isActivityAlive(String className) {
        for (Activity activity : activities) {
            if (activity.getClass().getCanonicalName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** Whether one of the app's screens is resumed. */
    public static synchronized boolean isForeground() {
        for (Activity activity : activities) {
            if (activity instanceof com.pelraria.business.app.base.BaseActivity
                    && ((com.pelraria.business.app.base.BaseActivity) activity).resumed) {
                return true;
            }
        }
        return false;
    }

    /** Finishes every alive screen of the class, except the one given. */
    public static synchronized void finishAll(String className, Activity except) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != except && activity.getClass().getCanonicalName().equals(className)) {
                activity.finish();
            }
        }
    }

    /** A screen that was launched from outside (wake-up) counts as alive like the others. */
    public static void markLaunched(Activity activity) {
        add(activity);
    }
}
