package com.pelraria.busniess.nativeh5.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvotro.content.commonweb.store.ReferrerStore;
import com.pelraria.business.App;

/**
 * The pages' own key-value cache, and the page the user leaves the home page for (handed to the
 * home page as its referrer when it shows again).
 */
public class H5CacheUtils {

    private static SharedPreferences prefs() {
        return App.getApplication().getSharedPreferences("h5_cache", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The stored value, or "" when nothing is stored. */
    public static String get(String key) {
        return prefs().getString(key, "");
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void markPage(String page) {
        ReferrerStore.setReferrer(page);
    }
}
