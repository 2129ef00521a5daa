/*
 * A TimerTask run by the 30-minute timers. When the Push has a context, it hands a new
 * ReportAliveRunnable to TaskExecutor.execute; otherwise it does nothing. Exceptions are logged
 * rather than thrown, since one escaping run() would end the Timer's thread and cancel its later
 * runs.
 */
package prinelin;

import com.dortefen.wbpush.Push;

import java.util.TimerTask;

import wp_surliness.TaskExecutor;

public final class ReportAliveTask extends TimerTask {
    public final Push push;

    public ReportAliveTask(Push push) {
        this.push = push;
    }

    @Override
    public final void run() {
        try {
            Push currentPush = this.push;
            ReportAliveRunnable task;
            if (currentPush.mContext != null) {
                task = new ReportAliveRunnable(currentPush);
                TaskExecutor.getInstance().execute(task);
            }
        } catch (Exception exception) {
            StringBuilder message = StringBuilders.newBuilder("initTimer: reportAliveMessage exception: ");
            LogUtil2.logError(exception, message, "PushService");
        }
    }
}
