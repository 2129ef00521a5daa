/*
 * Bootstraps the whole app process as the delegate that receives the Application callbacks,
 * starting with multidex, hot-patch setup and WebView directory fixes in onBaseContextAttached.
 * onCreate then sets up routing, context holders, activity lifecycle tracking, web caching, HTTP
 * and three broadcast receivers. Most SDK setup lives in initConfig, which is deferred until the
 * first activity is created after the privacy-dialog flag is set, and runs only in the main
 * process. The lifecycle callbacks keep the shared state: the live activity list, a
 * most-recent-first stack of class names, a foreground counter, page start times and a repeating
 * IM token check. Static fields expose the Application and this instance to other code through
 * getHyApplicationLike.
 */
package com.dortefen.smarthousekeeping.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.cache.ThreadPoolManager;
import com.commonhttp.callback.DialogCallback;
import com.commonhttp.callback.JsonCallback;
import com.talderio.dial.CtiDial;
import com.db.helper.DbManager;
import com.db.helper.IMMessageDaoOperate;
import com.db.sp.XXIDSPUtils;
import com.ralbevex.cache.manager.WebResourceCacheManager;
import com.ralbevex.cache.manager.WebViewCacheManager;
import com.mob.MobSDK;
import com.okhttputils.OkHttpUtils;
import com.zenberix.HyPermissionManager;
import com.zenberix.HyPermissionRequestCallback;
import com.taobao.accs.EventReceiver;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.umeng.analytics.AnalyticsConfig;
import com.utils.ProcessUtils;
import com.utils.SpUtils;
import com.utils.UserUtils;
import com.utils.log.LogUmengAgent;
import com.zenvelor.action.ActionGeneratorRegister;
import com.zenvelor.audio.AudioGeneratorRegister;
import com.zenvelor.codec.FFMpegCodecGeneratorRegister;
import com.zenvelor.editor.EditorCodecManager;
import com.zenvelor.hardcodec.HardCodecGeneratorRegister;
import com.zenvelor.mediacodec.MediaCodecGeneratorRegister;
import com.zenvelor.report.ReportDataManager;
import com.zenvelor.timeline.TimelineGeneratorRegister;
import com.dortefen.certify.CertifyApp;
import com.dortefen.huangye.hrouter.HRouter;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.mapcore.utils.ContextManager;
import com.dortefen.rn.base.WubaBaseReactPackage;
import com.dortefen.rn.common.RNPackageContainer;
import com.dortefen.rn.common.RNPackageExport;
import com.dortefen.smarthousekeeping.bean.GlobalResponse;
import com.dortefen.smarthousekeeping.bean.UpdateInfoResponse;
import com.dortefen.smarthousekeeping.flutter.FlutterUtil;
import com.dortefen.smarthousekeeping.grab.manager.GrabOrderManager;
import com.dortefen.smarthousekeeping.grab.ui.activity.GrabBottomOrderActivity;
import com.dortefen.smarthousekeeping.hook.ActivityManagerProxy;
import com.dortefen.smarthousekeeping.hotfix.log.MyLogImp;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.hotfix.util.TinkerManager;
import com.dortefen.smarthousekeeping.hychat.util.UIKitEnvi;
import com.dortefen.smarthousekeeping.rn.WubaMerchantHybridRCTPackage;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.service.GetServiceTime;
import com.dortefen.smarthousekeeping.utils.Abi64WebViewCompat;
import com.dortefen.smarthousekeeping.utils.CheckIMTokenTask;
import com.dortefen.smarthousekeeping.utils.FinalizerWatchdogDaemonKiller;
import com.dortefen.smarthousekeeping.utils.IMInitAppUtils;
import com.dortefen.smarthousekeeping.utils.IMLoginUtils;
import com.dortefen.smarthousekeeping.utils.LoginRegisterUtils;
import com.dortefen.smarthousekeeping.utils.RedDotManager;
import com.dortefen.smarthousekeeping.utils.UpdateUtils;
import com.dortefen.smarthousekeeping.utils.WPushInitUtils;
import com.dortefen.smarthousekeeping.utils.oaid.OAIDManager;
import com.dortefen.wblog.WLog;
import com.dortefen.wblog.WLogConfig;
import com.dortefen.wbrn.App;
import com.dortefen.wbrn.utils.ProcessUtil;
import com.dortefen.wbvideoandroidapp.commonbussiness.utils.WBPreferences;
import com.dortefen.wmda.api.EventLogCallBack;
import com.dortefen.wmda.api.WMDA;
import com.dortefen.wmda.api.WMDAConfig;
import com.dortefen.wos.WUploadManager;
import com.dortefen.wplayer.statistics.StatisticsManager;
import com.dortefen.xxzl.deviceid.DeviceIdSDK;
import com.dortefen.xxzl.sauron.Sauron;
import com.dortefen.xxzl.sauron.ServiceDisabledException;
import com.xiaomi.push.service.receivers.NetworkStatusReceiver;
import com.xiaomi.push.service.receivers.PingReceiver;
import com.ixralia.utils.VoiceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Extends the hot-patch library's DefaultApplicationLike, so getApplication() returns the real
 * Application whose lifecycle calls are forwarded here.
 */
