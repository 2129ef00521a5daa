/*
 * Runs once multi-instance sync reports readiness. It loads the device id from cache on the shared
 * Push, then starts a Timer that fires ReportAliveTask every 30 * 60 * 1000 = 1,800,000 ms, the
 * first time after one full period. Any exception from these steps is logged and swallowed, so the
 * callback returns normally.
 */
package prinelin;

import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.utils.PushUtils;

import java.util.Timer;

import belbevo.MultiInstanceSync;
import ralrazo.PushSettings;

public final class AvailableListener implements MultiInstanceSync.SyncCallback {
    public final Push push;

    public AvailableListener(Push push) {
        this.push = push;
    }

    @Override
    public final void onReady() {
        PushUtils.LogD("PushService", "AvailableListener onAvailable ");
        try{
            Push push1 = this.push;
            push1.getDeviceIdFromCache();
            Timer timer = new Timer();
            ReportAliveTask reportAliveTask = new ReportAliveTask(this.push);
            PushSettings push3 = PushSettings.instance;
            long peroid = 30 * 60 * 1000;
            timer.schedule(reportAliveTask, peroid, peroid);
            return;
        } catch (Exception exception) {
            PushUtils.LogE("PushService", exception.toString());
        }
    }
}
