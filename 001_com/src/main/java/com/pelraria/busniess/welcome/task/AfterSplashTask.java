/*
 * Each call raises a stored launch count by one, then reports a launch event that carries the new
 * count and "1" or "0" for whether an account is signed in.
 */
package com.pelraria.busniess.welcome.task;

import android.content.Context;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.storage.prefs.ConfigStore;

/**
 * After the splash: counts the launch and reports it with the login state.
 */
public class AfterSplashTask {

    public static void run(Context context) {
        // The first call stores 1, because a missing count reads as 0.
        long launches = ConfigStore.getLong("launch_count", 0L) + 1;
        ConfigStore.putLong("launch_count", launches);
        boolean login = AccountManager.getInstance(context).isLoggedIn();
        EventTracker.report("launch", "page", "ygyangzhuchang", String.valueOf(launches), login ? "1" : "0", "show");
    }
}
