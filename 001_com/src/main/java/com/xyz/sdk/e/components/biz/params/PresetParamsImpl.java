/*
 * Supplies device and environment parameters for PresetParamsProvider. It draws on helpers fetched
 * from ServiceLocator when the instance is built, on Build and TimeZone, and on ApiInfoProvider
 * and ClientVatInfoProvider, which are looked up again on each call. Most string values pass
 * through codec.encode before they are returned, while numbers and Build fields are returned raw.
 * It also holds a static MD5 helper that produces a hash ID, which is cached for the life of the
 * process.
 */
package com.xyz.sdk.e.components.biz.params;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xyz.sdk.media.PrivacyConfig;
import com.xyz.sdk.e.api.params.ApiInfoProvider;
import com.xyz.sdk.e.api.params.ClientVatInfoProvider;
import com.xyz.sdk.e.api.params.PresetParamsProvider;
import com.xyz.sdk.e.base.SensorProvider;
import com.xyz.sdk.e.base.SensorReading;
import com.xyz.sdk.e.components.ServiceLocator;
import com.xyz.sdk.e.utils.BuildPropUtil;
import com.xyz.sdk.e.utils.DensityUtils;
import com.xyz.sdk.e.utils.DisplayUtil;
import com.xyz.sdk.e.utils.StringUtils;
import com.xyz.sdk.e.utils.TelephonyUtil;

import java.security.MessageDigest;
import java.util.TimeZone;

public class PresetParamsImpl implements PresetParamsProvider {

    private Context appContext;
    /**
     * These helpers are resolved when the object is constructed, so ServiceLocator must already
     * provide them at that point.
     */
    private StringUtils codec = ServiceLocator.get(StringUtils.class);
    private DisplayUtil displayInfo = ServiceLocator.get(DisplayUtil.class);
    private DensityUtils screenInfo = ServiceLocator.get(DensityUtils.class);
    private TelephonyUtil phoneInfo = ServiceLocator.get(TelephonyUtil.class);
    private BuildPropUtil systemInfo = ServiceLocator.get(BuildPropUtil.class);
    private SensorProvider sensorInfo = ServiceLocator.get(SensorProvider.class);

    public PresetParamsImpl(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }

    /**
     * hashCache is static, so the first call on any instance computes it from the current time
     * plus the encoded MAC and Android ID, and every later call returns the same value. If
     * shortMd5 returns null, the cache stays empty and the next call hashes again with a new
     * timestamp.
     */
    @Override
    public String getHashId() {
        if (hashCache == null || TextUtils.isEmpty(hashCache)) {
            hashCache = shortMd5(System.currentTimeMillis() + getMacAddress() + getAndroidId());
        }
        return hashCache;
    }

    @Override
    public String getMacAddress() {
        return codec.encode(systemInfo.getMacAddress(appContext));
    }

    @Override
    public String getWifiSsid() {
        return codec.encode(systemInfo.getWifiSsid(appContext));
    }

    // 仅16进制
    private static String hashCache;

