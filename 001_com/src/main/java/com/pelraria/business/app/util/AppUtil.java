package com.pelraria.business.app.util;

import android.content.Context;

import com.pelraria.business.AppInfo;

public class AppUtil {

    private static Context context;
    private static volatile boolean initedOnce;

    public static void init(Context appContext) {
        context = appContext;
    }

    /** Where this install came from: its channel. */
    public static String getAppSource() {
        return ChannelUtil.getChannel(context);
    }

    /** Work kept off the start path; runs once per process. */
    public static void initOnce() {
        if (initedOnce) {
            return;
        }
        initedOnce = true;
        AppInfo.load();
    }

    public static String getUserId() {
        return com.pelraria.business.app.account.manager.AccountManager.getInstance(com.pelraria.business.App.getApplication()).getUserId();
    }
}
