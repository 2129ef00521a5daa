/*
 * Mutable state shared by the RetryTask runs of one retry sequence: the delay table, the action,
 * an attempt counter and a success flag. maxRetryCount is copied once from the table length.
 */
package wp_surliness;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Retry state of one registration: a RetryTask on executor waits delays[retryCount] ms and runs
 * the action again, at most delays.length times.
 */
public final class RetryPolicy {
    public final int[] delays;
    public final Runnable action;
    /**
     * When true, a pending task still sleeps but then skips the action.
     */
    public volatile boolean succeeded;
    public volatile int retryCount;
    public final int maxRetryCount;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public RetryPolicy(int[] delays, Runnable action) {
        this.delays = delays;
        this.action = action;
        this.maxRetryCount = delays.length;
    }
}
