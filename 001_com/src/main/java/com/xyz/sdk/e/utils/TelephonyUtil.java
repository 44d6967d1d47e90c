/*
 * Reads the device and subscriber IDs only once READ_PHONE_STATE is granted, and turns a null ID
 * or an exception into an empty string. Also reports the free and total space of the data
 * partition.
 */
package com.xyz.sdk.e.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

public class TelephonyUtil {
    /** "" without READ_PHONE_STATE or when the system refuses. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei(Context context) {
        if (!canReadPhone(context)) {
            return "";
        }
        try {
            // On newer Android releases getDeviceId can throw even with the permission granted;
            // the catch turns that into "".
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImsi(Context context) {
        if (!canReadPhone(context)) {
            return "";
        }
        try {
            // A device without a SIM can return null here; like the IMEI, that becomes "".
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** "available/total" bytes of the data partition. */
    public String getStorageInfo(Context context) {
        // getAvailableBytes and getTotalBytes need API 18; the result reads as "available/total",
        // for example 5000/64000.
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        return fs.getAvailableBytes() + "/" + fs.getTotalBytes();
    }

    /**
     * checkCallingOrSelfPermission also accepts a grant held by an IPC caller.
     */
    private static boolean canReadPhone(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
    }
}
