package com.pelraria.busniess.welcome.util;

import android.content.Context;

/**
 * Carries the one-click login's state from the welcome flow to the login screen listening for it.
 */
public class WelcomeLoginHelper {

    public interface LoginStateListener {
    }

    public static LoginStateListener loginStateListener;
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void setLoginStateListener(LoginStateListener listener) {
        loginStateListener = listener;
    }
}
