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

    /** A wake-up link without a url extra: a "url" query parameter of its data opens that page. */
    public static void handleIntent(Context context, android.content.Intent intent) {
        android.net.Uri data = intent == null ? null : intent.getData();
        String url = data == null || data.isOpaque() ? null : data.getQueryParameter("url");
        if (url != null && !url.isEmpty()) {
            com.alvotro.content.commonweb.helper.WebPageHelper.open(url);
        }
    }
}
