// Stand-in for the xinmeng "shadow" ad mediation SDK's set-up (ad networks can't be had here):
// it keeps the Application the ad environment works with.
package com.xinmeng.shadow.base;

import android.app.Application;

public class ShadowInit {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
