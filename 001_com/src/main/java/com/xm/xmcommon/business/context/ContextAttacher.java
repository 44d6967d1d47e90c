package com.xm.xmcommon.business.context;

import android.content.Context;

/**
 * The base context, kept from attach time so the SDK has a context before onCreate.
 */
public class ContextAttacher {

    private static Context baseContext;

    public static void attach(Context base) {
        baseContext = base;
    }

    public static Context getContext() {
        return baseContext;
    }
}
