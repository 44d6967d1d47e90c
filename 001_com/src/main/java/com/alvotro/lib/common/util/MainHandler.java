/*
 * Offers three static entry points to the shared MainThreadHandler singleton: get and getInstance
 * return it, and post queues a runnable on it.
 */
package com.alvotro.lib.common.util;

import com.pelraria.lib.common.thread.MainThreadHandler;

/** The main-thread handler, under the names the callers use. */
public class MainHandler {

    public static MainThreadHandler get() {
        return MainThreadHandler.getInstance();
    }

    public static MainThreadHandler getInstance() {
        return MainThreadHandler.getInstance();
    }

    public static void post(Runnable runnable) {
        MainThreadHandler.getInstance().post(runnable);
    }
}
