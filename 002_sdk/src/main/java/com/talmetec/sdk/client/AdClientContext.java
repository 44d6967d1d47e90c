package com.talmetec.sdk.client;

import android.content.Context;
import android.util.DisplayMetrics;

import com.talmetec.sdk.common.log.Logger;

/**
 * The SDK's process-wide state: the host's application context, its configuration and the
 * display size, set once by {@link #init}.
 */
public class AdClientContext {

    public static int displayWidth;
    public static int displayHeight;

    private static Context clientContext;
    private static SdkConfiguration sdkConfiguration;

    /** True once {@link #init} has run. */
    public static boolean isRealy() {
        return clientContext != null;
    }

    public static synchronized void init(Context context, SdkConfiguration configuration) {
        Context app = context.getApplicationContext();
        clientContext = app != null ? app : context;
        sdkConfiguration = configuration;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
        Logger.i("AdClientContext", "init app = " + configuration.getAppName()
                + ", screen = " + displayWidth + "x" + displayHeight);
    }

    public static Context getClientContext() {
        return clientContext;
    }

    public static SdkConfiguration getSdkConfiguration() {
        return sdkConfiguration;
    }
}
