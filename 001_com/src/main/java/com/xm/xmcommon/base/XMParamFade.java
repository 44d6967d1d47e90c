package com.xm.xmcommon.base;

import com.xm.xmcommon.XmCommonConfig;

/** Keeps the app-supplied request parameters (device id, app source) of the common SDK. */
public class XMParamFade {
    private static String sDeviceId;
    private static String sAppSource;

    public static void init(XmCommonConfig config) {
        sDeviceId = config.getDeviceId();
        sAppSource = config.getAppSource();
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    public static String getAppSource() {
        return sAppSource;
    }
}
