package com.alvotro.lib.common.util;

import android.os.SystemClock;

/** Drops a second click that follows the last one within 500 ms. */
public class ClickUtils {

    private static final long INTERVAL = 500;
    private static long lastClick = -INTERVAL;

    public static synchronized boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }

    public static boolean isClickAllowed() {
        return isValidClick();
    }

    public static boolean isClickable() {
        return isValidClick();
    }

    public static boolean canClick() {
        return isValidClick();
    }
}
