package com.xyz.sdk.e.keeplive.notification;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.xinmeng.mediation.R;

/** Applies the app's provider to a notification being built. */
public class NotificationHelper {
    /** The provider's small icon, or the weather icon without a provider. */
    public static void applyProvider(NotificationCompat.Builder builder, NotificationProvider provider) {
        builder.setSmallIcon(provider != null ? provider.getSmallIcon() : R.drawable.xm_weather_unknown);
    }

    /** Names the app as the notification's sub text. */
    public static void applyProviderWithContext(Context context, NotificationCompat.Builder builder,
                                                NotificationProvider provider) {
        builder.setSubText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
