/*
 * getApplication returns null before init, and a later init replaces the stored one. isDebug tests
 * the FLAG_DEBUGGABLE bit and is false before init.
 */
package com.pelraria.business;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * The running Application, set once by CommonInit at start.
 */
public class App {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug() {
        return application != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
