package com.pelraria.business.common.cache.disk;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelraria.business.App;

/**
 * Text kept on disk under a key (the step records of the last days, read back when offline).
 */
public class CacheManager {

    private static SharedPreferences prefs() {
        return App.getApplication().getSharedPreferences("disk_cache", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
