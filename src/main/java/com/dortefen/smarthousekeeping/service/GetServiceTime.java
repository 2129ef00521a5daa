/*
 * Each start requests the server time. A valid answer records it together with the device's
 * elapsed-time clock and restarts a once-a-second tick on the main thread, and that tick keeps
 * both static fields current until the service is destroyed.
 */
package com.dortefen.smarthousekeeping.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.Urls;

import java.util.Calendar;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the server's clock and keeps it running: systemTimeMillis is the server time in
 * milliseconds and systemTimeSecond the seconds since the server day's midnight (local time zone),
 * both -1 until the server has answered. Each start asks the server again.
 */
public class GetServiceTime extends Service {
    public static volatile long systemTimeMillis = -1;
    public static volatile int systemTimeSecond = -1;

    private static final long TICK_MILLIS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long serverBase = -1;
    /**
     * The elapsedRealtime value at the moment of the answer; this clock counts from boot and
     * ignores changes to the device clock, so the user's clock edits do not shift the server time.
     */
    private long elapsedBase;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        OkHttpUtils.get(Urls.GET_SERVICE_TIME).execute(new JsonCallback<TimeResponse>() {
            @Override
            public void onResponse(boolean isFromCache, TimeResponse timeResponse, Request request, Response response) {
                if (timeResponse != null && timeResponse.data != null && timeResponse.data.currentTime > 0) {
                    serverBase = timeResponse.data.currentTime;
                    elapsedBase = SystemClock.elapsedRealtime();
                    // Removing the pending tick first keeps a repeated answer from starting a
                    // second loop.
                    handler.removeCallbacks(tick);
                    tick.run();
                }
            }
        });
        return START_NOT_STICKY;
    }

    private void update() {
        // Server time advances by the time elapsed since the answer: a server time of 1,000,000
        // received at elapsed 5,000 gives 1,003,000 at elapsed 8,000.
        long now = serverBase + (SystemClock.elapsedRealtime() - elapsedBase);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        // Counts seconds from midnight in the default time zone, so 14:05:30 gives 14*3600 + 5*60
        // + 30 = 50730.
        systemTimeSecond = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60
                + calendar.get(Calendar.SECOND);
        systemTimeMillis = now;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The server's answer: data.currentTime in milliseconds. */
    static class TimeResponse {
        Data data;

        static class Data {
            long currentTime;
        }
    }
}
