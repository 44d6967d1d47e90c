// Stand-in for the xinmeng "shadow" mediation SDK (com.xinmeng.shadow): its entry point.
package com.xinmeng.shadow.base;

import android.content.Context;

public class Shadow {
    private static ShadowEnvironment sEnvironment;

    /** Started once by the app with its application context. */
    public static synchronized void init(Context context) {
        sEnvironment = new ShadowEnvironment(context.getApplicationContext());
    }

    public static synchronized ShadowEnvironment environment() {
        if (sEnvironment == null) {
            throw new IllegalStateException("Shadow.init(context) has not run");
        }
        return sEnvironment;
    }
}
