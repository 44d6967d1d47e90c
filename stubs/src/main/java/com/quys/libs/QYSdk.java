// Stand-in for the Quys ad SDK (its ad network can't be had): initSdk only keeps the app context.
package com.quys.libs;

import android.content.Context;

public class QYSdk {

    private static Context context;

    public static void initSdk(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static boolean isInit() {
        return context != null;
    }
}
