package com.ellefen.android.core;

import android.app.Application;
import android.os.Bundle;

import com.xinmeng.shadow.base.ShadowInit;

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
    }

    public static boolean isInitialized() {
        return application != null;
    }
}
