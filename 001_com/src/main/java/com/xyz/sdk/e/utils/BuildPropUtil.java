/*
 * Declares the device data an implementation supplies: identifiers such as Android ID, IMEI, IMSI,
 * MAC and OAID; the Wi-Fi SSID; root status; the user agent; the CPU count; and gyro, battery and
 * boot info as strings.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;

/** Device identifiers and properties the ad requests carry. */
public interface BuildPropUtil {
    String getAndroidId(Context context);

    String getImei(Context context);

    String getImsi(Context context);

    String getMacAddress(Context context);

    String getWifiSsid(Context context);

    boolean isRooted(Context context);

    String getBsData(Context context);

    String getOaid(Context context);

    String getUserAgent(Context context);

    int getCpuCount();

    String getGyroInfo(Context context);

    String getBatteryInfo(Context context);

    String getBootInfo(Context context);
}
