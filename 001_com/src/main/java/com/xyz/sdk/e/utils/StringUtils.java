package com.xyz.sdk.e.utils;

import android.util.Base64;

public class StringUtils {
    private static final String ENCRYPTED_PREFIX = "xyzenc:";

    public boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Request values travel URL-safe Base64; null becomes "". */
    public String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether an ad URL came encrypted from the server (it then can't be handled locally). */
    public boolean isEncrypted(String s) {
        return s != null && s.startsWith(ENCRYPTED_PREFIX);
    }
}
