/*
 * Hands out the shared MainThreadHandler, the same instance MainHandler returns.
 */
package com.pelraria.lib.common.utils;

import android.os.Handler;

import com.pelraria.lib.common.thread.MainThreadHandler;

/**
 * The main thread's handler.
 */
public class HandlerUtils {

    public static Handler getMainHandler() {
        return MainThreadHandler.getInstance();
    }
}
