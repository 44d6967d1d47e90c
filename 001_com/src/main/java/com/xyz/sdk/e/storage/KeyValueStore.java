/*
 * Reads and writes values in the private preferences file xyz_sdk_kv; each call looks the file up
 * again through the given context.
 */
package com.xyz.sdk.e.storage;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's key-value preferences. */
public class KeyValueStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xyz_sdk_kv", Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Same as getString; Java picks this overload or the long one by the type of def.
     */
    public String get(Context context, String key, String def) {
        return getString(context, key, def);
    }

    /**
     * If the key holds a value of another type, getLong throws ClassCastException instead of
     * returning def.
     */
    public long get(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }
}
