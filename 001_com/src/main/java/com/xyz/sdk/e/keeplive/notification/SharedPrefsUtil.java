/*
 * Reads and writes strings in the private preferences file xm_keep_live. putString uses apply, so
 * the write reaches disk after the call returns, though a getString right after already sees it.
 */
package com.xyz.sdk.e.keeplive.notification;

import android.content.Context;

public class SharedPrefsUtil {
    private static final String NAME = "xm_keep_live";

    public static String getString(Context context, String key, String def) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
