package com.ellefen.android.util;

import android.content.Context;

/** Remembers when the user last clicked a lock-screen ad. */
public class AdClickHelper {
    public static void onAdClicked(Context context) {
        context.getSharedPreferences("lock_ad", Context.MODE_PRIVATE).edit()
                .putLong("last_click_time", System.currentTimeMillis()).apply();
    }
}
