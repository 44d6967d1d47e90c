/*
 * Holds the host's app name and int settings for the SDK, built once through Builder and read
 * through getInt, which gives the fallback for keys never appended.
 */
package com.talmetec.sdk.client;

import android.os.Bundle;

/**
 * The host's settings for the SDK, handed to {@link AdClientContext#init}.
 */
public class SdkConfiguration {

    private final String appName;
    private final Bundle values;

    private SdkConfiguration(Builder builder) {
        this.appName = builder.appName;
        // Shares the builder's bundle instead of copying it, so append calls after build still
        // change this configuration.
        this.values = builder.values;
    }

    public String getAppName() {
        return appName;
    }

    public int getInt(String key, int fallback) {
        return values.getInt(key, fallback);
    }

    public static class Builder {
        private String appName;
        private final Bundle values = new Bundle();

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder append(String key, int value) {
            values.putInt(key, value);
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}
