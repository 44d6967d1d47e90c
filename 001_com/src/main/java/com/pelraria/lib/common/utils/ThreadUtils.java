package com.pelraria.lib.common.utils;

import com.pelraria.lib.common.thread.ThreadUtil;

/**
 * Runs work on the app's background pool.
 */
public class ThreadUtils {

    public static void post(Runnable runnable) {
        ThreadUtil.execute(runnable);
    }

    public static void execute(Runnable runnable) {
        post(runnable);
    }
}
