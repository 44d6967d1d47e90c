/*
 * Each getter reads its value fresh on every call and caches nothing in this class. The device id
 * comes from DeviceUtils, and the channel from ChannelUtil, which keeps it after the first read.
 * Login state, user id and invite code come from the AccountManager singleton, the version from
 * AppInfo, and the location texts from ConfigStore. Several getters are aliases of one another, so
 * the H5 pages can ask for the same value under different names.
 */
package com.pelraria.business.app.util;

import android.os.Build;

import com.pelraria.business.App;
import com.pelraria.business.AppInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.xm.xmcommon.XmCommonParams;

import java.util.Map;

/**
 * The app and device params the H5 pages ask for (getLogParameter).
 */
public class AppParamUtils {

    /**
     * Gives exactly the same value as getDeviceId: ANDROID_ID, or the stored random id.
     */
    public static String getIme() {
        return DeviceUtils.getDeviceId();
    }

    public static String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }

    public static String getAppQid() {
        return ChannelUtil.getChannel(App.getApplication());
    }

    /**
     * Same channel string as getAppQid.
     */
    public static String getFrom() {
        return getAppQid();
    }

    public static boolean isLogin() {
        return AccountManager.getInstance(App.getApplication()).isLoggedIn();
    }

    public static String getAccId() {
        return AccountManager.getInstance(App.getApplication()).getUserId();
    }

    public static String getAppTypeId() {
        return App.getApplication().getPackageName();
    }

    public static String getVersionName() {
        return AppInfo.getVersionName();
    }

    public static String getOs() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDevice() {
        return Build.MODEL;
    }

    /** The last known location's name, as the location SDK stored it. */
    public static String getPosition() {
        // Empty string until a location has been stored under this key.
        return ConfigStore.getString("location_position", "");
    }

    public static String getCity() {
        return ConfigStore.getString("location_city", "");
    }

    /** "1" for a visitor (not logged in), else "0". */
    public static String getIsTourist() {
        // Worked out from isLogin on each call, so it follows sign-in and sign-out at once.
        return isLogin() ? "0" : "1";
    }

    public static String getInviteCode() {
        return AccountManager.getInstance(App.getApplication()).getInviteCode();
    }

    public static Map<String, String> getExtraParams() {
        return XmCommonParams.getExtraParams();
    }
}
