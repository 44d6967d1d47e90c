package com.pelraria.busniess.walk.manager;

import com.pelraria.business.common.storage.prefs.ConfigStore;

/**
 * The walk counter's account link: a login starts a new counting period for the account.
 */
public class WalkTracker {

    public static void onLoginSuccess() {
        ConfigStore.putLong("walk_login_time", System.currentTimeMillis());
    }
}
