/*
 * Passes device-state queries straight through to SecurityInfo and packs many of them into one
 * JSON string. The only state kept here is the last gyroscope reading. getThisGyroXYZ reads the
 * sensor and caches what it gets. getLastGyroXYZ returns that cached value without a new read, or
 * the three-part placeholder if no read has happened yet.
 */
package com.xm.xmcommon.business.security;

import com.device.info.SecurityInfo;
import com.xm.xmcommon.XMParam;

import org.json.JSONObject;

public class SecurityInfoManagerDelegate {
    /**
     * Holds the "null|null|null" placeholder until the first getThisGyroXYZ call overwrites it,
     * and only that method writes it.
     */
    private static String mOldGyroXYZ = "null|null|null";

    /**
     * Does not touch the sensor, so it returns the placeholder until getThisGyroXYZ has run at
     * least once.
     */
    public static String getLastGyroXYZ() {
        return mOldGyroXYZ;
    }

    public static String getThisGyroXYZ() {
        mOldGyroXYZ = SecurityInfo.getGyroXYZ();
        return mOldGyroXYZ;
    }

    public static String getBaseStation() {
        return SecurityInfo.getBaseStation();
    }

    public static String isRoot() {
        return SecurityInfo.isRoot();
    }

    public static String getDeviceRestartTime() {
        return SecurityInfo.getDeviceRestartTime();
    }

    public static String openPassword() {
        return SecurityInfo.openPassword();
    }

    /**
     * Adds keys one at a time in the order below. "locationType" is a fixed literal, and lng and
     * lat come from XMParam rather than SecurityInfo. If any put throws, the trace is printed and
     * the object is serialized with only the keys added before the failure, so callers can get
     * partial JSON instead of an error.
     */
    public static String getAppInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ssid", SecurityInfo.getSsid());
            jsonObject.put("bssid", SecurityInfo.getBssid());
            jsonObject.put("ipAddress", SecurityInfo.getIpAddress());
            jsonObject.put("locationType", "gaode");
            jsonObject.put("lng", XMParam.getLng());
            jsonObject.put("lat", XMParam.getLat());
            jsonObject.put("ele", SecurityInfo.getEle());
            jsonObject.put("state", SecurityInfo.getState());
            jsonObject.put("temperature", SecurityInfo.getTemperature());
            jsonObject.put("insertsim", SecurityInfo.getInsertSim());
            jsonObject.put("operatortype", SecurityInfo.getOperatorType());
            jsonObject.put("brightness", SecurityInfo.getBrightness());
            jsonObject.put("volume", SecurityInfo.getVolume());
            jsonObject.put("usb", SecurityInfo.getUsb());
            jsonObject.put("cpu", SecurityInfo.getCpu());
            jsonObject.put("lockscreen", SecurityInfo.getLockScreen());
            jsonObject.put("imagecount", SecurityInfo.getImageCount());
            // These two keys repeat the values that getDeviceRestartTime and openPassword expose
            // on their own.
            jsonObject.put("device_restart", SecurityInfo.getDeviceRestartTime());
            jsonObject.put("open_password", SecurityInfo.openPassword());
            jsonObject.put("storage_int", SecurityInfo.getStorageInt());
            jsonObject.put("storage_ex", SecurityInfo.getStorageEx());
            jsonObject.put("memory", SecurityInfo.getMemory());
            jsonObject.put("battery", SecurityInfo.getBattery());
            jsonObject.put("board", SecurityInfo.getBoard());
            jsonObject.put("serialnumber", SecurityInfo.getSerialNumber());
            jsonObject.put("inscribedversion", SecurityInfo.getInscribedVersion());
            jsonObject.put("sensortype", SecurityInfo.getSensorType());
            jsonObject.put("sensors", SecurityInfo.getSensors());
            jsonObject.put("productcode", SecurityInfo.getProductCode());
            jsonObject.put("basebandversion", SecurityInfo.getBasebandVersion());
            jsonObject.put("devicename", SecurityInfo.getDeviceName());
            jsonObject.put("cpuabi", SecurityInfo.getCpuAbi());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String jsonStr = jsonObject.toString();

        return jsonStr;
    }

    public static void clearCacheCellInfo() {
        SecurityInfo.clearCacheCellInfo();
    }
}
