package com.xyz.sdk.e.keeplive.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

/** The app's part of the resident notification. */
public interface NotificationProvider {
    /** Whether createNotification builds the whole notification. */
    boolean isOneShot();

    Notification createNotification(Context context, Intent intent);

    int getSmallIcon();
}
