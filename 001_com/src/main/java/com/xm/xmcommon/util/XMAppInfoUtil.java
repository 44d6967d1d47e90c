/*
 * Reads this app's version name from the package manager and returns null if the lookup throws,
 * for example on a null context.
 */
package com.xm.xmcommon.util;

import android.content.Context;

public class XMAppInfoUtil {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
