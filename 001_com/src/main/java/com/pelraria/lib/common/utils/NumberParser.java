package com.pelraria.lib.common.utils;

import android.text.TextUtils;

/**
 * Number parsing that never throws: empty or malformed text reads as 0.
 */
public class NumberParser {

    public static float parseFloat(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0f;
        }
        try {
            // Surrounding spaces are trimmed, so " 2.5 " reads as 2.5.
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static float toFloat(String text) {
        return parseFloat(text);
    }

    public static float parseNumber(String text) {
        return parseFloat(text);
    }

    public static int parseInt(String text) {
        // The float is truncated toward zero, so "3.9" gives 3 and "-2.7" gives -2.
        return (int) parseFloat(text);
    }
}