public class HyApplicationLike extends DefaultApplicationLike {
    /**
     * Maps "componentName_symbol" to the start time in milliseconds; for example, an activity
     * started with extra symbol "abc" gets the key "ComponentInfo{pkg/cls}_abc".
     */
    private final Map<String, Long> pageTimeMap = new HashMap<>();
    private static final boolean IS_ONLINE_SERVER = true;
    /**
     * Set in the constructor and set again in setApplicationContext; every init method reads it,
     * so none of them may run before the constructor.
     */
    private static Application mApplication;
    /**
     * Returned by getHyApplicationLike; it is null until the constructor has run.
     */
    private static HyApplicationLike mApplicationLike;
    /**
     * Holds each created activity at most once, because addActivity checks contains first; entries
     * are removed in onActivityDestroyed.
     */
    private final List<Activity> activityList = new LinkedList<>();
    /**
     * Replaced only on the next resume, so after a pause or destroy it still refers to the last
     * resumed activity.
     */
    private Activity onResumeActivity = null;
    /**
     * Incremented on every start and decremented on every stop. For example, A starts (1), B
     * starts (2) and A stops (1), so the app still counts as foreground.
     */
    private int frontRearCount = 0;
    /**
     * Class names with the most recent first: creation and resume move a name to the head, while
     * pause and destroy remove it.
     */
    private final LinkedList<String> activityStack = new LinkedList<>();
    private boolean isStartDownService;//是否启动下载服务
    /**
     * Atomic so that threads other than the main thread see updates; it starts false, while
     * imUpdateFinished starts true.
     */
    public AtomicBoolean invalidIMToken = new AtomicBoolean(false);
    public AtomicBoolean imUpdateFinished = new AtomicBoolean(true);

    // 通道断开检测Timer和任务
    private Timer mConnectCheckTimer;
    /**
     * The task currently scheduled on mConnectCheckTimer; it is cancelled before a replacement is
     * scheduled, so one timer never runs two checks at once.
     */
    private TimerTask mConnectCheckTask;

