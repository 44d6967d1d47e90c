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
}
