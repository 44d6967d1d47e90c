package com.talmetec.sdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdViewUtils {

    /** JSON text indented for the log; anything that is not JSON comes back as it is. */
    public static String formatJson(Object json) {
        String text = String.valueOf(json).trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(2);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(2);
            }
        } catch (Exception ignore) {
        }
        return text;
    }
}
