package com.xyz.sdk.media;

/** What the user allows the ad SDK to collect. */
public class PrivacyConfig {
    private volatile boolean gyroEnabled = true;

    public boolean isGyroEnabled() {
        return gyroEnabled;
    }

    public void setGyroEnabled(boolean gyroEnabled) {
        this.gyroEnabled = gyroEnabled;
    }
}
