/*
 * Reports whether the QQ app package is installed and builds the QQ SDK entry object for this app.
 * Both methods work from the application context stored by the factory `from`, so a checker never
 * keeps an Activity alive.
 */
package com.alvotro.business.util.qq;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.tauth.Tencent;

/**
 * Whether the QQ app is on the device, and the QQ SDK entry for this app.
 */
public class QqInstallChecker {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final Context context;

    private QqInstallChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static QqInstallChecker from(Context context) {
        return new QqInstallChecker(context);
    }

    public boolean isInstalled() {
        try {
            // Flag 0 asks only whether the package exists. The lookup throws
            // `NameNotFoundException` when QQ is absent, and that becomes false.
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public Tencent getTencent() {
        // Passes this app's own package name as the first argument and creates a new SDK object on
        // each call.
        return Tencent.createInstance(context.getPackageName(), context);
    }
}
