package com.alvotro.business.common.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelraria.business.App;

/** The app's preferences. */
public class PrefsStore {
    private static SharedPreferences prefs() {
        return App.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }
}
