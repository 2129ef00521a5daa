/*
 * Holds one process-wide executor, created on the first newInstance call; tasks passed to
 * addExecuteTask run on it.
 */
package com.cache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One shared pool for background work: as many threads as cores (at least 2), idle ones end after
 * 30 seconds.
 */
public class ThreadPoolManager {

    private static volatile ThreadPoolManager sInstance;
    private final ExecutorService executor;

    private ThreadPoolManager() {
        int n = Math.max(2, Runtime.getRuntime().availableProcessors());
        // Core and maximum size are equal and the queue is unbounded, so the pool never grows past
        // n and extra tasks wait. For example, on 8 cores up to 8 tasks run at once and the rest
        // queue.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(n, n, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static ThreadPoolManager newInstance() {
        // Double-checked locking. Because sInstance is volatile, no thread sees a half-built
        // instance.
        if (sInstance == null) {
            synchronized (ThreadPoolManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPoolManager();
                }
            }
        }
        return sInstance;
    }

    public void addExecuteTask(Runnable task) {
        if (task != null) {
            executor.execute(task);
        }
    }
}
