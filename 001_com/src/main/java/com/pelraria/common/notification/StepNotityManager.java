/*
 * Builds the ongoing step notification and posts it under one fixed id, either by making the given
 * service a foreground service or, with no service, through the notification manager. Each call
 * replaces the notification already shown, so the same method serves both the first show and each
 * later step update. One shared instance is used.
 */
package com.pelraria.common.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.songwo.pig.R;

/**
 * The ongoing step-count notification: the title and today's steps, opening the app on tap; it
 * keeps the step service in the foreground.
 */
public class StepNotityManager {

    /**
     * Both posting paths use this id, so the foreground notification and later plain updates land
     * on the same entry.
     */
    public static final int NOTIFICATION_ID = 1024;
    static final String CHANNEL_ID = "step_count";

    private static final StepNotityManager instance = new StepNotityManager();

    public static StepNotityManager getInstance() {
        return instance;
    }

    public Notification updateNotification(Context context, String title, int stepCount, Service service) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating the channel again on each call with the
        // same id is allowed and leaves a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.step_notify_channel), NotificationManager.IMPORTANCE_LOW));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch entry for the package an empty intent is used, so the notification can
        // still be built.
        if (launch == null) {
            launch = new Intent();
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Only-alert-once keeps each step update silent after the first post, and ongoing keeps
        // the user from swiping the notification away.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_step_notify)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.step_notify_text, stepCount))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
        if (service != null) {
            service.startForeground(NOTIFICATION_ID, notification);
        } else {
            manager.notify(NOTIFICATION_ID, notification);
        }
        return notification;
    }
}
