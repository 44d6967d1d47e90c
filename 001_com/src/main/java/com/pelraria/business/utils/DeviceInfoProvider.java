package com.pelraria.business.utils;

import com.pelraria.business.app.util.DeviceUtils;

/**
 * Hands the app's device id to the xmcommon SDK, which asks it when its own config has none.
 */
public class DeviceInfoProvider {

    public String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }
}
