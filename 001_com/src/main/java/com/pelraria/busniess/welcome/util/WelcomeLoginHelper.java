package com.pelraria.busniess.welcome.util;

import android.content.Context;

/**
 * Carries the one-click login's state from the welcome flow to the login screen listening for it.
 */
public class WelcomeLoginHelper {

    public interface LoginStateListener {
        void onUserLogin();

        void onUserLogout();
    }

    public static LoginStateListener loginStateListener;
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void setLoginStateListener(LoginStateListener listener) {
        loginStateListener = listener;
    }

    /** The one-tap login page's look. */
    public static com.sh.sdk.shareinstall.autologin.bean.CtAuthLoginThemeConfig getThemeConfig() {
        return new com.sh.sdk.shareinstall.autologin.bean.CtAuthLoginThemeConfig();
    }
}
