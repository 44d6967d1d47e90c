/*
 * The first getter call loads both values through App's Application. Any failure, including a null
 * Application before App.init, sets versionName to "" with versionCode left at 0, and the load is
 * not retried.
 */
package com.pelraria.business;

import android.content.pm.PackageInfo;

/**
 * The installed package's version, read once from the package manager.
 */
public class AppInfo {

    private static String versionName;
    private static int versionCode;

    public static synchronized void load() {
        // A null versionName means the load has not run yet.
        if (versionName != null) {
            return;
        }
        try {
            PackageInfo info = App.getApplication().getPackageManager()
                    .getPackageInfo(App.getApplication().getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            versionName = "";
        }
    }

    public static String getVersionName() {
        load();
        return versionName;
    }

    public static int getVersionCode() {
        load();
        return versionCode;
    }
}
