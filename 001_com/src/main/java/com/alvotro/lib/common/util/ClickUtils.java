package com.alvotro.lib.common.util;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap within 500 ms of the last accepted one is refused.
 */
public class ClickUtils {

    private static final long INTERVAL = 500;
    private static long lastClick;

    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now >= lastClick && now - lastClick < INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }

    /** Same rule as canClick (the callers read true as "allowed"). */
    public static boolean isFastClick() {
        return canClick();
    }
}
