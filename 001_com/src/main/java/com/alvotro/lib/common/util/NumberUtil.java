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

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.trim().matches("1\\d{10}");
    }

    public static int parseInt(String text) {
        return (int) parseLong(text);
    }
}
