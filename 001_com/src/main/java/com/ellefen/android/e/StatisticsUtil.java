/*
 * Each key keeps only its latest string value in one private preferences file; record writes
 * asynchronously through apply, and get returns null for a key never recorded.
 */
package com.ellefen.android.e;

import android.content.Context;

/** Keeps the last value of each keep-alive statistic. */
public class StatisticsUtil {
    private static final String NAME = "ellefen_stats";

    public static void record(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
