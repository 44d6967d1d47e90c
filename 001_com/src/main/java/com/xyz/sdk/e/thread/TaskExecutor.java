/*
 * Wraps each task so a priority queue can order it, then runs the queued tasks on a single worker
 * thread.
 */
package com.xyz.sdk.e.thread;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs the SDK's background tasks one at a time, higher priority first. */
public class TaskExecutor {
    /**
     * Enum compareTo follows declaration order, so HIGH leaves the queue first; tasks of equal
     * priority have no guaranteed order. Ordering applies only while the worker is busy: a task
     * submitted to an idle pool runs at once.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(11, (a, b) ->
                    ((Queued) a).task.getPriority().compareTo(((Queued) b).task.getPriority())));

    public void execute(PriorityTask task) {
        executor.execute(new Queued(task));
    }

    private static final class Queued implements Runnable {
        final PriorityTask task;

        Queued(PriorityTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            // The thread is renamed for each task and keeps the last task's name afterwards.
            Thread.currentThread().setName("xyz-" + task.getName());
            task.run();
        }
    }
}
