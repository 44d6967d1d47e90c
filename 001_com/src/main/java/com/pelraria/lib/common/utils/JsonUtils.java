package com.pelraria.lib.common.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON text to objects with Gson; null for text that does not parse.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJsonByType(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** A JSON array as a list of the class; an empty list for text that does not parse. */
    public static <T> java.util.List<T> parseList(String json, Class<T> cls) {
        java.util.List<T> list = fromJsonByType(json, com.google.gson.reflect.TypeToken.getParameterized(java.util.List.class, cls).getType());
        return list == null ? new java.util.ArrayList<T>() : list;
    }


    /** A JSON array as a list of cls; null for text that does not parse. */
    public static <T> java.util.List<T> fromJsonList(String json, Class<T> cls) {
        return fromJsonByType(json, com.google.gson.reflect.TypeToken.getParameterized(java.util.List.class, cls).getType());
    }
}
