/*
 * Settings bag for starting the xmcommon SDK. The config has no setters of its own: callers fill
 * it through the nested Builder and read it through getters. Any field not set stays null, or
 * false for debug.
 */
package com.xm.xmcommon;

import android.text.TextUtils;

import com.pelraria.business.utils.DeviceInfoProvider;
import com.xm.xmcommon.config.app.AppKeyConfig;
import com.xm.xmcommon.interfaces.IAttributionInfoListener;
import com.xm.xmcommon.interfaces.config.ShuMeiParamConfig;

import java.util.concurrent.ExecutorService;

/**
 * What the xmcommon SDK is started with.
 */
public class XmCommonConfig {

    /**
     * May be left empty; getDeviceId() then asks infoProvider instead.
     */
    private String deviceId;
    private String appSource;
    private boolean debug;
    /**
     * Has no getter; it is read only as the device id fallback.
     */
    private DeviceInfoProvider infoProvider;
    private AppKeyConfig appKeyConfig;
    private String appTypeId;
    private String appQid;
    private String appSubId;
    private String smallVer;
    private ShuMeiParamConfig shuMeiParamConfig;
    /**
     * Passed through unchanged; null when the builder is not given one.
     */
    private ExecutorService executorService;
    private IAttributionInfoListener attributionInfoListener;
    /**
     * Read back only through getHistoryParams(); nothing else in this class uses it.
     */
    private XmHistoryParams historyParams;

    /** The id given, else the one the info provider reports. */
    public String getDeviceId() {
        // The provider is consulted only when no id was set; with neither an id nor a provider,
        // the stored null or empty id is returned as is.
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

    public String getAppTypeId() {
        return appTypeId;
    }

    public String getAppQid() {
        return appQid;
    }

    public String getAppSubId() {
        return appSubId;
    }

    public String getSmallVer() {
        return smallVer;
    }

    public ShuMeiParamConfig getShuMeiParamConfig() {
        return shuMeiParamConfig;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public IAttributionInfoListener getAttributionInfoListener() {
        return attributionInfoListener;
    }

    public XmHistoryParams getHistoryParams() {
        return historyParams;
    }

    public static class Builder {

        /**
         * Every setter writes straight into this one object, and build() returns it rather than a
         * copy. So two build() calls give the same config, and a setter called after build() still
         * changes it.
         */
        private final XmCommonConfig config = new XmCommonConfig();

        /**
         * Each setter returns the builder so calls chain; calling a setter twice keeps the last
         * value.
         */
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

        public Builder setAppTypeId(String appTypeId) {
            config.appTypeId = appTypeId;
            return this;
        }

        public Builder setAppQid(String appQid) {
            config.appQid = appQid;
            return this;
        }

        public Builder setAppSubId(String appSubId) {
            config.appSubId = appSubId;
            return this;
        }

        public Builder setSmallVer(String smallVer) {
            config.smallVer = smallVer;
            return this;
        }

        public Builder setShuMeiParamConfig(ShuMeiParamConfig shuMeiParamConfig) {
            config.shuMeiParamConfig = shuMeiParamConfig;
            return this;
        }

        public Builder setExecutorService(ExecutorService executorService) {
            config.executorService = executorService;
            return this;
        }

        public Builder setAttributionInfoListener(IAttributionInfoListener attributionInfoListener) {
            config.attributionInfoListener = attributionInfoListener;
            return this;
        }

        public Builder setHistoryParams(XmHistoryParams historyParams) {
            config.historyParams = historyParams;
            return this;
        }

        /**
         * No checks are made, so a config with no app key or device id builds without error.
         */
        public XmCommonConfig build() {
            return config;
        }
    }
}
