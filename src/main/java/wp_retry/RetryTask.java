/*
 * Waits delays[min(retryCount, length - 1)] ms, for example index 1 with two delays and a count of
 * 3. It then bumps retryCount and runs the action unless finished; an interruption skips both.
 */
package wp_retry;

public final class RetryTask implements Runnable {
    private final RetryTimer timer;

    public RetryTask(RetryTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(timer.delays[Math.min(timer.retryCount, timer.delays.length - 1)]);
        } catch (InterruptedException e) {
            return;
        }
        timer.retryCount++;
        if (!timer.finished) {
            timer.action.run();
        }
    }
}
