package com.alvotro.lib.common.util;

import android.os.Handler;

import com.pelraria.lib.common.thread.MainThreadHandler;

/**
 * The main-looper handler.
 */
public class MainHandler {

    public static Handler getInstance() {
        return MainThreadHandler.getInstance();
    }
}
