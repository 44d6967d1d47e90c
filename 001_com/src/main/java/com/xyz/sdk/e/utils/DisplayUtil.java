/*
 * Reports display density and size from the context's display metrics, and whether a connected
 * network exists.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

public class DisplayUtil {
    public int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /** The density factor, rounded (e.g. 3 for xxhdpi). */
    public int getDensity(Context context) {
        // Math.round rounds the float factor to the nearest integer: 2.625 becomes 3, and 1.5
        // becomes 2.
        return Math.round(context.getResources().getDisplayMetrics().density);
    }

    public String getDisplayInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width, height and dpi joined by asterisks, for example 1080*2340*440.
        return dm.widthPixels + "*" + dm.heightPixels + "*" + dm.densityDpi;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When the connectivity service is missing, the device counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network means offline; a network that is still connecting also counts as
        // unavailable.
        return info != null && info.isConnected();
    }
}
