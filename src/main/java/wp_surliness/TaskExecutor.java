/*
 * Lazily created, process-wide holder of the push SDK's threads: a cached pool for background
 * work, a main-looper handler, and one HandlerThread whose handler runs posted steps one at a
 * time, in order. execute and submit go to the pool, while post goes to the main thread.
 */
package wp_surliness;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Threads of the push SDK: executor runs network and database work, taskHandler runs ordered
 * registration steps on its own thread, handler and callbackHandler post to the main thread.
 * The executor is a pool, so a task on it may wait on another task it submits.
 */
public final class TaskExecutor {
    public static volatile TaskExecutor instance;
    /**
     * Unbounded: a task that finds no idle thread gets a new one.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same object as handler, so post() and handler.post() both run on the main thread.
     */
    public final Handler callbackHandler = handler;
    public final Handler taskHandler;

    private TaskExecutor() {
        // The thread is started before getLooper is called, and getLooper waits until the thread's
        // looper exists.
        HandlerThread thread = new HandlerThread("wpush-task");
        thread.start();
        taskHandler = new Handler(thread.getLooper());
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public <T> Future<T> submit(Callable<T> callable) {
        return executor.submit(callable);
    }

    public Future<?> submit(Runnable runnable) {
        return executor.submit(runnable);
    }

    public void post(Runnable runnable) {
        callbackHandler.post(runnable);
    }
}
