/*
 * Classifies the active connection into one of three int codes, names those codes for requests,
 * and reads the carrier name; getNetworkType's result is the input getNetworkTypeName expects. A
 * missing system service or a disconnected network falls back to TYPE_NONE and to an empty
 * carrier, never null.
 */
package com.talmetec.sdk.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The connection type and carrier the requests report. */
public class NetworkHelper {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    public static int getNetworkType(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and a missing active network both end in TYPE_NONE just below.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Any connected type other than Wi-Fi, Ethernet for one, counts as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    public static String getNetworkTypeName(int type) {
        switch (type) {
            case TYPE_WIFI:
                return "wifi";
            case TYPE_MOBILE:
                return "mobile";
            // Any code outside the two known ones, TYPE_NONE included, is named "none".
            default:
                return "none";
        }
    }

    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
