/*
 * Collects device identifiers and hardware traits for the SDK, caching most of them. The
 * constructor reads Android ID, IMEI, Wi-Fi MAC and IMSI once, and their getters just return those
 * fields. Android ID, IMEI, user agent and the advertising identifier are also persisted in a
 * key-value store, so later instances reuse them. The advertising identifier comes from an
 * OaidProvider whose answer may arrive later through a callback. Root status is computed once and
 * memoized, and getBsData returns stored stats while scheduling a flush at most once per
 * ten-minute window.
 */
package com.xyz.sdk.e.components.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.xyz.sdk.e.components.ServiceLocator;
import com.xyz.sdk.e.components.stats.data.StatsManager;
import com.xyz.sdk.e.components.deviceid.OaidCallback;
import com.xyz.sdk.e.components.deviceid.OaidProvider;
import com.xyz.sdk.e.components.deviceid.OaidProviderFactory;
import com.xyz.sdk.e.storage.KeyValueStore;
import com.xyz.sdk.e.thread.PriorityTask;
import com.xyz.sdk.e.thread.Priority;
import com.xyz.sdk.e.thread.TaskExecutor;
import com.xyz.sdk.e.utils.BuildPropUtil;
import com.xyz.sdk.e.utils.PermissionUtils;
import com.xyz.sdk.e.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class DeviceUtilsImpl implements BuildPropUtil {

    private String userAgent;

    private String androidId;

    private String imei;

    private String macAddress;

    private String imsi;

    /**
     * rooted is only meaningful once rootChecked is true; isRooted sets both on its first call.
     */
    private boolean rooted;
    private boolean rootChecked;

    /**
     * Field initializers run before the constructor body, so these collaborators are already
     * resolved when initIdentifiers uses them.
     */
    private StringUtils stringUtils = ServiceLocator.get(StringUtils.class);
    private PermissionUtils permissionUtils = ServiceLocator.get(PermissionUtils.class);
    private TaskExecutor taskExecutor = ServiceLocator.get(TaskExecutor.class);
    private KeyValueStore keyValueStore = ServiceLocator.get(KeyValueStore.class);

    /**
     * Android IDs in this list are rejected by isValidAndroidId, which makes loadAndroidId read
     * the value from system settings again.
     */
    static final private List<String> invalidAndroidIds = new ArrayList<String>();

    static {
        invalidAndroidIds.add("9774d56d682e549c");
        invalidAndroidIds.add("0123456789abcdef");
        invalidAndroidIds.add("a5f5faddde9e9f02");
        invalidAndroidIds.add("8e17f7422b35fbea");
    }

    public DeviceUtilsImpl(Context context) {
        initIdentifiers(context);
    }

    /**
     * Runs once per instance, and the getters only return what these loaders stored. An identifier
     * that becomes readable later, for example after a permission grant, is not seen by this
     * instance.
     */
    private void initIdentifiers(Context context) {

        loadAndroidId(context);
        loadImei(context);
        loadMacAddress(context);
        loadImsi(context);
    }

    @SuppressLint("MissingPermission")
    private void loadImsi(Context context) {
        try {
            // The IMSI is read only when READ_PHONE_STATE is granted; otherwise imsi stays null.
            // It is not persisted, so each new instance reads it again.
            if (permissionUtils.checkPermission(context, "android.permission.READ_PHONE_STATE")
                == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
                imsi = telephonyManager.getSubscriberId();
            }
        } catch (Exception e) {
        }
    }

    private void loadAndroidId(Context context) {
        androidId = keyValueStore.getString(context, "xm_androidId", null);
        // A stored value that is empty or in the invalid list is replaced by the current
        // Settings.Secure value, which is then written back to the store.
        if (!isValidAndroidId(androidId)) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                keyValueStore.putString(context, "xm_androidId", androidId);
            } catch (Exception e) {
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void loadImei(Context context) {
        imei = keyValueStore.getString(context, "xm_imei", null);
        // The telephony read and its write-back happen only when nothing was stored and
        // READ_PHONE_STATE is granted.
        if (TextUtils.isEmpty(imei)) {
            try {
                if (permissionUtils.checkPermission(context,
                    "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                    imei = telephonyManager.getDeviceId();
                    keyValueStore.putString(context, "xm_imei", imei);
                }
            } catch (Exception e) {
            }
        }
    }

    private void loadMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm != null ? wm.getConnectionInfo() : null;
            if (wi != null) {
                // Below API 23 the MAC comes straight from WifiInfo. From API 23 the code scans
                // network interfaces for one named wlan0 and formats its hardware address instead.
                if (Build.VERSION.SDK_INT < 23) {
                    macAddress = wi.getMacAddress();
                } else {
                    for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        String interfaceName = networkInterface.getName();
                        if (interfaceName.equalsIgnoreCase("wlan0")) {
                            byte[] macBytes = networkInterface.getHardwareAddress();
                            if (macBytes == null) {
                                // A wlan0 interface without a hardware address leaves the literal
                                // string "null".
                                macAddress = "null";
                                break;
                            }
                            StringBuilder bs = new StringBuilder();
                            for (byte aByte : macBytes) {
                                // Each byte becomes two uppercase hex digits plus a colon, with
                                // negative bytes printed unsigned. For example, {0x02, 0xAB}
                                // builds "02:AB:", and the trailing colon is removed next, giving
                                // "02:AB".
                                bs.append(String.format("%02X:", aByte));
                            }
                            if (bs.length() > 0) {
                                bs.deleteCharAt(bs.length() - 1);
                            }
                            macAddress = bs.toString();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Any path that leaves the MAC empty, including missing Wi-Fi or an exception, falls back
        // to this fixed value.
        if (stringUtils.isEmpty(macAddress)) {
            macAddress = "02:00:00:00:00:00";
        }
    }

    @Override
    public String getAndroidId(Context context) {
        return androidId;
    }

    @SuppressLint("MissingPermission")
    @Override
    public String getImei(Context context) {
        return imei;
    }

    @Override
    public String getMacAddress(Context context) {
        return macAddress;
    }

    @Override
    public boolean isRooted(Context context) {
        // The first call decides and caches the result, and later calls return it without
        // re-running the checks.
        if (rootChecked) {
            return rooted;
        } else {
            // The checks short-circuit from cheapest to costliest: a build tag test, then file
            // lookups, then spawning a process.
            rooted = hasTestKeys() || hasSuBinaryFile() || hasSuCommand();
            rootChecked = true;
            return rooted;
        }
    }

    private boolean hasTestKeys() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    private boolean hasSuBinaryFile() {
        // Any one of these paths existing counts as rooted.
        String[] paths = {"/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasSuCommand() {
        Process process = null;
        try {
            // Runs which su, and any output line means su was found. A failed exec counts as not
            // rooted, and the process is destroyed in finally either way.
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return reader.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    @Override
    public String getBsData(Context context) {
        // The stored stats are returned as a JSON string, or as "" when nothing is stored.
        JSONArray jsonArray = StatsManager.getInstance(context).getStoredData();
        String bsData = "";
        if (jsonArray != null && jsonArray.length() > 0) {
            bsData = jsonArray.toString();
        }
        // lastUploadTime starts at 0, so the first call schedules a flush. After that, at most one
        // low-priority flush is queued per 600,000 ms (10 × 60 × 1000). The returned string was
        // read before the flush was queued.
        if (System.currentTimeMillis() - lastUploadTime > 10 * 60 * 1000) {
            lastUploadTime = System.currentTimeMillis();
            taskExecutor.execute(new PriorityTask() {
                @Override
                public Priority getPriority() {
                    return Priority.LOW;
                }

                @Override
                public void run () {
                    StatsManager.getInstance(context).flush();
                }

                @Override
                public String getName() {
                    return "BS";
                }
            });
        }
        return bsData;
    }

    /**
     * Advertising identifier held in memory; filled from the store or from a provider callback.
     */
    private String cachedOaid;
    /**
     * When getBsData last queued a flush, in epoch milliseconds; 0 until the first call.
     */
    private long lastUploadTime;

    @Override
    public String getOaid(Context context) {

        // Lookup order is memory first, then the key-value store (default ""), then a device
        // provider.
        if (!stringUtils.isEmpty(cachedOaid)) {
            return cachedOaid;
        }

        cachedOaid = keyValueStore.getString(context, "KEY_PHONE_OAID", "");
        if (!stringUtils.isEmpty(cachedOaid)) {
            return cachedOaid;
        }

        // If the provider's callback comes after this method returns, cachedOaid is still empty
        // here and this call returns null. The value then reaches a later call from memory or the
        // store.
        OaidProvider oaidProvider = OaidProviderFactory.getProvider(context);
        if(oaidProvider != null) {
            if(oaidProvider.isSupported()){
                oaidProvider.getOaid(new OaidCallback() {
                    @Override
                    public void onSuccess(String oaid) {
                        // Empty answers are ignored, and an unchanged value is not written again.
                        if(!TextUtils.isEmpty(oaid) && !oaid.equals(cachedOaid)) {
                            cachedOaid = oaid;
                            keyValueStore.putString(context, "KEY_PHONE_OAID", oaid);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            }
        }
        // A provider that answered at once (Vivo's query does) has already set cachedOaid.
        return stringUtils.isEmpty(cachedOaid) ? null : cachedOaid;
    }

    @Override
    public String getUserAgent(Context context) {

        // Cached in memory, then in the store under xm_userAgent; only then is it read from the
        // http.agent system property and written back.
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }

        userAgent = keyValueStore.getString(context, "xm_userAgent", null);
        if (!stringUtils.isEmpty(userAgent)) {
            return userAgent;
        }

        try {
            userAgent = System.getProperty("http.agent");
            keyValueStore.putString(context, "xm_userAgent", userAgent);
        } catch (Exception e) {
            // The literal "null" is the fallback when reading the property throws.
            userAgent = "null";
        }
        return userAgent;
    }

    @SuppressLint("MissingPermission")
    @Override
    public String getImsi(Context context) {
        return imsi;
    }

    @Override
    public int getCpuCount() {
        // From API 17 the runtime's processor count is used, floored at 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Math.max(Runtime.getRuntime().availableProcessors(), 1);
        } else {
            int cpuCount = 1;
            try {
                File cpuDir = new File("/sys/devices/system/cpu/");
                if (!cpuDir.exists()) {
                    return cpuCount;
                }

                // Older releases count sysfs entries named cpu plus digits: cpu0 to cpu3 give 4,
                // while cpufreq or cpuidle do not match. A missing directory, a null listing or
                // any error leaves 1.
                File[] cpuFiles = cpuDir.listFiles(new FilenameFilter() {
                    private Pattern cpuPattern = Pattern.compile("^cpu[0-9]+$");

                    @Override
                    public boolean accept(File dir, String name) {
                        return cpuPattern.matcher(name).matches();
                    }
                });

                if (cpuFiles != null) {
                    cpuCount = Math.max(cpuFiles.length, 1);
                }
            } catch (Throwable e) {
                // ignored
            }
            return cpuCount;
        }
    }

    @Override
    public String getWifiSsid(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            // The SSID is returned without its quotes, so a quoted "home" becomes home. Missing
            // connection info or any exception gives "".
            return ssid == null ? "" : ssid.replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }

    /** The gyroscope's name and vendor, or "" without one. */
    @Override
    public String getGyroInfo(Context context) {
        SensorManager sm = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor gyro = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        return gyro == null ? "" : gyro.getName() + "," + gyro.getVendor();
    }

    /** "level,status,temperature" from the sticky battery broadcast. */
    @Override
    public String getBatteryInfo(Context context) {
        // Passing a null receiver returns the last sticky battery intent without keeping a
        // registration. A missing extra prints -1, so a result might read 85,2,310, with the
        // temperature in tenths of a degree Celsius.
        Intent battery = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return "";
        }
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) + ","
                + battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1) + ","
                + battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
    }

    /** When the device booted, in epoch milliseconds. */
    @Override
    public String getBootInfo(Context context) {
        // Wall-clock now minus time since boot, both in milliseconds: at 1,000,000 ms with 300,000
        // ms since boot, the result is "700000". The value shifts if the wall clock is changed.
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    /**
     * Returns false for an empty ID and for any ID in the invalid list; all others pass.
     */
    public boolean isValidAndroidId(String androidId) {
        if (stringUtils.isEmpty(androidId)) {
            return false;
        } else {
            return !invalidAndroidIds.contains(androidId);
        }
    }
}
