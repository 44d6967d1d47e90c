package com.xm.xmcommon;

import android.text.TextUtils;

import com.pelraria.business.utils.DeviceInfoProvider;
import com.xm.xmcommon.config.app.AppKeyConfig;

/**
 * What the xmcommon SDK is started with.
 */
public class XmCommonConfig {

    private String deviceId;
    private String appSource;
    private boolean debug;
    private DeviceInfoProvider infoProvider;
    private AppKeyConfig appKeyConfig;

    /** The id given, else the one the info provider reports. */
    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId) && infoProvider != null) {
            return infoProvider.getDeviceId();
        }
        return deviceId;
    }

    public String getAppSource() {
        return appSource;
    }

    public boolean isDebug() {
        return debug;
    }

    public AppKeyConfig getAppKeyConfig() {
        return appKeyConfig;
    }

    public static class Builder {

        private final XmCommonConfig config = new XmCommonConfig();

        public Builder setDeviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder setAppSource(String appSource) {
            config.appSource = appSource;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setInfoProvider(DeviceInfoProvider infoProvider) {
            config.infoProvider = infoProvider;
            return this;
        }

        public Builder setAppKeyConfig(AppKeyConfig appKeyConfig) {
            config.appKeyConfig = appKeyConfig;
            return this;
        }

        public XmCommonConfig build() {
            return config;
        }
    }
}
