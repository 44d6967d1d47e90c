package com.xm.xmcommon;

import com.pelraria.business.AppInfo;
import com.pelraria.business.app.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The common request params of the xmcommon SDK: the device and app ones, plus extras that the
 * app adds.
 */
public class XmCommonParams {

    private static final Map<String, String> extras = new HashMap<>();

    public static Map<String, String> getBaseParams() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceid", DeviceUtils.getDeviceId());
        map.put("ver", AppInfo.getVersionName());
        map.put("os", "Android");
        return map;
    }

    public static Map<String, String> getExtraParams() {
        synchronized (extras) {
            return new HashMap<>(extras);
        }
    }

    public static void putExtraParam(String key, String value) {
        synchronized (extras) {
            extras.put(key, value);
        }
    }
}