    /**
     * Forwards every argument unchanged to the base class and publishes the statics, so
     * getHyApplicationLike works even before onCreate.
     */
    public HyApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                             long applicationStartElapsedTime, long applicationStartMillisTime,
                             Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
        mApplication = application;
        mApplicationLike = this;
    }

    /**
     * Subscribes a listener that stores the id passed to onInitComplete through XXIDSPUtils, using
     * a fresh random UUID as the second argument on each call. initConfig runs this before
     * intOAIDThanInitSauron calls Sauron.init.
     */
    private void beforeInitSauron() {
        Object initCompleteListener = new Object() {
            public void onInitComplete(String xxid) {
                XXIDSPUtils.getInstance(mApplication).setXXZLId(xxid);
            }
        };
        try {
            Sauron.getInstance().getFingerPrintSrv("YOUR_SAURON_APP_ID").subscribeInitComplete(initCompleteListener,
                    UUID.randomUUID().toString());
        } catch (ServiceDisabledException e) {
            // The service being disabled is logged, and the later steps in initConfig still run.
            e.printStackTrace();
        }
    }

    private void fitAndroidNWebView() {
        Abi64WebViewCompat.obliterate();
    }

    public static HyApplicationLike getHyApplicationLike() {
        return mApplicationLike;
    }

    /**
     * Returns the name of the running process whose pid equals this process's pid, or null when
     * the context is null or nothing matches; the caller compares the result with the package
     * name.
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ActivityManagerProxy.getRunningAppProcesses(manager);
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * The catch covers only BaiduMapSDKException, so any other runtime exception from either SDK
     * propagates out of initConfig and skips initShareSDK.
     */
    private void initBDSDK() {
        try {
            MobSDK.init(mApplication);
            SDKInitializer.initialize(mApplication);
            SDKInitializer.setCoordType(CoordType.BD09LL);
        } catch (BaiduMapSDKException e) {
            e.printStackTrace();
        }
    }

    private void initBugly() {
        CrashReport.initCrashReport(mApplication, "YOUR_BUGLY_APP_ID", false);
    }

    private void initCall() {
        CtiDial.INSTANCE.initSdk(mApplication);
    }

    /**
     * Runs at most once, from onActivityCreated. Only the call order is guaranteed: initWPush,
     * initDeviceIdSdk, initVideo and initVoiceBroadcast merely queue pool tasks, and
     * initGlobalParams only starts a request, so their work can finish after later steps.
     * initGreenDao comes before initIM, whose message cleanup uses the database.
     */
    private void initConfig() {
        FlutterUtil.initFlutter(mApplication);
        // 提前初始化单例类
        ContextManager.getInstance().init(mApplication);
        initCall();
        initWPush();
        initLogin();
        initGreenDao();
        initIM();
        initBugly();
        initUmeng();
        initRedDot();
        initDeviceIdSdk();
        initVideo();
        initWmda();
        initVoiceBroadcast();
        initFinalizerWatchdogDaemonKiller();
        initRN();
        beforeInitSauron();
        fitAndroidNWebView();
        initGlobalParams();
        initSentry();
        initGrabOrder();
        intOAIDThanInitSauron();
        initBDSDK();//百度地图
        initShareSDK();
    }


    /**
     * The try only covers queueing the task; exceptions thrown inside the lambda happen on the
     * pool thread and never reach this catch.
     */
    private void initDeviceIdSdk() {
        try {
            ThreadPoolManager.newInstance().addExecuteTask(() -> {
                CertifyApp.getInstance().init("YOUR_CERTIFY_APP_ID");
                // Bridges permission requests from CertifyApp to HyPermissionManager, reporting
                // true when all permissions are granted and false otherwise.
                CertifyApp.setPermissionApply((context, ss, permissionApplyResultCallback) -> {
                    // The cast requires the context that CertifyApp supplies to be an Activity;
                    // any other context throws ClassCastException here.
                    HyPermissionManager.requestPermission((Activity) context, ss, new HyPermissionRequestCallback() {
                        @Override
                        public void onAllPermissionGranted() {
                            permissionApplyResultCallback.permissionApplyResult(true);
                        }

                        @Override
                        public void onAllPermissionNotGranted() {
                            permissionApplyResultCallback.permissionApplyResult(false);
                        }
                    });
                });
                // Reads the user ID at the moment the task runs, so a user who is not logged in at
                // startup is not reflected here.
                DeviceIdSDK.init(mApplication, "YOUR_DEVICE_ID_APP_KEY", LoginClient.getUserID(mApplication));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFinalizerWatchdogDaemonKiller() {
        FinalizerWatchdogDaemonKiller.kill();
    }


    private void initGrabOrder() {
        // Passes the activity as a class-name string rather than a Class object.
        GrabOrderManager.getInstance().init(mApplication, GrabBottomOrderActivity.class.getName());

    }

    private void initGreenDao() {
        DbManager.init(mApplication);
    }

    private void initOkHttp() {
        OkHttpUtils.init(mApplication);
    }

    /**
     * Kept in a field so the App instance created in initRN stays referenced for the life of this
     * object.
     */
    private App rnApp;

    private void initRN() {
        rnApp = new App(mApplication);

        // Registers a factory under the WubaBaseReactPackage key; each getPackage call builds a
        // new WubaMerchantHybridRCTPackage.
        RNPackageContainer.getInstance().registPackage(WubaBaseReactPackage.class, new RNPackageExport<WubaBaseReactPackage>() {
            @Override
            public WubaBaseReactPackage getPackage() {
                return new WubaMerchantHybridRCTPackage();
            }
        });
    }

    private void initRedDot() {
        //同步红点数据
        RedDotManager.init(mApplication);
    }

    /**
     * Runs in every process from onCreate, before any privacy check. The lifecycle listener must
     * be registered here, because it is what later triggers initConfig, and OkHttp is ready before
     * any activity callback can call initGlobalParams.
     */
    private void initSelfConfig() {
        HRouter.Companion.getINSTANCE().init(RouterUtil.Companion.register());
        setApplicationContext();
        setFrontRearListen();
        initWebResourceCacheManager();
        initOkHttp();
    }

    private void initSentry() {
        SentryConfigManager.ins().init(mApplication);
    }

    private void initUmeng() {
        LogUmengAgent.init(mApplication);
    }

    /**
     * All registrations run in one pool task, in this order. register is called before
     * setCurrentCodecType picks MEDIACODEC, and ARouter becomes usable only once this task reaches
     * ARouter.init.
     */
    private void initVideo() {
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                //生成器注册
                EditorCodecManager.register();
                EditorCodecManager.setCurrentCodecType(EditorCodecManager.CodecType.MEDIACODEC);
                TimelineGeneratorRegister.register();
                ActionGeneratorRegister.register();
                FFMpegCodecGeneratorRegister.register();
                MediaCodecGeneratorRegister.register();
                HardCodecGeneratorRegister.register();
                StatisticsManager.init(mApplication, "sjt_video");
                AudioGeneratorRegister.register();
                WBPreferences.init();
                // Debug logging is enabled here, independent of any build type.
                WLogConfig wLogConfig = new WLogConfig.Builder()
                        .setDebugLogEnable(true)
                        .build();
                //初始化
                WLog.init(mApplication, wLogConfig);
                WLog.saveUserInfo(UserUtils.getUserId(mApplication));
                //ARouter初始化
                ARouter.init(mApplication);
                WUploadManager.get().init(mApplication, true);
                ReportDataManager.getInstance().init(mApplication,  "shangjiaduan", "huangye");
            }
        });

    }

    private void initVoiceBroadcast() {
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                VoiceUtils.getInstance().init(mApplication);
            }
        });
    }

    private void initWPush() {
        ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                new WPushInitUtils(mApplication);
            }
        });
    }

    /**
     * Called once from initSelfConfig, so if the privacy flag is still false at process start the
     * web cache stays uninitialised until the process restarts.
     */
    private void initWebResourceCacheManager() {
        if (SpUtils.getShowedPrivacyDialog(getApplication())) {
            WebViewCacheManager.getInstance().init(getApplication());//设置上下文对象  Application的对象传入
            // The regex needs a "_v" plus digits right before the extension. For example,
            // "jtfw_common_v3.js" gives group 1 "jtfw_common" and group 2 "3", while
            // "jtfw_common.html" does not match.
            WebResourceCacheManager.getInstance()
                    .setDebug(false)
                    .setCacheUrlRegex("(\\S*)_v(\\d+)\\.[a-zA-Z]+$");

            //预加载配置
            WebViewCacheManager
                    .getInstance()
                    .setPreLoadUrl("https://cdn.example/upload/lbg/jtfw-static/jtfw_common.html");
        }
    }

    /**
     * From Android P on, WebView requires a distinct data directory per process. Non-main
     * processes get processName plus a random UUID, so the suffix differs on every launch, and any
     * exception from setDataDirectorySuffix is swallowed.
     */
    private void initWebView() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = ProcessUtils.getProcessName();
                if (!mApplication.getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName + UUID.randomUUID());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Channel comes from AnalyticsConfig and the user ID from UserUtils; both are read once at
     * init.
     */
    private void initWmda() {
        EventLogCallBack eventLogCallBack = new EventLogCallBack() {
            @Override
            public void onEventLog(String s) {

            }

            @Override
            public void onEventLog(String s, Throwable throwable) {

            }
        };
        WMDAConfig wmdaConfig = new WMDAConfig();
        wmdaConfig.setContext(mApplication);//必须字段
        wmdaConfig.setAppID("YOUR_WMDA_APP_ID");//必须字段
        wmdaConfig.setAppKey("YOUR_WMDA_APP_KEY");//必须字段
        wmdaConfig.setChannelID(AnalyticsConfig.getChannel(mApplication));//可选字段 没有请填空
        wmdaConfig.setDebug(false);//可选字段 没有不配置
        WMDA.init(wmdaConfig);
        WMDA.setUserID(UserUtils.getUserId(mApplication));//可选 不设置userID用deviceID
    }

    /**
     * Sauron is initialised with the current user ID first. The OAID is supplied later through the
     * callback, whenever OAIDManager delivers it.
     */
    private void intOAIDThanInitSauron() {
        String userId = UserUtils.getUserId(mApplication);
        Sauron.getInstance().init(userId, "YOUR_SAURON_APP_ID", "");
        // 获取OIDA并设置到Sauron
        OAIDManager.getInstance().getOAID(new OAIDManager.OnOAIDCallback() {
            @Override
            public void onOAIDReceived(String oaid) {
                // 设置OIDA到Sauron
                Sauron.getInstance().setOaid(oaid);
            }
        });
    }


    /**
     * The receivers are created once per instance, so onTerminate can unregister the same objects
     * that onCreate registered.
     */
    private final BroadcastReceiver eventReceiver = new EventReceiver();
    private final BroadcastReceiver networkStatusReceiver = new NetworkStatusReceiver();

    private final PingReceiver pingReceiver = new PingReceiver();

    /**
     * Set to true before the process check, so a non-main process never retries initConfig on
     * later activity creations.
     */
    private boolean hasInit = false;

    /**
     * The contains check makes repeated calls for the same activity harmless.
     */
    public void addActivity(Activity activity) {
        boolean contains = activityList.contains(activity);
        if (!contains) {
            activityList.add(activity);
        }
    }

    /**
     * Asks every tracked activity to finish and then kills the current process at once, so destroy
     * callbacks may never run.
     */
    public void finishActivity() {
        for (Activity activity : activityList) {
            if (null != activity) {
                activity.finish();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returns the live list itself, so changes made by callers affect the tracking.
     */
    public List<Activity> getActivityList() {
        return activityList;
    }

    /**
     * Sends the stored last-update time as pretime together with the SDK level, brand and model.
     * The response goes to AppUpdateInfo with showDialog false, and updateVersion stores a new
     * time only when an alert is shown.
     */
    public void getAppUpdateInfo(Activity activity) {
        String apiUrl;
        String localVersion = SpUtils.getAppLastUpdateTime(mApplication);
        apiUrl = "https://api.example/api/v1/zhjzapp/update/info";
        OkHttpUtils.get(apiUrl)
                .params("pretime", localVersion)
                .params("sdk_int", "" + Build.VERSION.SDK_INT)
                .params("brand", Build.BRAND)
                .params("model", Build.MODEL)
                .execute(new AppUpdateInfo(activity, false));
    }

    /**
     * activityStack is final and initialized, so only the empty case matters; it yields "".
     */
    public String getCurrentActivity() {
        if (activityStack != null && activityStack.size() != 0)
            return activityStack.getFirst();
        else
            return "";
    }

    public Activity getTopActivity() {
        return onResumeActivity;
    }

    /**
     * Asynchronous request. A null body or data leaves the stored values unchanged, an empty
     * setGrey stores "0", and the pem MD5 and URL are saved only when both are non-empty, so the
     * pair is never half-updated.
     */
    public void initGlobalParams() {
        String apiUrl;

        apiUrl = "https://api.example/api/v1/zhjzapp/global/params";
        OkHttpUtils.get(apiUrl).execute(new JsonCallback<GlobalResponse>() {
            @Override
            public void onResponse(boolean isFromCache, GlobalResponse t, Request request, Response response) {
                if (t != null && t.getData() != null) {
                    if (!TextUtils.isEmpty(t.getData().getSetGrey())) {
                        UserUtils.setGreyFlag(mApplication, t.getData().getSetGrey());
                    } else {
                        UserUtils.setGreyFlag(mApplication, "0");
                    }
                    if (!TextUtils.isEmpty(t.getData().getPemMD5())&&!TextUtils.isEmpty(t.getData().getPemUrl())) {
                        UserUtils.setUserPemMd5(mApplication,t.getData().getPemMD5());
                        UserUtils.setUserPemUrl(mApplication,t.getData().getPemUrl());
                    }
                }
            }
        });
    }

    /**
     * Initialises UIKit and IM first and deletes expired messages last; initConfig calls this
     * after initGreenDao, so the database already exists.
     */
    public void initIM() {
        UIKitEnvi.initialize(mApplication);
        new IMInitAppUtils(mApplication);
        IMLoginUtils.configWRTC();
        IMMessageDaoOperate.deleteOverDateMessage();
    }

    public void initLogin() {
        new LoginRegisterUtils(mApplication);
    }

    public void initShareSDK() {
        // Debug mode is set before init, so it applies to the configuration created below.
        DouYinOpenApiFactory.setDebuggable(true);
        DouYinOpenConfig douYinOpenConfig = new DouYinOpenConfig("YOUR_DOUYIN_CLIENT_KEY");
        DouYinOpenApiFactory.init(douYinOpenConfig);
    }

    /**
     * True while at least one activity is between onStart and onStop.
     */
    public boolean isAppInForeground() {
        return frontRearCount > 0;
    }


    public boolean isStartDownService() {
        return isStartDownService;
    }

    /**
     * MultiDex is installed before anything touches classes from secondary dex files.
     * HyApplicationContext and TinkerManager get their references before installTinker, and the
     * log implementation is set first, so installation logs go to MyLogImp.
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        MultiDex.install(base);
        HyApplicationContext.setApplication(getApplication());
        TinkerManager.setTinkerApplicationLike(this);
        TinkerManager.initFastCrashProtect();
        TinkerManager.setUpgradeRetryEnable(true);
        TinkerInstaller.setLogIml(new MyLogImp());
        TinkerManager.installTinker(this);
        Tinker.with(getApplication());
        // The activity-manager hook is installed only in the main process.
        if (ProcessUtil.isMainProcess(base)) {
            HookActivityManager.hook();
        }

        initWebView();
    }

    /**
     * The receivers are registered after initSelfConfig, in every process.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initSelfConfig();
        registerAuntReceiver();
    }

    /**
     * Unregisters exactly the three receivers that registerAuntReceiver added; unregistering a
     * receiver that was never registered throws IllegalArgumentException.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterAuntReceiver();
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Compares by reference and only requests finishing; the entries leave activityList later,
     * through onActivityDestroyed, and errors are printed instead of thrown.
     */
    public void removeOtherActivity(Activity activity) {
        try {
            for (Activity activityone : activityList) {
                if (activityone != activity) {
                    activityone.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStartDownService(boolean startDownService) {
        isStartDownService = startDownService;
    }

    /**
     * Registers three dynamic receivers: user-present, connectivity change and the push ping-timer
     * action.
     */
    private void registerAuntReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        mApplication.registerReceiver(eventReceiver, intentFilter);
        IntentFilter intentFilterNetwork = new IntentFilter();
        intentFilterNetwork.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mApplication.registerReceiver(networkStatusReceiver, intentFilterNetwork);

        IntentFilter intentFilterPing = new IntentFilter();
        intentFilterPing.addAction("com.xiaomi.push.PING_TIMER");
        mApplication.registerReceiver(pingReceiver, intentFilterPing);
    }

    /**
     * AppDistribute.ins() is called only for its side effects; its result is discarded.
     */
    private void setApplicationContext() {
        mApplication = getApplication();
        AppDistribute.ins();
        com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.ContextManager.getInstance().init(mApplication);
    }

    /**
     * Resets the counter before registering the callbacks, which are registered once because
     * initSelfConfig runs once per process.
     */
    private void setFrontRearListen() {
        frontRearCount = 0;
        getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
                // Removing the name before adding it keeps each class name at most once and moves
                // it to the head.
                activityStack.remove(activity.getComponentName().getClassName());
                activityStack.addFirst(activity.getComponentName().getClassName());

                // Runs initConfig only once the user has seen the privacy dialog; activities
                // created before that do not set hasInit, so a later creation can still trigger
                // it.
                if (hasInit == false) {
                    if (SpUtils.getShowedPrivacyDialog(activity)) {
                        Log.i("HyApplication", "onActivityCreated() :  initConfig()");
                        hasInit = true;
                        String pkName = getProcessName(mApplication);
                        // A null process name never equals the package name, so an unknown process
                        // skips initConfig.
                        if (mApplication.getPackageName().equals(pkName)) {
                            initConfig();
                        }
                    }
                }

                // The check timer is created only when GuideActivity is created; without it,
                // resuming a home activity schedules nothing.
                if ("com.dortefen.smarthousekeeping.activity.GuideActivity".equals(activity.getComponentName().getClassName())) {
                    if (mConnectCheckTimer == null) {
                        mConnectCheckTimer = new Timer();
                    }
                }

                Log.i("HyApplication", "onActivityCreated() :" + activity.getComponentName());
            }

            @Override
            public void onActivityStarted(final Activity activity) {
                // Uses the "symbol" extra and falls back to "url"; when both are empty, no page
                // time is recorded.
                String symbol = "";
                Intent intent = activity.getIntent();
                if (intent != null) {
                    symbol = intent.getStringExtra("symbol");
                    if (TextUtils.isEmpty(symbol)) {
                        symbol = intent.getStringExtra("url");
                    }
                    if (!TextUtils.isEmpty(symbol)) {
                        pageTimeMap.put(activity.getComponentName() + "_" + symbol, System.currentTimeMillis());
                    }

                }
                frontRearCount++;

                Log.i("HyApplication", "onActivityStarted() :" + activity.getComponentName() + ", symbol = "
                        + symbol + ",frontRearCount = " + frontRearCount);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Has no lower bound, so it relies on every stop being paired with an earlier
                // start.
                frontRearCount--;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                onResumeActivity = activity;
                Log.i("HyApplication", "onActivityResumed() :" + activity.getComponentName());
                activityStack.remove(activity.getComponentName().getClassName());
                activityStack.addFirst(activity.getComponentName().getClassName());

                // Matches any class name containing "home" in any case, e.g. "HomeActivity". A
                // cancelled TimerTask cannot be scheduled again, so a new CheckIMTokenTask is made
                // each time; it runs at once and then every 10 * 1000 = 10000 ms.
                if (mConnectCheckTimer != null && activity.getComponentName().getClassName().toLowerCase().contains("home")) {
                    if (mConnectCheckTask != null) {
                        mConnectCheckTask.cancel();
                    }
                    mConnectCheckTask = new CheckIMTokenTask();
                    mConnectCheckTimer.schedule(mConnectCheckTask, 0, 10 * 1000);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i("HyApplication", "onActivityPaused() :" + activity.getComponentName());
                // Once paused, the name leaves the stack, so getCurrentActivity never reports a
                // paused activity.
                activityStack.remove(activity.getComponentName().getClassName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.i("HyApplication", "onActivitySaveInstanceState() :" + activity.getComponentName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Both structures drop the activity here, which is where removeOtherActivity's
                // finished activities actually leave the list.
                removeActivity(activity);
                activityStack.remove(activity.getComponentName().getClassName());
                Log.i("HyApplication", "onActivityDestroyed() :" + activity.getComponentName());
            }
        });
    }

    private void unregisterAuntReceiver() {
        mApplication.unregisterReceiver(eventReceiver);
        mApplication.unregisterReceiver(networkStatusReceiver);
        mApplication.unregisterReceiver(pingReceiver);
    }

    /**
     * Acts only when showAlert is "1". It passes mustUpdate as the version and title as the code,
     * then stores GetServiceTime.systemTimeMillis as a string, which becomes the next pretime; the
     * caller guarantees getData is non-null.
     */
    private void updateVersion(Activity activity, UpdateInfoResponse updateInfoResponse) {
        UpdateInfoResponse.data appUpdateInfo = updateInfoResponse.getData();
        if ("1".equals(appUpdateInfo.getShowAlert())) {
            String version = appUpdateInfo.getMustUpdate();
            String code = appUpdateInfo.getTitle();
            ArrayList<String> descs = appUpdateInfo.getUpdateInfos();
            String downLoadUrl = appUpdateInfo.getAppUrl();
            UpdateUtils.getInstance().showUpdateDialog(activity, downLoadUrl, version, code, descs);
            SpUtils.setAppLastUpdateTime(mApplication, GetServiceTime.systemTimeMillis + "");
        }
    }

    /**
     * The activity used in onResponse is inherited from DialogCallback, the one given to the
     * constructor.
     */
    private class AppUpdateInfo extends DialogCallback<UpdateInfoResponse> {

        public AppUpdateInfo(Activity activity, boolean showDialog) {
            super(activity, showDialog);
        }

        @Override
        public void onResponse(boolean isFromCache, UpdateInfoResponse t, Request request, Response response) {
            // A missing body or data is ignored, so no dialog appears and the stored update time
            // is kept.
            if (t != null && t.getData() != null) {
                updateVersion(activity, t);
            }
        }

    }

}
