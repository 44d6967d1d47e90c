/*
 * Wraps one shared Gson instance: fromJson turns text into an object of the given class or returns
 * null, and toJson does the reverse.
 */
package com.alvotro.lib.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson reading and writing; malformed or empty text reads as null.
 */
public class JsonUtil {

    /**
     * Gson is thread-safe, so one instance serves every call.
     */
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
