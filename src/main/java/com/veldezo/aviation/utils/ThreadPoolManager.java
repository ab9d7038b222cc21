/*
 * One lazily created, process-wide executor sized from the CPU count; callers reach it through
 * getInstance and submit or withdraw Runnables.
 */
package com.veldezo.aviation.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A small shared pool for background work.
 */
public class ThreadPoolManager {

    private static ThreadPoolManager sInstance;

    private final ThreadPoolExecutor mExecutor;

    private ThreadPoolManager() {
        int cores = Runtime.getRuntime().availableProcessors();
        // There are as many core threads as cores. Because the LinkedBlockingQueue has no bound,
        // extra tasks wait in it and threads beyond the core count are not started. Threads above
        // the core count would idle out after 30 seconds.
        mExecutor = new ThreadPoolExecutor(cores, cores * 2 + 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadPoolManager();
        }
        return sInstance;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            // A null task is ignored rather than passed to the executor.
            mExecutor.execute(runnable);
        }
    }

    /** Drops the task if it is still waiting to run. */
    public void remove(Runnable runnable) {
        if (runnable != null) {
            // Works only on a task still in the queue, matched by the same Runnable instance; a
            // task that is already running is not stopped.
            mExecutor.remove(runnable);
        }
    }
}
