/*
 * Reads the install channel at most once per process and keeps it in a static field. The
 * first-open flag is only held here: a caller sets it, and it is not persisted.
 */
package com.pelraria.business.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The install channel, from the manifest's APK_CHANNEL meta-data, and whether this is the first open.
 */
public class ChannelUtil {

    private static String channel;
    private static boolean firstOpen;

    public static String getChannel(Context context) {
        // Stays null until a lookup succeeds. A missing APK_CHANNEL entry caches "", so the
        // manifest is not read again.
        if (channel == null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Object value = info.metaData == null ? null : info.metaData.get("APK_CHANNEL");
                channel = value == null ? "" : String.valueOf(value);
            } catch (Exception e) {
                // A failed lookup returns "" without caching it, so the next call tries again.
                return "";
            }
        }
        return channel;
    }

    public static void setFirstOpen(boolean isFirstOpen) {
        firstOpen = isFirstOpen;
    }

    public static boolean isFirstOpen() {
        return firstOpen;
    }
}
