/*
 * Public entry point of the fingerprint SDK, normally reached through the lazily created
 * singleton. init(context, appKey, uid) stores the key and uid in static fields and reads the
 * service switch from ConfigInfoPreferences. Only when that switch is 1 does it start logging,
 * register a battery receiver, optionally start screenshot detection and call configAndGather. The
 * identifier getters and the remaining public operations forward this instance and their arguments
 * to JniLib1741142666 with a trailing integer. notifyInitComplete reaches subscribers by
 * reflection, and startCheckService schedules a repeating leak check on one background thread.
 */
package com.dortefen.xxzl.fingerprint;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.fort.andJni.JniLib1741142666;
import com.dortefen.wblog.WLog;
import com.dortefen.wblog.WLogConfig;
import com.dortefen.xxzl.fingerprint.listener.BatteryReceiver;
import com.dortefen.xxzl.fingerprint.local.ConfigInfoPreferences;
import com.dortefen.xxzl.fingerprint.network.CheckLeakAssemble;
import com.dortefen.xxzl.fingerprint.utils.CheckOption;
import com.dortefen.xxzl.fingerprint.utils.LogUtil;
import com.dortefen.xxzl.fingerprint.utils.SJDetector;
import com.dortefen.xxzl.fingerprint.utils.TimeUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * description: sdk接入对外入口
 */
public class FingerPrintSDK {
    private static final String TAG = "DeviceIdSDK";

    /**
     * Public and static; each init call with the switch on replaces it with a newly registered
     * receiver.
     */
    public static BatteryReceiver mReceiver;

    /**
     * volatile so the double-checked lock in getInstance never lets another thread see a partly
     * constructed object.
     */
    private static volatile FingerPrintSDK _instance;

    /**
     * Static and overwritten by every init call, so the most recent appKey and uid apply to all
     * readers.
     */
    public static String mAppKey = "";
    public static String mUid = "";
    Context mContext;

    /**
     * 1 means enabled. init refreshes it from stored config before deciding whether to start
     * anything.
     */
    private static long switchStatus = 1;

    /**
     * Built at most once per instance, because init only creates it while it is null.
     */
    private SJDetector screenshotDetector;

    private int activityCount = 0;
    private List<Object> subscribers;
    /**
     * Stays null until startCheckService schedules the check; once set, later calls leave the
     * schedule alone.
     */
    ScheduledExecutorService scheduledExecutorService;
    UniversalCallBack universalCallBack;


    /**
     * Looks up a public onInitComplete(String) on each subscriber's class, so subscribers need no
     * shared interface. Null entries are skipped. A missing method or a call that throws is only
     * logged, and the loop continues with the next subscriber.
     */
    public void notifyInitComplete(String xxzlID) {
        for (Object subscriber : subscribers) {
            if (subscriber == null) {
                continue;
            }

            try {
                Method method = subscriber.getClass().getMethod("onInitComplete", String.class);
                method.invoke(subscriber, xxzlID);
                LogUtil.e("xxzl init invoke");
            } catch (Exception e) {
                LogUtil.e("method is not exited");
            }
        }
    }


    private void configAndGather(final Context activity) {
        JniLib1741142666.cV(this, activity, 40);
    }

    /**
     * 注销监听
     */
    private void removeScreenListener() {
        JniLib1741142666.cV(this, 41);
    }


    /**
     * 双重检查锁单例
     *
     * @return 单例实例
     */
    public static FingerPrintSDK getInstance() {

        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (_instance == null) {
            synchronized (FingerPrintSDK.class) {
                if (_instance == null) {
                    _instance = new FingerPrintSDK();
                }
            }
        }
        return _instance;
    }

    /**
     * Public, so objects can also be created outside getInstance; the body passes the new object
     * to JniLib1741142666.cV.
     */
    public FingerPrintSDK() {
        JniLib1741142666.cV(this, 39);
    }


