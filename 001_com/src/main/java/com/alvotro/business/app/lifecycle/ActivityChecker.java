package com.alvotro.business.app.lifecycle;

import android.app.Activity;

import com.pelraria.business.app.manager.ActivityTracker;

/**
 * The screen in front (the newest one alive), as ActivityTracker keeps them.
 */
public class ActivityChecker {

    public static Activity getCurrentActivity() {
        return ActivityTracker.getCurrentActivity();
    }
}
