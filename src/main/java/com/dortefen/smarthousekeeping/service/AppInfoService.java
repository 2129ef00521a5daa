/*
 * Collects device, user and performance figures at a fixed interval and posts them as JSON.
 * onStartCommand creates one Timer, and its task sends a message to a Handler. The handler checks
 * isRunning and the user filter, then passes a RecordThread to a shared single-thread executor,
 * which builds the report and sends it. Meanwhile, a Choreographer frame callback counts frames,
 * and a one-second runnable turns that count into mLastFrameRate, which the report reads.
 * onDestroy stops frame sampling, cancels the timer and clears isRunning.
 */
package com.dortefen.smarthousekeeping.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Choreographer;

import com.alibaba.fastjson.JSON;
import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.UserUtils;
import com.dortefen.smarthousekeeping.sp.PerfermanceSpUtils;
import com.dortefen.smarthousekeeping.utils.performance.AppUtils;
import com.dortefen.smarthousekeeping.utils.performance.CpuInfoCheckUtils;
import com.dortefen.smarthousekeeping.utils.performance.MemoryChekcUtils;
import com.dortefen.smarthousekeeping.utils.performance.PhoneInfoutils;
import com.dortefen.smarthousekeeping.utils.performance.entity.DeviceInfo;
import com.dortefen.smarthousekeeping.utils.performance.entity.SysInfo;
import com.dortefen.smarthousekeeping.utils.performance.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.Request;
import okhttp3.Response;

/**
 * desc   : 性能数据采集服务
 */

public class AppInfoService extends Service {

    /**
     * The upper limit on the reported frame rate; higher counts are cut to 60.
     */
    private static final int MAX_FRAME_RATE = 60;
    private int mLastFrameRate = MAX_FRAME_RATE;
    /**
     * The length in milliseconds of each frame-counting window.
     */
    private static final int FPS_SAMPLING_TIME = 1000;

    private final FrameRateRunnable mRateRunnable=new FrameRateRunnable();

