/*
 * The contract through which the ad SDK reads its preset device parameters: identifiers, screen
 * metrics, sensor values, uptime, battery, boot, root state, storage and the hardware facts
 * ApiInfoProvider computes. Every method takes no arguments, so an implementation holds its own
 * context; ServiceLocator builds one with the application context.
 */
package com.xyz.sdk.e.api.params;

/** The device parameters every ad request presets. */
public interface PresetParamsProvider {
    String getHashId();

    String getMacAddress();

    String getWifiSsid();

    String getAndroidId();

    String getImei();

    String getImsi();

    String getSimSerial();

    String getModel();

    int getScreenWidth();

    int getScreenHeight();

    String getOsVersion();

    String getGyroInfo();

    int getDensityDpi();

    int getDensity();

    /**
     * Float readings, matching the lightLevel and proximity fields of SensorReading.
     */
    float getLightLevel();

    float getProximity();

    long getUptime();

    String getBatteryInfo();

    String getBootInfo();

    boolean isRooted();

    String getBrand();

    String getScreenResolution();

    String getDisplayInfo();

    String getStorageInfo();

    String getTimeZone();

    String getVersionCode();

    String getPlatformName();

    String getCpu();

    String getImageCount();

    String getBoard();

    String getSerialNumber();

    String getProductCode();

    String getDeviceName();

    /**
     * The baseband version is a long, unlike the string-typed versions around it.
     */
    long getBasebandVersion();

    String getInscribedVersion();

    String getCpuAbi();

    String getSensors();

    String getSensorType();

    String getOperatorType();

    String getStorageEx();

    String getStorageInt();
}
