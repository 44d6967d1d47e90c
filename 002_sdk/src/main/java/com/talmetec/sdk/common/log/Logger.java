package com.talmetec.sdk.common.log;

import android.util.Log;

/** The SDK's log, under one tag prefix. */
public class Logger {

    private static final String PREFIX = "talmetec.";

    public static void i(String tag, String message) {
        Log.i(PREFIX + tag, String.valueOf(message));
    }

    /** Logs a title line, then the (already formatted) JSON text. */
    public static void printJson(String json, String title) {
        Log.i(PREFIX + "json", title + "\n" + json);
    }
}
