// Stand-in for the security / device-info SDK (com.device.info.SecurityInfo). Values come from
// the Android APIs where they are plain reads (Build, Settings, battery, storage); sensor, cell
// and network details the stand-in does not collect come back as empty strings.
package com.device.info;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;

import java.io.File;

public class SecurityInfo {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static String getGyroXYZ() { return "null|null|null"; }
    public static String getBaseStation() { return ""; }
    public static void clearCacheCellInfo() { }

    public static String isRoot() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};
        for (String p : paths) {
            if (new File(p).exists()) {
                return "1";
            }
        }
        return "0";
    }

    public static String getDeviceRestartTime() {
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    public static String openPassword() {
        if (sContext == null) {
            return "";
        }
        android.app.KeyguardManager km = (android.app.KeyguardManager) sContext.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardSecure() ? "1" : "0";
    }

    public static String getSsid() { return ""; }
    public static String getBssid() { return ""; }
    public static String getIpAddress() { return ""; }

    public static String getEle() {
        Intent battery = batteryIntent();
        return battery == null ? "" : String.valueOf(battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
    }

    public static String getState() {
        Intent battery = batteryIntent();
        return battery == null ? "" : String.valueOf(battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1));
    }

    public static String getTemperature() {
        Intent battery = batteryIntent();
        return battery == null ? "" : String.valueOf(battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1));
    }

    public static String getUsb() {
        Intent battery = batteryIntent();
        return battery == null ? "" : String.valueOf(battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == BatteryManager.BATTERY_PLUGGED_USB ? 1 : 0);
    }

    public static String getBattery() { return getEle(); }
    public static String getInsertSim() { return ""; }
    public static String getOperatorType() { return ""; }

    public static String getBrightness() {
        return sContext == null ? "" : String.valueOf(Settings.System.getInt(sContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    public static String getVolume() { return ""; }
    public static String getCpu() { return String.valueOf(Runtime.getRuntime().availableProcessors()); }
    public static String getLockScreen() { return openPassword(); }
    public static String getImageCount() { return ""; }
    public static String getStorageInt() { return String.valueOf(Environment.getDataDirectory().getTotalSpace()); }
    public static String getStorageEx() { return String.valueOf(Environment.getExternalStorageDirectory().getTotalSpace()); }
    public static String getMemory() { return String.valueOf(Runtime.getRuntime().maxMemory()); }
    public static String getBoard() { return Build.BOARD; }
    public static String getSerialNumber() { return Build.UNKNOWN; }
    public static String getInscribedVersion() { return Build.DISPLAY; }
    public static String getSensorType() { return ""; }
    public static String getSensors() { return ""; }
    public static String getProductCode() { return Build.PRODUCT; }
    public static String getBasebandVersion() { return Build.getRadioVersion(); }
    public static String getDeviceName() { return Build.DEVICE; }
    public static String getCpuAbi() { return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : ""; }

    private static Intent batteryIntent() {
        if (sContext == null) {
            return null;
        }
        return sContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
