/*
 * One retry step: sleep delays[min(retryCount, length - 1)] ms (index 1 when the count is 3 with
 * two delays), then count the attempt and run the action unless succeeded. An interruption skips
 * both.
 */
package wp_surliness;

public final class RetryTask implements Runnable {
    private final RetryPolicy policy;

    public RetryTask(RetryPolicy policy) {
        this.policy = policy;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(policy.delays[Math.min(policy.retryCount, policy.delays.length - 1)]);
        } catch (InterruptedException e) {
            return;
        }
        policy.retryCount++;
        if (!policy.succeeded) {
            policy.action.run();
        }
    }
}
