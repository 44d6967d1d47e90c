package com.pelraria.business.common.storage.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The polling config's items as read from the server, each kept as its parsed bean under its key.
 */
public class PollingConfigCache {

    private static final Map<String, Object> cache = new ConcurrentHashMap<>();

    public static Object get(String key) {
        return cache.get(key);
    }

    /** null removes the item. */
    public static void put(String key, Object value) {
        if (value == null) {
            cache.remove(key);
        } else {
            cache.put(key, value);
        }
    }
}
