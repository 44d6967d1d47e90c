package com.pelraria.business.app.util;

import android.os.Build;

import com.pelraria.business.App;

public class AppConfigUtils {

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getChannel() {
        return ChannelUtil.getChannel(App.getApplication());
    }

    /** Whether the server's config makes login mandatory before the main page. */
    public static boolean isLoginRequired() {
        return com.pelraria.business.common.storage.prefs.ConfigStore.getBoolean("polling_force_login", false);
    }

    /** Whether the login screen is closed to users that are not logged in. */
    public static boolean isLoginRestricted() {
        return com.pelraria.business.common.storage.prefs.ConfigStore.getBoolean("polling_login_restricted", false);
    }
}
