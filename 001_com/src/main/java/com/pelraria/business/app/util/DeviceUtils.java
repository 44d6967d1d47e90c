package com.pelraria.business.app.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.pelraria.business.App;
import com.pelraria.business.common.storage.prefs.ConfigStore;

import java.util.UUID;

public class DeviceUtils {

    /** ANDROID_ID, or a random id made once and kept when the device has none. */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(App.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = ConfigStore.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                ConfigStore.put("device_id", id);
            }
        }
        return id;
    }

    /** "1" once the visitor judgement has run on this device. */
    public static String getFromVisitor() {
        return ConfigStore.getBoolean("key_is_judged_visitor", false) ? "1" : "0";
    }

    /** The invite code this install came with, if any. */
    public static String getInviteCode() {
        return ConfigStore.getString("invite_code", "");
    }

    /** The device's one mark: its id. */
    public static String getOnlyMark() {
        return getDeviceId();
    }

    /** Where this install came from: its channel. */
    public static String getFrom() {
        return ChannelUtil.getChannel(App.getApplication());
    }

    public static String getLoginToken() {
        return com.pelraria.business.app.account.manager.AccountManager.getInstance(App.getApplication()).getLoginToken();
    }

    /** The signed-in user's login token ("lt" of the server calls), empty when signed out. */
    public static String getLt() {
        return getLoginToken();
    }

    public static String getToken() { return getLt(); }

    public static String getDeviceToken() { return getLt(); }

    public static String getChannel() { return ChannelUtil.getChannel(App.getApplication()); }


    public static String getVersionName() {
        return com.pelraria.business.AppInfo.getVersionName();
    }

    /** Whether the login screen is closed to users that are not logged in. */
    public static boolean isLoginCheckEnabled() {
        return AppConfigUtils.isLoginRestricted();
    }

    /** Whether this device can keep an account: it has a device id. */
    public static boolean isSupported() {
        return !TextUtils.isEmpty(getDeviceId());
    }
}
