package com.pelraria.lib.exceptionfix;

import java.util.concurrent.TimeoutException;

/**
 * Keeps the app alive through a known system fault: the finalizer watchdog's TimeoutException,
 * thrown on its daemon thread when a finalize() runs long. Every other crash goes on as before.
 */
public class CrashFixHelper {

    public static void init() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                if ("FinalizerWatchdogDaemon".equals(thread.getName()) && e instanceof TimeoutException) {
                    return;
                }
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