    /**
     * Static, so every instance of the service shares one worker thread, and reports run one after
     * another off the main thread.
     */
    private static final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("AppInfoService","onBind()");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("AppInfoService","onCreate()");
        isRunning = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("AppInfoService","onStartCommand()");
        isRunning = true;
        Log.d("AppInfoService", "AppInfoService");
        // The null check keeps repeated start commands from creating a second timer; if setup was
        // skipped, a later start command tries again.
        if (timer == null) {
            cereatTimer();
        }
        // 0 is Service.START_STICKY_COMPATIBILITY.
        return 0;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("AppInfoService","onUnbind()");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("AppInfoService","onDestroy()");
        stopFrameInfo();
        if (timer != null) {
            timer.cancel();
        }
        // Cleared last, so any report message still queued is ignored by the handler.
        isRunning = false;
    }

    private boolean isRunning;
    private TimerTask task;
    private Timer timer;

    private void cereatTimer() {
        int time = PerfermanceSpUtils.getInstance().getReportInterval();
        // A filter of -1 or an interval of 0 turns reporting off; then no timer or frame sampling
        // is started.
        if (PerfermanceSpUtils.getInstance().getReportUserFilter() == -1 || time == 0) {
            return;
        }
        task = new ReportTimeTask();
        timer = new Timer();
        // The first run happens at once, then repeats every interval in seconds; for example, 30
        // gives a period of 30000 ms.
        timer.schedule(task, 0, time * 1000L);
        startFrameInfo();
    }

    /**
     * The settings are read again on every tick, so changes take effect without a restart.
     */
    private boolean checkReport(Context context) {
        try {
            int time = PerfermanceSpUtils.getInstance().getReportInterval();
            if (PerfermanceSpUtils.getInstance().getReportUserFilter() == -1 || time == 0) {
                return false;
            }
            String uid = UserUtils.getUserId(context);
            // Matches when the user id ends with the filter's digits; for example, filter 3 and
            // uid "10023" give true. Any exception, such as a null uid, gives false.
            if (uid.endsWith(PerfermanceSpUtils.getInstance().getReportUserFilter() + "")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    private void reportInfo() throws Exception{
        try {
            scheduledExecutor.execute(new RecordThread());
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the Timer's own thread and only forwards a message, so the checks and scheduling
     * happen on the handler's thread.
     */
    private class ReportTimeTask extends TimerTask {
        @Override
        public void run() {
            setMessage();
        }
    }

    final int WHAT=102;
    /**
     * Created with the no-argument Handler constructor while the service is being built, so it
     * uses the main thread's Looper.
     */
    final Handler handler=new ReportHandler();

    private void setMessage() {
        Message message = Message.obtain();
        message.what = WHAT;
        message.obj = System.currentTimeMillis();
        handler.sendMessage(message);
    }

    private class ReportHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after onDestroy find isRunning false and are dropped.
            if (msg.what == WHAT&&isRunning) {
                if(checkReport(AppInfoService.this))
                    try {
                        reportInfo();
                    } catch (Exception e) {
                    }
            }
        }
    }

    private void startFrameInfo() {
        try {
            // The sampler runnable first runs one window after start, while frame counting begins
            // on the next frame.
            handler.postDelayed(mRateRunnable, FPS_SAMPLING_TIME);
            Choreographer.getInstance().postFrameCallback(mRateRunnable);
        }catch (Exception e){
        }
    }

    private void stopFrameInfo(){
        try {
            Choreographer.getInstance().removeFrameCallback(mRateRunnable);
            handler.removeCallbacks(mRateRunnable);
        }catch (Exception e){
        }
    }

    /**
     * Serves as both the per-frame counter and the per-window sampler, sharing
     * totalFramesPerSecond between them on the main thread.
     */
    private class FrameRateRunnable implements Runnable, Choreographer.FrameCallback{
        private int totalFramesPerSecond;

        @Override
        public void run() {
            try {
                // Takes the frames counted since the last run; 58 frames give 58, and 70 are cut
                // to 60.
                mLastFrameRate = totalFramesPerSecond;
                if (mLastFrameRate > MAX_FRAME_RATE) {
                    mLastFrameRate = MAX_FRAME_RATE;
                }
                totalFramesPerSecond = 0;
                // Resets the count and reschedules itself, so sampling continues until
                // stopFrameInfo removes it.
                handler.postDelayed(this, FPS_SAMPLING_TIME);
            }catch (Exception e){
            }
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            totalFramesPerSecond++;
            // Posts itself again so that every frame is counted.
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    /**
     * Gathers the figures each time it runs, so CPU, memory, the current activity and the latest
     * fps reflect the moment of sending.
     */
    class RecordThread implements Runnable {
        @Override
        public void run() {
            try {
                DeviceInfo deviceInfo = new DeviceInfo();
                SysInfo sysInfo = new SysInfo();
                UserInfo userInfo = new UserInfo();
                userInfo.setNetWork(PhoneInfoutils.getSimeName(AppInfoService.this));
                userInfo.setPhone(UserUtils.getUmcPhone(AppInfoService.this));
                userInfo.setUid(UserUtils.getUserId(AppInfoService.this));
                deviceInfo.setPlatform(1);
                deviceInfo.setPhoneType(PhoneInfoutils.getSystemModel());
                deviceInfo.setOs(PhoneInfoutils.getSystemVersion());
                deviceInfo.setAppVersion(AppUtils.getVersionName(AppInfoService.this));
                sysInfo.setActivity(PhoneInfoutils.getCurrentActivity(AppInfoService.this));
                sysInfo.setCpuInfo(CpuInfoCheckUtils.getCpuRate());
                sysInfo.setMemInfo(MemoryChekcUtils.getMemoryRate(AppInfoService.this));
                // Sends the last completed one-second sample, not a live count.
                sysInfo.setFps(mLastFrameRate + "");
                sysInfo.setTimeStamp(System.currentTimeMillis() + "");

                // The four keys become the top-level fields of the posted JSON body.
                Map map = new HashMap<String, Object>();
                map.put("appType", "1");
                map.put("deviceInfo", deviceInfo);
                map.put("userInfo", userInfo);
                map.put("sysInfo", sysInfo);
                Log.d("AppInfoService", JSON.toJSONString(map));
                OkHttpUtils.post("https://perfreport.example" + "/appReport")
                        .postJson(JSON.toJSONString(map))
                        .execute(new JsonCallback<Object>() {
                            @Override
                            public void onResponse(boolean isFromCache, Object data,
                                                   Request request, Response response) {
                            }
                        });
            } catch (Exception e) {
            }
        }
    }

}
