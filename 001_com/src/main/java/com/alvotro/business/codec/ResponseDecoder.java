package com.alvotro.business.codec;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Turns a server answer into JSON text: plain JSON passes as it is, a Base64 body is decoded.
 */
public class ResponseDecoder {

    public static String decode(String response) {
        if (TextUtils.isEmpty(response)) {
            return response;
        }
        String text = response.trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            return text;
        }
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), Charset.forName("UTF-8"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