    /**
     * Keeps the middle 16 of the 32 hex digits, that is characters 8 through 23. If md5Hex fails
     * it returns null, and a null input ends up as null too, because the exception in md5Hex is
     * caught.
     */
    public static String shortMd5(String strValue) {
        String md5 = null;
        try {
            md5 = md5Hex(strValue);
            if (md5 != null) {
                md5 = md5.substring(8, 24);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Each byte is masked to 0..255, and a zero is prepended below 0x10 so every byte yields two
     * digits. For example, byte 0x0a gives "0a" rather than "a", which keeps the result at 32
     * characters. getBytes uses the platform default charset.
     */
    public static String md5Hex(String strValue) {
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(strValue.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                int i = b & 0xff;
                if (i < 0x10) {
                    sb.append(0);
                }
                sb.append(Integer.toHexString(i));
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getAndroidId() {
        return codec.encode(systemInfo.getAndroidId(appContext));
    }

    @Override
    public String getImei() {
        return codec.encode(phoneInfo.getImei(appContext));
    }

    @Override
    public String getImsi() {
        return codec.encode(phoneInfo.getImsi(appContext));
    }

    /**
     * Uses the raw IMEI without encoding, prefixes a dot, then turns every dot into "0". So "8612"
     * becomes "08612", and a null IMEI becomes "0null" through string concatenation.
     */
    @Override
    public String getSimSerial() {
        String imei = phoneInfo.getImei(appContext);
        return ("." + imei).replace(".", "0");
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public int getScreenWidth() {
        return screenInfo.getScreenWidth(appContext);
    }

    @Override
    public int getScreenHeight() {
        return screenInfo.getScreenHeight(appContext);
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * When PrivacyConfig has the gyro disabled, the literal "null" is returned without going
     * through codec.
     */
    @Override
    public String getGyroInfo() {
        PrivacyConfig privacyConfig = ServiceLocator.get(PrivacyConfig.class);
        if (privacyConfig.isGyroEnabled()) {
            return codec.encode(systemInfo.getGyroInfo(appContext));
        }
        return "null";
    }

    @Override
    public int getDensityDpi() {
        return displayInfo.getDensityDpi(appContext);
    }

    @Override
    public int getDensity() {
        return displayInfo.getDensity(appContext);
    }

    /**
     * Each call takes a fresh reading with the flag false, and a null reading gives 0.
     * getProximity takes its own separate reading.
     */
    @Override
    public float getLightLevel() {
        SensorReading result = sensorInfo.reading(appContext, false);
        return result == null ? 0 : result.lightLevel;
    }

    @Override
    public float getProximity() {
        SensorReading result = sensorInfo.reading(appContext, false);
        return result == null ? 0 : result.proximity;
    }

    @Override
    public long getUptime() {
        return sensorInfo.uptime();
    }

    @Override
    public String getBatteryInfo() {
        return codec.encode(systemInfo.getBatteryInfo(appContext));
    }

    @Override
    public String getBootInfo() {
        return codec.encode(systemInfo.getBootInfo(appContext));
    }

    @Override
    public boolean isRooted() {
        return systemInfo.isRooted(appContext);
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    /**
     * Formatted as width*height, for example "1080*2340", and not passed through codec.
     */
    @Override
    public String getScreenResolution() {
        return screenInfo.getScreenWidth(appContext) + "*" + screenInfo.getScreenHeight(appContext);
    }

    @Override
    public String getDisplayInfo() {
        return codec.encode(displayInfo.getDisplayInfo(appContext));
    }

    @Override
    public String getStorageInfo() {
        return codec.encode(phoneInfo.getStorageInfo(appContext));
    }

    @Override
    public String getTimeZone() {
        return codec.encode(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
    }

    /**
     * A fixed value, not read from the package.
     */
    @Override
    public String getVersionCode() {
        return "1";
    }

    @Override
    public String getPlatformName() {
        return "Android";    //Android传"Android"
    }

    /**
     * ApiInfoProvider is looked up on every call here and in the getters below, not cached.
     */
    @Override
    public String getCpu() {
        return codec.encode(ServiceLocator.get(ApiInfoProvider.class).getCpu(appContext));
    }

    @Override
    public String getImageCount() {
        return codec.encode(ServiceLocator.get(ApiInfoProvider.class).getImageCount(appContext));
    }

    @Override
    public String getBoard() {
        return codec.encode(ServiceLocator.get(ApiInfoProvider.class).getBoard(appContext));
    }

    @Override
    public String getSerialNumber() {
        return codec.encode(ServiceLocator.get(ApiInfoProvider.class).getSerialNumber(appContext));
    }

    /**
     * Returns the encoded platform value from ClientVatInfoProvider. The next two getters return
     * its qid, encoded, and its time, raw.
     */
    @Override
    public String getProductCode() {
        return codec.encode(ServiceLocator.get(ClientVatInfoProvider.class).getPlatform());
    }

    @Override
    public String getDeviceName() {
        return codec.encode(ServiceLocator.get(ClientVatInfoProvider.class).getQid());
    }

    @Override
    public long getBasebandVersion() {
        return ServiceLocator.get(ClientVatInfoProvider.class).getTime();
    }

    @Override
    public String getInscribedVersion() {
        return codec.encode(ServiceLocator.get(ApiInfoProvider.class).getInscribedVersion(appContext));
    }

    @Override
    public String getCpuAbi() {
        return codec.encode(ServiceLocator.get(ApiInfoProvider.class).getCpuAbi(appContext));
    }

    @Override
    public String getSensors() {
        return codec.encode(ServiceLocator.get(ApiInfoProvider.class).getSensors(appContext));
    }

    @Override
    public String getSensorType() {
        return codec.encode(ServiceLocator.get(ApiInfoProvider.class).getSensorType(appContext));
    }


    @Override
    public String getOperatorType() {
        return codec.encode(ServiceLocator.get(ApiInfoProvider.class).getOperatorType(appContext));
    }

    @Override
    public String getStorageEx() {
        return codec.encode(ServiceLocator.get(ApiInfoProvider.class).getStorageEx(appContext));
    }

    @Override
    public String getStorageInt() {
        return codec.encode(ServiceLocator.get(ApiInfoProvider.class).getStorageInt(appContext));
    }
}
