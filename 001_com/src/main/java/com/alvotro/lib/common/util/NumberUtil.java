package com.alvotro.lib.common.util;

import android.text.TextUtils;

/** Number parsing and the phone-number check of the forms. */
public class NumberUtil {

    public static long parseLong(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.trim().matches("1[3-9]\\d{9}");
    }

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }


    /** The number, or the default for empty or malformed text. */
    public static int parseInt(String text, int defValue) {
        if (TextUtils.isEmpty(text)) {
            return defValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static int toInt(String text) {
        return parseInt(text, 0);
    }

    /** The url with "name=value" added to its query. */
    public static String appendParam(String url, String param) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
            return url;
        }
        return url + (url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?") + param;
    }
}