    public void init(Context ctx, String appKey, String uid) {

        // Null or empty arguments are only logged; execution continues and stores them as given.
        if (ctx == null || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(uid)) {
            LogUtil.e("SDK初始-->参数为空" + "appKey:" + appKey + "-->uid:" + uid);
        }

        this.mContext = ctx;
        mAppKey = appKey;
        mUid = uid;
        // Any stored value other than 1 skips all setup below, leaving only the final log line.
        switchStatus = ConfigInfoPreferences.isusing(mContext);

        if (switchStatus == 1) {

            // The logger is set up only once; if it is already initialized, this call's uid is not
            // saved to it.
            if (!WLog.isInit()) {
                WLog.init(ctx, new WLogConfig.Builder().setDebugLogEnable(false).build());
                WLog.saveUserInfo(uid);
            }

            // 动态注册广播接收者
            mReceiver = new BatteryReceiver();
            LogUtil.e("receiver init:" + mReceiver + "context:" + mContext);
            // The receiver is registered on every init call that finds the switch on.
            ctx.registerReceiver(mReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));

            // 检查截屏检测开关
            long sc = ConfigInfoPreferences.getScreenShot(mContext);

            LogUtil.e("启动截屏检测:" + sc);
            // Requires a stored flag of 1 and no existing detector. For example, a second init
            // with the flag at 1 and a running detector starts nothing.
            if (sc == 1 && (screenshotDetector == null)) {
                LogUtil.e("启动截屏检测");
                screenshotDetector = new SJDetector(mContext);
                screenshotDetector.start();
            }

            // The init time is written only after configAndGather returns.
            configAndGather(ctx);
            // 记录 SDK init 的时间
            ConfigInfoPreferences.setSdkInitTime(ctx, TimeUtils.getCurrentTime());
        }


        LogUtil.e("SDK初始-->appkey:" + mAppKey + " -->uid:" + mUid + " -->开关状态:" + switchStatus + "  -->brand:" + android.os.Build.BRAND);

    }

    /**
     * 周期执行 检测任务
     */
    private synchronized void startCheckService() {

        // Nothing is scheduled until init has supplied a context.
        if (mContext != null) {

            int intervalTime = ConfigInfoPreferences.getLeakIntervalTime(mContext);
            LogUtil.e("循环时间间隔:" + intervalTime);
            // Intervals under 5 seconds disable the check. For example, a stored 3 schedules
            // nothing, while 30 runs the first check after 1 second and then every 30 seconds.
            // synchronized plus the null test keeps concurrent calls from scheduling twice.
            if (intervalTime >= 5 && scheduledExecutorService == null) {
                scheduledExecutorService = Executors.newScheduledThreadPool(1);
                LogUtil.e("开启漏洞检测");
                // 不带返回值的任务
                scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        // If this call throws, the scheduled executor suppresses every later run
                        // of the task.
                        CheckLeakAssemble.getInstance().checkLeakALL(mContext, "19999999");
                    }
                }, 1, intervalTime, TimeUnit.SECONDS);
            }
        }
    }

    public void checkAll(final Context context, final String appId, final String contentId, final CheckOption checkOption, final String xxzlID) {
        JniLib1741142666.cV(this, context, appId, contentId, checkOption, xxzlID, 30);
    }

    /**
     * 获取当前BBid
     *
     * @param context 上下文
     * @return BBid
     */

    public String getBBid(Context context) {

        // The result is cast to String, so a non-String value fails here with ClassCastException;
        // the other getters below behave the same way.
        return (String) JniLib1741142666.cL(this, context, 31);
    }

    /**
     * 获取当前MinXxid
     *
     * @param context 上下文
     * @return MinXxid
     */

    public String getMinXxid(Context context) {

        return (String) JniLib1741142666.cL(this, context, 32);
    }

    /**
     * 获取当前版本号
     *
     * @return 版本号
     */
    public String getVersion() {
        return (String) JniLib1741142666.cL(this, 33);
    }

    /**
     * 获取当前xxid号
     *
     * @param context 上下文
     * @return xxid
     */
    public String getXxid(Context context) {
        return (String) JniLib1741142666.cL(this, context, 34);
    }

    /**
     * Takes an Application, where lifecycle callbacks such as FingerPrintActivityCallbacks can be
     * registered; the body only forwards it to JniLib1741142666.cV.
     */
    public void registerFingerPrint(Application application) {
        JniLib1741142666.cV(this, application, 35);
    }

    /**
     * 设置全局唯一标识
     *
     * @param context 上下文
     * @param oaid    标识
     */
    public void setInitParam(Context context, String oaid) {
        JniLib1741142666.cV(this, context, oaid, 36);
    }


    /**
     * Subscribers added here are the objects notifyInitComplete later calls by reflection.
     */
    public void subscribeInitComplete(Object obj) {
        JniLib1741142666.cV(this, obj, 37);
    }

    public void unRegisterInitCallBack(Object obj) {
        JniLib1741142666.cV(this, obj, 38);
    }

}
