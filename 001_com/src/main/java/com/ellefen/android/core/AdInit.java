package com.ellefen.android.core;

import android.app.Application;
import android.os.Bundle;

import com.xinmeng.shadow.base.ShadowInit;
import com.xyz.sdk.media.SdkManager;

/**
 * Starts the ad SDK once per process: the ad environment gets the Application.
 */
public class AdInit {

    private static Application application;

    public static synchronized void init(Application app, Bundle params) {
        if (application != null) {
            return;
        }
        application = app;
        ShadowInit.init(app);
        SdkManager.init(app);
    }

    public static boolean isInitialized() {
        return application != null;
    }
}
