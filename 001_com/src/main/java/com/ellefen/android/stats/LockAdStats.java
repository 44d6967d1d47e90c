/*
 * Two in-memory maps guarded by the class lock, since every method is static synchronized; counts
 * last only for the process. A type never reported reads 0, and a null type is a valid key.
 */
package com.ellefen.android.stats;

import java.util.HashMap;
import java.util.Map;

/** Counts lock-screen ad shows and clicks per ad type. */
public class LockAdStats {
    private static final Map<String, Integer> SHOWS = new HashMap<>();
    private static final Map<String, Integer> CLICKS = new HashMap<>();

    public static synchronized void reportShow(String type) {
        SHOWS.put(type, getShowCount(type) + 1);
    }

    public static synchronized void reportClick(String type) {
        CLICKS.put(type, getClickCount(type) + 1);
    }

    public static synchronized int getShowCount(String type) {
        Integer n = SHOWS.get(type);
        return n == null ? 0 : n;
    }

    public static synchronized int getClickCount(String type) {
        Integer n = CLICKS.get(type);
        return n == null ? 0 : n;
    }
}
