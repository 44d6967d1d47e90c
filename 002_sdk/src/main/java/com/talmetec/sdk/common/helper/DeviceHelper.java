package com.talmetec.sdk.common.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

/** Device facts the ad request carries. */
public class DeviceHelper {

    /** The Android id (apps cannot read the IMEI). */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The package that installed the host app (the store), empty when sideloaded. */
    public static String getSafePkg(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    public static boolean isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
