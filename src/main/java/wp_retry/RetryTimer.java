/*
 * Mutable state shared by the RetryTask runs of one retry sequence: the delay table, the action,
 * an attempt counter and a stop flag. maxRetries is copied once from the table length.
 */
package wp_retry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Retry state of one registration: a RetryTask on executor waits delays[retryCount] ms and runs
 * the action again, at most delays.length times, until finished.
 */
public final class RetryTimer {
    public final int[] delays;
    public final Runnable action;
    public volatile int retryCount;
    public final int maxRetries;
    /**
     * When true, a pending task still sleeps but then skips the action.
     */
    public volatile boolean finished;
    /**
     * A single-thread executor, so queued retry tasks run one after another.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public RetryTimer(int[] delays, Runnable action) {
        this.delays = delays;
        this.action = action;
        this.maxRetries = delays.length;
    }
}
