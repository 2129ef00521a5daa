/*
 * Lets several processes of one app wait on values in shared preferences written by another
 * process. One instance exists per application context. It can wait for a device id by polling
 * preferences on a timer and calling a callback once the value appears. It can also mark a key as
 * "accessed" with a timestamp and the writing process's name, so another process can tell whether
 * the mark is fresh and came from someone else. The process name is read once, in the constructor,
 * and used for both writing and checking marks.
 */
package belbevo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dortefen.smarthousekeeping.hook.ActivityManagerProxy;
import com.dortefen.wbpush.utils.PushUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import prinelin.LogUtil2;
import prinelin.StringBuilders;
import ralrazo.PushSettings;

public final class MultiInstanceSync {

    public final Context context;

    /**
     * Guards callbacks and syncPoints, and the swap of the timer and task, between the caller
     * thread and the timer thread.
     */
    public final Object lock = new Object();

    /**
     * Keyed by application context, so every context of one app shares one instance.
     */
    public static final HashMap instances = new HashMap();

    public Timer syncTimer;

    public TimerTask syncTask;

    public String processName = "unknown_process_name";

    public interface SyncCallback {
        void onReady();
    }

    /**
     * Written by waitForDeviceId but only checked for null when the task runs. Polling reads only
     * callbacks.
     */
    public HashMap<String, String> syncPoints = new HashMap<String, String>();
    /**
     * Keys are preference keys to watch; a callback fires once that key holds a non-empty string.
     */
    public HashMap<String, SyncCallback> callbacks = new HashMap<String, SyncCallback>();

    public MultiInstanceSync(final Context context) {
        this.context = context;
        // Read once here; if lookup fails, the name stays the default, and isAccessed then sees
        // every unnamed writer as the same process.
        this.processName = this.getProcessName(context);
        this.initTimer();
    }

    /**
     * Returns null for a null context. The instance is stored under the application context, but
     * it keeps the context that was passed in.
     */
    public synchronized static MultiInstanceSync getInstance(final Context context) {
        if (context == null) {
            return null;
        }
        synchronized (instances) {
            Context applicationContext = context.getApplicationContext();
            MultiInstanceSync instance = (MultiInstanceSync) instances.get(applicationContext);
            if (instance == null) {
                instance = new MultiInstanceSync(context);
                instances.put(applicationContext, instance);
            }
            return instance;
        }
    }

    /**
     * A TimerTask can be scheduled only once, and a cancelled Timer rejects new tasks. So each
     * waitForDeviceId call replaces the timer and task with new ones before scheduling.
     */
    public final void initTimer() {
        syncTimer = new Timer();
        // Polls the shared preferences until a waited-for key has been written, then notifies its callback.
        syncTask = new TimerTask() {
            @Override
            public final void run() {
                if (syncPoints == null || callbacks == null) {
                    return;
                }

                synchronized (lock) {
                    // With nothing left to wait for, the timer stops; a later waitForDeviceId starts
                    // a new one.
                    if (callbacks.size() == 0) {
                        syncTimer.cancel();
                    }

                    for (String id : callbacks.keySet()) {
                        if (!TextUtils.isEmpty(PushUtils.getSharePreference(context).getString(id, ""))) {
                            SyncCallback callback = callbacks.get(id);
                            if (callback != null) {
                                callback.onReady();
                            }

                            // The timer stops after the first value it finds. Any key still
                            // waiting is left unpolled until waitForDeviceId runs again.
                            syncTimer.cancel();
                            callbacks.remove(id);
                        }
                    }
                }
            }
        };
    }

    /**
     * A second call replaces the stored callback and restarts polling on a new timer and task.
     */
    public synchronized void waitForDeviceId(SyncCallback callback) {
        synchronized (lock) {
            if (syncPoints != null) {
                // Only "device_id" is ever watched, so a second waiter replaces the first one's
                // callback.
                syncPoints.put("get_device_id_point", "device_id");
            }

            if (callbacks != null) {
                callbacks.put("device_id", callback);
            }

            syncTimer.cancel();
            initTimer();
        }

        // The first check comes 3 seconds after the call, then one every 3 seconds. It is
        // scheduled outside the lock on the timer just installed.
        syncTimer.schedule(syncTask, 3000, 3000);
    }

    /**
     * For a key "x", writes "x_accessed", "x_time" (current seconds) and "x_process_name"
     * together. apply() stores them asynchronously, so a read right after from another process may
     * not see them yet.
     */
    public synchronized void setAccessed(String accessed, boolean isAccessed) {
        try {
            SharedPreferences.Editor editor = PushUtils.getSharePreference(context).edit();
            editor.putBoolean(String.format("%s_accessed", accessed), isAccessed);
            editor.putLong(String.format("%s_time", accessed), PushSettings.getCurrentTimeSeconds());
            editor.putString(String.format("%s_process_name", accessed), processName);
            editor.apply();
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("setAccessed exception: "), "MultiInstanceSyncLogic");
        }
    }

    public synchronized boolean isAccessed(String accessed) {
        if (context == null) {
            return false;
        }

        boolean ret = false;
        try {
            SharedPreferences sp = PushUtils.getSharePreference(context);
            ret = sp.getBoolean(String.format("%s_accessed", accessed), false);

            // A mark older than 300 seconds, or one written by this same process, does not count.
            long time = sp.getLong(String.format("%s_time", accessed), 0);
            String name = sp.getString(String.format("%s_process_name", accessed), "unknown_process_name");
            // Example: a mark written at 1000 s is still valid at 1300 s and expires at 1301 s. A
            // missing time reads as 0, so it counts as expired.
            if ((time + 300) < PushSettings.getCurrentTimeSeconds()) {
                PushUtils.LogD("MultiInstanceSyncLogic", "isAccessed key " + accessed + " is time out duration:" + 300);
                ret = false;
            }

            // A mark whose writer's name is unknown also matches here when this process's name is
            // unknown, because both use the same default.
            if (name.equals(processName)) {
                PushUtils.LogD("MultiInstanceSyncLogic", "isAccessed key " + accessed + " is the same process, not sync:" + 300);
                ret = false;
            }
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("isAccessed exception: "), "MultiInstanceSyncLogic");
        }
        return ret;
    }

    /**
     * Finds this pid in the running-process list and returns its name. If the list is null, has no
     * match or throws, the result is "unknown_process_name".
     */
    public final String getProcessName(Context context) {
        if (context == null) {
            return "unknown_process_name";
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = ActivityManagerProxy.getRunningAppProcesses(am);
            if (processInfos == null) {
                return "unknown_process_name";
            }

            for (ActivityManager.RunningAppProcessInfo process: processInfos) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("getProcessName exception: "), "MultiInstanceSyncLogic");
        }

        return "unknown_process_name";
    }
}
