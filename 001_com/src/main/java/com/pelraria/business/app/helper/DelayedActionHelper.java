/*
 * Each post reads the platform's medium animation time from resources and delays on a new
 * main-looper Handler, so the callback runs on the main thread whatever thread posts it. The
 * finishing check happens only when the delay ends, and the activity stays referenced until then.
 */
package com.pelraria.business.app.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback once the screen's enter transition has played, unless the screen is finishing.
 */
public class DelayedActionHelper {

    public interface Callback {
        void call();
    }

    private final Activity activity;

    public DelayedActionHelper(Activity activity) {
        this.activity = activity;
    }

    public void post(final Callback callback) {
        long delay = activity.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    callback.call();
                }
            }
        }, delay);
    }
}
