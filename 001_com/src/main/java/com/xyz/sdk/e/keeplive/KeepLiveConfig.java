package com.xyz.sdk.e.keeplive;

import com.xyz.sdk.e.keeplive.notification.NotificationProvider;

/** How the keep-alive notification behaves; the app may hand its own notification provider. */
public class KeepLiveConfig {
    public static final String CHANNEL_ID = "xm_keep_live_weather";
    public static NotificationProvider notificationProvider;

    /** One-shot mode: the provider builds the whole notification instead of the weather layout. */
    public static boolean isOneShotMode() {
        return notificationProvider != null && notificationProvider.isOneShot();
    }
}
