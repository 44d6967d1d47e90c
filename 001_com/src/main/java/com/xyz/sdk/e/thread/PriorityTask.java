/*
 * A runnable that TaskExecutor orders by priority and whose name it gives the worker thread.
 */
package com.xyz.sdk.e.thread;

public interface PriorityTask extends Runnable {
    Priority getPriority();

    String getName();
}
