package com.pelraria.lib.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background pool, made by init().
 */
public class ThreadUtil {

    private static ExecutorService executor;

    public static synchronized void init() {
        if (executor == null) {
            // Pool size is the processor count but at least two, e.g. one core gives 2 threads and
            // eight cores give 8.
            executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        }
    }

    public static void execute(Runnable runnable) {
        // Creating the pool lazily here means callers need not call init() first.
        init();
        executor.execute(runnable);
    }
}
