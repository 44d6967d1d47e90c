package com.alvotro.business.helper;

import android.text.TextUtils;

import java.security.MessageDigest;

/** Setting keys made from text of any length (a url): its MD5 in hex. */
public class KeyUtils {

    public static String toKey(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            StringBuilder key = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                key.append(String.format("%02x", b));
            }
            return key.toString();
        } catch (Exception e) {
            return text;
        }
    }
}
