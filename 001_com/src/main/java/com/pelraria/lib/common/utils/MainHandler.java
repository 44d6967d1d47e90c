package com.pelraria.lib.common.utils;

import android.os.Handler;

import com.pelraria.lib.common.thread.MainThreadHandler;

/**
 * The main-thread handler under the names the widgets call.
 */
public class MainHandler {

    public static Handler getHandler() {
        return MainThreadHandler.getInstance();
    }

    public static void post(Runnable runnable) {
        MainThreadHandler.getInstance().post(runnable);
    }
}
