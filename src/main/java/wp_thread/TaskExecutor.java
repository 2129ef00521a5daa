/*
 * Eager singleton holding one Handler on the main looper; anything posted through it runs on the
 * main thread in post order.
 */
package wp_thread;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler that the push flavor posts its delayed steps on.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }
}
