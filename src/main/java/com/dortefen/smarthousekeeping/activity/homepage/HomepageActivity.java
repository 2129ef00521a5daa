/*
 * Hosts the home screen. onCreate builds the layout and hands fragment setup, drawer, red-dot and
 * remote-config loading to HomepageModel. It also fires a batch of one-shot network requests whose
 * results land in preferences, the local database or a dialog. Routing extras on the launching
 * Intent are applied in onCreate and again in onNewIntent, both through the shared mIntent field.
 * The rest of the class reacts to EventBus events: jump events forward to model navigation
 * methods, task events report completion to a server endpoint, and BottomRedDotEvent is throttled
 * by openFlag, which a timer started in onCreate moves to its final state. The ad dialog's show
 * interval is persisted through HomeDataSpUtil between launches.
 */
package com.dortefen.smarthousekeeping.activity.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.commonhttp.callback.JsonCallback;
import com.db.dao.QuickReplyEntity;
import com.db.helper.DbManager;
import com.db.helper.QuickReplyDaoOperate;
import com.db.sp.LibConfigUtils;
import com.event.FinishParentActivityEvent;
import com.event.OpenDrawerEvent;
import com.event.PublishCityEvent;
import com.google.gson.Gson;
import com.netbean.ReplyListResult;
import com.netbean.RouterCommonBean;
import com.okhttputils.OkHttpUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.utils.JumpBusinessListAction;
import com.utils.JumpExtendAction;
import com.utils.JumpFootmarkAction;
import com.utils.JumpGrabAction;
import com.utils.JumpGrowUpAction;
import com.utils.JumpInfoListAction;
import com.utils.JumpMessageListAction;
import com.utils.JumpNoticeAction;
import com.utils.JumpSystemNotificationAction;
import com.utils.JumpWelfareAction;
import com.utils.NewUserStageDataChangeObserver;
import com.utils.StringUtil;
import com.utils.UserUtils;
import com.utils.eventbus.ActivityEntryDestroyEvent;
import com.utils.eventbus.BottomRedDotEvent;
import com.utils.eventbus.BusinessLevelEvent;
import com.utils.eventbus.CallWxFocusEvent;
import com.utils.eventbus.ChangeCustomEvent;
import com.utils.eventbus.DynamicPostEvent;
import com.utils.eventbus.HomePageDrawerEvent;
import com.utils.eventbus.IMKickoffEvent;
import com.utils.eventbus.IMReconnectEvent;
import com.utils.eventbus.NewSubUserEvent;
import com.utils.eventbus.PrecisionPromoteFirstSuccessEvent;
import com.utils.eventbus.RefreshEnterpriseAccount;
import com.utils.eventbus.ServiceLocationEvent;
import com.utils.eventbus.ShareFangXingAPiSuccessEvent;
import com.utils.eventbus.ShareFangXingCircleSuccessEvent;
import com.utils.eventbus.ShareWechatCircleSuccessEvent;
import com.utils.eventbus.UpPromoteFirstSuccessEvent;
import com.utils.maidian.WMDAUtils;
import com.utils.push.PushSwitchUtils;
import com.view.base.BaseActivity;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.message.PromoteMessageActivity;
import com.dortefen.smarthousekeeping.activity.trace.Trace;
import com.dortefen.smarthousekeeping.adapter.WelfareTaskAdapter;
import com.dortefen.smarthousekeeping.bean.home.NewUserInfoBean;
import com.dortefen.smarthousekeeping.bean.home.UserGuideImageBean;
import com.dortefen.smarthousekeeping.bean.online.OnlineDataBean;
import com.dortefen.smarthousekeeping.bean.popupwindow.AdWindowResponse;
import com.dortefen.smarthousekeeping.flutter.PageRouter;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.hychat.util.ToastUtil;
import com.dortefen.smarthousekeeping.model.homepage.HomepageModel;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.service.GetServiceTime;
import com.dortefen.smarthousekeeping.sp.AppPrefersUtil;
import com.dortefen.smarthousekeeping.sp.HomeDataSpUtil;
import com.dortefen.smarthousekeeping.ui.HomeManagementAssistant;
import com.dortefen.smarthousekeeping.ui.dialog.ActivityEntryDialog;
import com.dortefen.smarthousekeeping.utils.AccountUtil;
import com.dortefen.smarthousekeeping.utils.DownloadUtil;
import com.dortefen.smarthousekeeping.utils.FileUtils;
import com.dortefen.smarthousekeeping.utils.GuideImageUtil;
import com.dortefen.smarthousekeeping.utils.IMLoginUtils;
import com.dortefen.smarthousekeeping.utils.PushBindReport;
import com.dortefen.smarthousekeeping.utils.UserGuideHelper;
import com.dortefen.smarthousekeeping.utils.ValidUtils;
import com.dortefen.wmda.api.WMDA;
import com.ixralia.activity.GrabAndOrderActivity;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Description 首页activity
 */
@RouterPage(key = "homePage")
public class HomepageActivity extends BaseActivity<HomepageModel> {

    /**
     * Intent whose extras router() and toTrace() read. It is set from getIntent() in onCreate and
     * replaced in onNewIntent, so it must be assigned before either method runs.
     */
    private Intent mIntent;

    /**
     * Created in onCreate and used in onRestart to rerun guide detection each time the screen
     * comes back from the stopped state.
     */
    private UserGuideHelper userGuideHelper;

    /**
     * 0:初始  1:已刷新过红点 2:启动5秒后
     */
    private int openFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExternalFilesDir can return null, for example when shared storage is unavailable. In
        // that case APPLICATION_FILE_DIR keeps its empty default and requestAdWindow skips all
        // picture handling. It must be filled here, before requestAdWindow runs further down.
        if (HyApplicationContext.getApplication().getExternalFilesDir(null) != null) {
            APPLICATION_FILE_DIR = HyApplicationContext.getApplication().getExternalFilesDir(null).getAbsolutePath();
        }

        setContentView(R.layout.activity_homepage);
        // The role must be "0" before the event below is posted. The FinishParentActivityEvent
        // handler in this class finishes the activity whenever the stored role differs from "0",
        // so setting it first keeps this screen open if it receives its own event.
        UserUtils.setUserLoginRole(this, "0");

        EventBus.getDefault().post(new FinishParentActivityEvent());
        requestUserInfo();
        // Assigned before router() and toTrace() further down, because both dereference this
        // field.
        mIntent = getIntent();
        userGuideHelper = new UserGuideHelper(this);

        HomeManagementAssistant.getInstance().init(this);
        // The model does the fragment setup and remote loading. init is called before the fragment
        // manager and fragment creation calls, and those come before the request-style calls; keep
        // new calls in a place that respects this order.
        model.init();
        model.createFragmentManager();
        model.createFragment();
        model.createFragmentManagerAndShow();
        model.getServiceTime();
        model.getGlobalParams();
        model.getLocalCityId();
        model.getAppUpdateInfo();
        model.getSwitchParams();
        model.getBindStuff();
        // This first refresh does not touch openFlag. Only BottomRedDotEvent changes the flag, and
        // startOpenProcess below opens the five-second window that governs it.
        model.refreshRedDot();
        model.createDelayHandler();
        model.registerBangbang();
        model.requestDrawerData();
        requestAdWindow();
        router();
        toTrace();
        requestOnlineInfo();
        requestScanResultHost();
        requestReplyMsg();
        regToWx();
        // Starts the timer that moves openFlag to 2 after five seconds, which BottomRedDotEvent
        // handling depends on.
        startOpenProcess();
        // Runs after the other setup and stores the current notification permission state, which
        // onResume then compares against.
        uploadPushSwitch();
    }


    /**
     * Registers the app id with the IWXAPI handle once. It then leaves a receiver registered on
     * this activity that registers the id again whenever a broadcast with the filtered action
     * arrives. The receiver captures wxApi and the id, so every broadcast reuses the same handle.
     */
    private void regToWx() {
        final String WX_APP_ID = "YOUR_WX_APP_ID";
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp(WX_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Synchronises quick-reply templates in one direction per call, chosen by the server response.
     * A non-empty server list replaces the local table. A null, data-less or empty response
     * instead pushes the local list up to the server.
     */
    private void requestReplyMsg() {
        OkHttpUtils.get("https://hyapp.example/app/im/quick_reply_templates/get")
                .params("timestamp", "0")
                .execute(new JsonCallback<ReplyListResult>() {
                    @Override
                    public void onResponse(boolean isFromCache, ReplyListResult replyListResult, Request request, Response response) {
                        // Any exception raised during the database work or while building the
                        // upload is swallowed here, so a failure never reaches the user.
                        try {
                            if (replyListResult != null && replyListResult.getData() != null && replyListResult.getData().size() > 0) {
                                ArrayList<QuickReplyEntity> arrayList = new ArrayList<>();
                                for (String string : replyListResult.getData()) {
                                    QuickReplyEntity quickReplyEntity = new QuickReplyEntity();
                                    quickReplyEntity.setMsg(string);
                                    arrayList.add(quickReplyEntity);
                                }
                                // deleteAll runs before insertInTx so that the table ends up
                                // holding exactly the server list. For server data ["a","b"], the
                                // table afterwards has two rows with those messages, whatever it
                                // held before.
                                DbManager.getInstance().getDaoSession().getQuickReplyEntityDao().deleteAll();
                                DbManager.getInstance().getDaoSession().getQuickReplyEntityDao().insertInTx(arrayList);
                            } else {
                                // Fallback path: the local rows are collected into a list of
                                // strings, serialized with fastjson and URL-encoded before
                                // posting. If the table is empty, the list is empty and "[]" is
                                // still uploaded. The post's response is ignored.
                                List<QuickReplyEntity> rawList = QuickReplyDaoOperate.getAllList();
                                List<String> list = new ArrayList<>();
                                if (rawList != null && rawList.size() > 0) {
                                    for (QuickReplyEntity quickReplyEntity : rawList) {
                                        list.add(quickReplyEntity.getMsg());
                                    }
                                }
                                OkHttpUtils.post("https://hyapp.example/app/im/quick_reply_templates/set")
                                        .params("templateJson", URLEncoder.encode(JSON.toJSONString(list)))
                                        .execute(new JsonCallback<Object>() {
                                            @Override
                                            public void onResponse(boolean isFromCache, Object o, Request request, Response response) {
                                            }
                                        });
                            }
                        } catch (Exception e) {
                        }
                    }

                });
    }

    /**
     * Fetches the scan-result host whitelist only while LibConfigUtils returns no cached list, so
     * a stored list stops further requests. The response is read as a raw Map, and its "whiteList"
     * entry is cast to a List. If that entry is not a List, the cast throws, the exception is
     * caught inside the callback and nothing is stored, so the null check above lets the request
     * run again on the next call.
     */
    private void requestScanResultHost() {
        try {
            if (LibConfigUtils.getInstance(this).getZxingScanResultHostArray() == null) {
                OkHttpUtils.get("https://sjapp.example/api/v1/zhjzapp/domain/getWhiteList")
                        .execute(new JsonCallback<Map>() {
                            @Override
                            public void onResponse(boolean isFromCache, Map map, Request request, Response response) {
                                try {
                                    if (map != null && map.size() > 0) {
                                        List<String> list = (List<String>) map.get("whiteList");
                                        LibConfigUtils.getInstance(HomepageActivity.this).setZxingScanResultHostArray(list);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the four fields of the response's data object into UserUtils, each paired with the
     * current user id. When the response or its data is null, nothing is written and earlier
     * values stay in place.
     */
    private void requestOnlineInfo() {
        OkHttpUtils.get("https://sjapp.example/app/online/showSpecialWaiter")
                .execute(new JsonCallback<OnlineDataBean>() {
                    @Override
                    public void onResponse(boolean isFromCache, OnlineDataBean onlineDataBean, Request request, Response response) {
                        if (onlineDataBean != null && onlineDataBean.data != null) {
                            UserUtils.setShowVipChat(HyApplicationContext.getApplication(),
                                    UserUtils.getUserId(HyApplicationContext.getApplication()),
                                    onlineDataBean.data.showVipChat);

                            UserUtils.setOnlineJumpUrl(HyApplicationContext.getApplication(),
                                    UserUtils.getUserId(HyApplicationContext.getApplication()),
                                    onlineDataBean.data.jumpUrl);

                            UserUtils.setOnlineRightTopJumpUrl(HyApplicationContext.getApplication(),
                                    UserUtils.getUserId(HyApplicationContext.getApplication()),
                                    onlineDataBean.data.rightTopJumpUrl);

                            UserUtils.setOnlineJumpDesc(HyApplicationContext.getApplication(),
                                    UserUtils.getUserId(HyApplicationContext.getApplication()),
                                    onlineDataBean.data.jumpUrlDesc);
                        }

                    }
                });
    }

    /**
     * When the activity is already running, a new launch intent replaces mIntent and reruns
     * routing and the trace hand-off. None of onCreate's other setup is repeated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mIntent = intent;
        router();
        toTrace();
    }

    /**
     * Reads two independent routing sources from mIntent, and both may fire for one intent. First,
     * a serializable RouterCommonBean under "urlRouter" goes to RouterUtil. Then a "jump" string
     * selects a model navigation method: codes "0" to "4" map to shop, message, call, info list
     * and welfare. Any other non-empty value matches no case and does nothing.
     */
    private void router() {
        RouterCommonBean routerCommonBean = (RouterCommonBean) mIntent.getSerializableExtra("urlRouter");
        if (routerCommonBean != null) {
            RouterUtil.Companion.pageTrans(this, routerCommonBean);
        }

        String jump = mIntent.getStringExtra("jump");
        if (StringUtil.isNotEmpty(jump)) {
            switch (jump) {
                case "0":
                    model.jumpShopAction();
                    break;
                case "1":
                    model.jumpMessageAction();
                    break;
                case "2":
                    model.jumpCallAction();
                    break;
                case "3":
                    model.jumpInfoListAction();
                    break;
                case "4":
                    model.jumpWelfareAction();
                    break;
            }
        }
    }

    /**
     * Opens Trace only when both the "Refresh" and "traceType" extras are present, copying them
     * across as strings; if either is missing, nothing starts. onNewIntent calls this again, so
     * each delivered intent carrying both extras opens Trace once more.
     */
    private void toTrace() {
        if (mIntent.hasExtra("Refresh") && mIntent.hasExtra("traceType")) {

            Intent intent = new Intent(this, Trace.class);

            intent.putExtra("Refresh", mIntent.getStringExtra("Refresh"));
            intent.putExtra("traceType", mIntent.getStringExtra("traceType"));
            startActivity(intent);

        }
    }


    /**
     * Factory for the object referenced as model throughout this class; the model is given this
     * activity.
     */
    @Override
    public HomepageModel createModel() {
        return new HomepageModel(this);
    }

    /**
     * Runs on every return to the foreground. It records a page-view point, posts
     * PublishCityEvent, re-syncs the notification state and requests new-user stage data until
     * that stage is complete.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //主页面展现
        WMDAUtils.points(39l, this);
        EventBus.getDefault().post(new PublishCityEvent());


        // Compares the stored flag with the live system setting, and only a difference is saved
        // and reported. Toggling notifications in system settings and returning therefore sends
        // one report, and the following resumes match again. On the first resume after onCreate
        // the two already match, because uploadPushSwitch has just stored the current value.
        boolean isAppNotifyState = AppPrefersUtil.getInstance().getAppNotifyState();
        boolean isAppNotify = PushSwitchUtils.Companion.isNotificationEnabled(this);
        if (isAppNotify != isAppNotifyState) {
            AppPrefersUtil.getInstance().setAppNotifyState(isAppNotify);
            try {
                // Report failures are ignored. The new state was already saved above, so a failed
                // report is not repeated on the next resume.
                PushBindReport.INSTANCE.reportBind("0", "\u901a\u77e5\u53d8\u66f4", "1");
            } catch (Exception ignored) {
            }
        }

        // Requests stage data again on each resume for as long as the observer says the stage is
        // incomplete.
        if (!NewUserStageDataChangeObserver.getInstance().isNewUserStageComplete()) {
            NewUserStageDataChangeObserver.getInstance().getNewUserStageData();
        }

    }


    /**
     * Runs only when returning from the stopped state, not on first creation, so guide detection
     * repeats each time the user comes back to this screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        userGuideHelper.detectUserGuide();
    }

    /**
     * Hands teardown to the model after the base class has run its own onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.unregister();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Forwards every activity result to the model unchanged; this class handles none itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        model.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Subscribers without a threadMode run on whichever thread posts the event, which is EventBus
     * POSTING mode. Both notification actions open the same Flutter message page with parameters
     * built by the model.
     */
    @Subscribe
    public void onEvent(JumpSystemNotificationAction action) {
        PageRouter.openPageByUrl(this, "hysjt://flutter/page/core/messagenotifypage", model.getMsgParams());
    }

    @Subscribe
    public void onEvent(JumpNoticeAction action) {
        PageRouter.openPageByUrl(this, "hysjt://flutter/page/core/messagenotifypage", model.getMsgParams());
    }

    /**
     * A customer change reloads the bind data that onCreate first requested through the model.
     */
    @Subscribe
    public void onChangeCustom(ChangeCustomEvent action) {
        model.getBindStuff();
    }

    /**
     * Opens PromoteMessageActivity directly rather than going through the model; the grab handler
     * below does the same for GrabAndOrderActivity.
     */
    @Subscribe
    public void onEvent(JumpExtendAction action) {
        Intent intent = new Intent(this, PromoteMessageActivity.class);
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(JumpGrabAction action) {
        Intent intent = new Intent(this, GrabAndOrderActivity.class);
        startActivity(intent);
    }

    /**
     * Constructs IMLoginUtils for the work its constructor does; the instance is not kept.
     */
    @Subscribe
    public void onEvent(IMReconnectEvent action) {
        new IMLoginUtils(this);
    }

    /**
     * Passes the jump value carried by the event to the model's jumpPost.
     */
    @Subscribe
    public void onEvent(WelfareTaskAdapter.HomePageNeedJump action) {
        model.jumpPost(action.getJump());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMKickoffEvent action) {
        model.checkImIsKickoff();
    }

    /**
     * Throttles red-dot refreshes around startup. While openFlag is 0, the first event refreshes
     * and sets the flag to 1. Later events are ignored until the timer sets 2, and from then on
     * every event refreshes. Example: events at 1 s and 3 s after start give one refresh, and an
     * event at 6 s gives another. If no event arrives within five seconds, the flag goes straight
     * from 0 to 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BottomRedDotEvent action) {
        if (openFlag == 0 || openFlag == 2) {
            if (openFlag == 0) {
                openFlag = 1;
            }
            model.refreshRedDot();
        }
    }

    /**
     * Schedules a one-shot task 5000 ms ahead on a java.util.Timer thread, and that task sets
     * openFlag to 2. The write happens on the timer thread, while the flag is read in the
     * main-thread red-dot handler.
     */
    private void startOpenProcess() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                openFlag = 2;
            }
        };

        Timer timer = new Timer();
        //5s后每次红点事件都刷新
        timer.schedule(task, 5000);
    }


    /**
     * Sends the notification permission as "1" or "0" in a tracking point and saves it as the
     * stored state that onResume compares against. It then reports the bind without checking for a
     * change, so a report goes out on every creation of this activity.
     */
    private void uploadPushSwitch() {
        Map<String, String> map = new HashMap<>(1);

        boolean isOpen = PushSwitchUtils.Companion.isNotificationEnabled(this);
        map.put("pushNotifications", isOpen ? "1" : "0");
        WMDAUtils.points(10467l, this, map);
        AppPrefersUtil.getInstance().setAppNotifyState(isOpen);
        try {
            PushBindReport.INSTANCE.reportBind("0", "\u901a\u77e5\u53d8\u66f4", "1");
        } catch (Exception ignored) {

        }
    }

    /**
     * Main-thread jump events map onto the same model navigation methods that router() uses for
     * the "jump" extra; the business-list action goes to jumpCallAction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpInfoListAction action) {
        model.jumpInfoListAction();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpWelfareAction action) {
        model.jumpWelfareAction();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpBusinessListAction action) {
        model.jumpCallAction();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpMessageListAction action) {
        model.jumpMessageAction();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpFootmarkAction action) {

    }

    /**
     * In this class, grow-up navigation is reached only through this event, not through the "jump"
     * extra.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpGrowUpAction action) {
        model.jumpGrowUp();
    }

    /**
     * Decides whether to show the home ad dialog. It skips while the stored cycle has not elapsed,
     * downloads the picture when the file is missing or not flagged complete, and shows the dialog
     * only when the file is on disk and flagged complete. A new picture is therefore downloaded on
     * one call and shown on a later one.
     */
    private void requestAdWindow() {

        long lastTime = HomeDataSpUtil.getInstance().getAdWindowLastShowTime(this);
        long cycle = HomeDataSpUtil.getInstance().getAdWindowCycleTime(this);

        // The cycle is treated as hours and converted to milliseconds; cycle is a long, so the
        // product is computed in long. Example: cycle 24 with the last show 10 hours ago gives
        // 36,000,000 <= 86,400,000, so nothing is requested. A lastTime of 0 means no dialog has
        // been shown yet, so the check always passes.
        if (lastTime != 0 && System.currentTimeMillis() - lastTime <= cycle * 60 * 60 * 1000) {
            return;
        }
        OkHttpUtils.get("https://sjapp.example/app/ad/adwindow")
                .execute(new JsonCallback<AdWindowResponse>() {
                    @Override
                    public void onResponse(boolean isFromCache, final AdWindowResponse adWindowResponse, Request request, Response response) {

                        if (adWindowResponse != null && adWindowResponse.getData() != null) {

                            try {
                                if (HomepageActivity.this == null || HomepageActivity.this.isFinishing() || HomepageActivity.this.isDestroyed()) {
                                    return;
                                }
                                Log.e(TAG_HOME_AD_WINDOW, "onResponse: " + new Gson().toJson(adWindowResponse));

                                // Only responses with a picture go further. Without one, nothing
                                // is shown and no show time is recorded, so the next call asks the
                                // server again.
                                if (!TextUtils.isEmpty(adWindowResponse.getData().getPic())) {

                                    if (TextUtils.isEmpty(APPLICATION_FILE_DIR)) {
                                        return;
                                    }

                                    // The completion flag is keyed by the picture URL, and the
                                    // file name is derived from the same URL. A different URL
                                    // therefore gets its own flag and its own file.
                                    boolean isDownloadComplete = HomeDataSpUtil.getInstance().getAdWindowShowFlag(adWindowResponse.getData().getPic());
                                    String picPath = APPLICATION_FILE_DIR + "/sjt/adwindow/" + DownloadUtil.get().getNameFromUrl(adWindowResponse.getData().getPic());
                                    File file = new File(picPath);
                                    // A file without the completion flag was never confirmed by
                                    // onDownloadSuccess, so it is deleted before downloading
                                    // again. This branch only fetches the picture, and the dialog
                                    // waits for a later call that finds both the file and the
                                    // flag.
                                    if (!file.exists() || !isDownloadComplete) {
                                        if (file.exists()) {
                                            FileUtils.deleteFile(file.getAbsolutePath());
                                        }
                                        if (TextUtils.isEmpty(APPLICATION_FILE_DIR)) {
                                            return;
                                        }
                                        DownloadUtil.get().download(adWindowResponse.getData().getPic(), APPLICATION_FILE_DIR + "/sjt/adwindow/", new DownloadUtil.OnDownloadListener2() {
                                            @Override
                                            public void onDownloadSuccess(File file) {
                                                Log.d(TAG_HOME_AD_WINDOW, "HOME_AD_WINDOW onDownloadSuccess");
                                                // Marks the picture ready, so the next call that
                                                // passes the cycle check shows it.
                                                HomeDataSpUtil.getInstance().setAdWindowShowFlag(adWindowResponse.getData().getPic(), true);
                                            }

                                            @Override
                                            public void onDownloading(int progress) {
                                                Log.d(TAG_HOME_AD_WINDOW, "HOME_AD_WINDOW onDownloading " + progress);
                                            }

                                            @Override
                                            public void onDownloadFailed() {
                                                Log.d(TAG_HOME_AD_WINDOW, "HOME_AD_WINDOW onDownloadFailed ");
                                                // Leaves the flag false, so the next call deletes
                                                // any leftover file and downloads again.
                                                HomeDataSpUtil.getInstance().setAdWindowShowFlag(adWindowResponse.getData().getPic(), false);
                                            }
                                        });
                                    } else {

                                        // The third argument enables the close button only when
                                        // the response's xButton value is "1".
                                        activityEntryDialog = new ActivityEntryDialog(HomepageActivity.this, file.getAbsolutePath(), "1".equals(adWindowResponse.getData().getxButton()));
                                        activityEntryDialog.setOnDismissListener(new ActivityEntryDialog.OnDialogListener() {
                                            // Records tracking point 9, then navigates only when a
                                            // router bean is present with a state other than "0".
                                            // For the "card_game_page" symbol, it first calls the
                                            // action URL: a negative status shows the server's
                                            // message as a toast, and any other status opens the
                                            // Flutter card game page. Other symbols go straight to
                                            // RouterUtil. The dialog is dismissed after this
                                            // handling.
                                            @Override
                                            public void onPicClick() {
                                                if (adWindowResponse != null && adWindowResponse.getData() != null) {
                                                    wmdaPoints(9L, adWindowResponse.getData().getUrl(), adWindowResponse.getData().getSymbol());
                                                }
                                                if (adWindowResponse.getRouterBean() != null && !"0".equals(adWindowResponse.getRouterBean().getState())) {
                                                    if ("card_game_page".equals(adWindowResponse.getData().getSymbol())) {
                                                        if (!TextUtils.isEmpty(adWindowResponse.getData().getActionUrl())) {
                                                            OkHttpUtils.get(adWindowResponse.getData().getActionUrl())
                                                                    .execute(new JsonCallback<String>() {
                                                                        @Override
                                                                        public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                                                                            if (TextUtils.isEmpty(s)) {
                                                                                return;
                                                                            }
                                                                            try {
                                                                                final JSONObject jsonObject = new JSONObject(s);
                                                                                // optInt returns 0 when "status" is absent, so a
                                                                                // body without it counts as success and opens the
                                                                                // page.
                                                                                if (jsonObject.optInt("status") < 0) {
                                                                                    String msg = jsonObject.optString("msg", "");
                                                                                    if (StringUtil.isNotEmpty(msg)) {
                                                                                        ToastUtil.showToast(msg);
                                                                                    }
                                                                                } else {
                                                                                    PageRouter.openPageByUrl(HomepageActivity.this, "hysjt://flutter/page/core/fluttercardgamepage", new HashMap(0));
                                                                                }
                                                                            } catch (Exception e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        }
                                                                    });
                                                        }
                                                    } else {
                                                        RouterUtil.Companion.pageTrans(HomepageActivity.this, adWindowResponse.getRouterBean());
                                                    }
                                                }
                                                if (activityEntryDialog != null && activityEntryDialog.isShowing()) {
                                                    activityEntryDialog.dismiss();
                                                }
                                            }

                                            // Records tracking point 10 with the same url and
                                            // symbol. Point 8 is recorded when the dialog is
                                            // shown, and point 9 on a picture click.
                                            @Override
                                            public void onDismiss() {
                                                if (adWindowResponse != null && adWindowResponse.getData() != null) {
                                                    wmdaPoints(10L, adWindowResponse.getData().getUrl(), adWindowResponse.getData().getSymbol());
                                                }
                                            }
                                        });
                                        if (adWindowResponse != null && adWindowResponse.getData() != null) {
                                            wmdaPoints(8L, adWindowResponse.getData().getUrl(), adWindowResponse.getData().getSymbol());
                                        }

                                        activityEntryDialog.show();

                                        // Both values are saved only after the dialog is shown,
                                        // which restarts the cycle check at the top of this
                                        // method. The show time is written before Long.parseLong
                                        // reads the cycle. A non-numeric cycle throws into the
                                        // empty catch below, which keeps the new show time
                                        // together with the previous cycle value.
                                        HomeDataSpUtil.getInstance().setAdWindowLastShowTime(HomepageActivity.this, System.currentTimeMillis());
                                        HomeDataSpUtil.getInstance().setAdWindowCycleTime(HomepageActivity.this, Long.parseLong(adWindowResponse.getData().getCycle()));
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
    }

    /**
     * Builds the shared parameter map for the ad-dialog tracking points and sends it under the
     * given event id. The map holds the user id, the ad url and symbol, empty cate and area, and
     * os fixed to "android".
     */
    private void wmdaPoints(long id, String action_url, String symbol) {
        Map<String, String> params = new HashMap<>();
        params.put("buser_id", UserUtils.getUserId(this));
        params.put("cate", "");
        params.put("area", "");
        params.put("url", action_url);
        params.put("symbol", symbol);
        params.put("os", "android");
        WMDA.trackEvent(id, params);
    }

    /**
     * Dialog created in requestAdWindow and kept as a field so onPicClick can dismiss it once the
     * click is handled.
     */
    ActivityEntryDialog activityEntryDialog;
    /**
     * External files directory path set in onCreate. It stays empty when the system returns no
     * directory, and requestAdWindow then returns before touching any picture.
     */
    private String APPLICATION_FILE_DIR = "";
    private static final String TAG_HOME_AD_WINDOW = "HOME_AD_WINDOW";

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Both drawer events open the drawer through the same model method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomePageDrawerEvent event) {
        //主页监听，打开左侧栏
        if (null != event) {
            model.onDrawerOpenEvent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenDrawerEvent event) {
        if (null != event) {
            model.onDrawerOpenEvent();
        }
    }

    /**
     * A change to the enterprise account reloads the drawer data that onCreate first fetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEnterpriseAccount event) {
        if (null != event) {
            model.requestDrawerData();
        }
    }

    /**
     * Decides from the stored role, not from the event's contents: any role other than "0"
     * finishes this screen. onCreate stores "0" just before posting this same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishParentActivityEvent event) {
        //登录角色不是"0"时关闭首页
        if (!"0".equals(UserUtils.getUserLoginRole(this))) {
            finish();
        }
    }

    /**
     * Each task handler from here on reports one task completion to the same endpoint. The
     * timestamp is the server-synced time from GetServiceTime, or the local clock when that value
     * is -1. validate is the token of the user id concatenated with that timestamp; for example,
     * user id "42" and timestamp "5000" give encodeToken("425000"). This handler is the only one
     * that uses the response: it posts ShareFangXingAPiSuccessEvent whenever the callback fires,
     * whatever the body says.
     */
    @Subscribe
    public void onEvent(ShareFangXingCircleSuccessEvent action) {
        String date = String.valueOf((GetServiceTime.systemTimeMillis == -1) ? System.currentTimeMillis() : GetServiceTime.systemTimeMillis);
        OkHttpUtils.get("https://sjapp.example/app/task/donetasknew")
                .params("module_code", "FXFWS")
                .params("process_code", "FXFWSSU")
                .params("validate", ValidUtils.encodeToken(UserUtils.getUserId(HyApplicationContext.getApplication()) + date))
                .params("timestamp", date)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        EventBus.getDefault().post(new ShareFangXingAPiSuccessEvent());
                    }
                });
    }

    /**
     * Same request with its own codes. In every task handler here, the process code is the module
     * code followed by "SU", and the response is ignored.
     */
    @Subscribe
    public void onEvent(ShareWechatCircleSuccessEvent action) {
        String date = String.valueOf((GetServiceTime.systemTimeMillis == -1) ? System.currentTimeMillis() : GetServiceTime.systemTimeMillis);
        OkHttpUtils.get("https://sjapp.example/app/task/donetasknew")
                .params("module_code", "SHXX")
                .params("process_code", "SHXXSU")
                .params("validate", ValidUtils.encodeToken(UserUtils.getUserId(HyApplicationContext.getApplication()) + date))
                .params("timestamp", date)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {

                    }
                });
    }

    @Subscribe
    public void onEvent(CallWxFocusEvent action) {
    }

    /**
     * Completion report with codes SJFC and SJFCSU, built the same way as the handlers above.
     */
    @Subscribe
    public void onEvent(BusinessLevelEvent action) {
        String date = String.valueOf((GetServiceTime.systemTimeMillis == -1) ? System.currentTimeMillis() : GetServiceTime.systemTimeMillis);
        OkHttpUtils.get("https://sjapp.example/app/task/donetasknew")
                .params("module_code", "SJFC")
                .params("process_code", "SJFCSU")
                .params("validate", ValidUtils.encodeToken(UserUtils.getUserId(HyApplicationContext.getApplication()) + date))
                .params("timestamp", date)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {

                    }
                });
    }

    /**
     * Completion report with codes DPWZ and DPWZSU, timestamp and token built as above.
     */
    @Subscribe
    public void onEvent(ServiceLocationEvent action) {
        String date = String.valueOf((GetServiceTime.systemTimeMillis == -1) ? System.currentTimeMillis() : GetServiceTime.systemTimeMillis);
        OkHttpUtils.get("https://sjapp.example/app/task/donetasknew")
                .params("module_code", "DPWZ")
                .params("process_code", "DPWZSU")
                .params("validate", ValidUtils.encodeToken(UserUtils.getUserId(HyApplicationContext.getApplication()) + date))
                .params("timestamp", date)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {

                    }
                });
    }

    /**
     * Completion report with codes BDZZH and BDZZHSU, timestamp and token built as above.
     */
    @Subscribe
    public void onEvent(NewSubUserEvent action) {
        String date = String.valueOf((GetServiceTime.systemTimeMillis == -1) ? System.currentTimeMillis() : GetServiceTime.systemTimeMillis);
        OkHttpUtils.get("https://sjapp.example/app/task/donetasknew")
                .params("module_code", "BDZZH")
                .params("process_code", "BDZZHSU")
                .params("validate", ValidUtils.encodeToken(UserUtils.getUserId(HyApplicationContext.getApplication()) + date))
                .params("timestamp", date)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {

                    }
                });
    }

    /**
     * Completion report with codes DPDT and DPDTSU, timestamp and token built as above.
     */
    @Subscribe
    public void onEvent(DynamicPostEvent action) {
        String date = String.valueOf((GetServiceTime.systemTimeMillis == -1) ? System.currentTimeMillis() : GetServiceTime.systemTimeMillis);
        OkHttpUtils.get("https://sjapp.example/app/task/donetasknew")
                .params("module_code", "DPDT")
                .params("process_code", "DPDTSU")
                .params("validate", ValidUtils.encodeToken(UserUtils.getUserId(HyApplicationContext.getApplication()) + date))
                .params("timestamp", date)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {

                    }

                });
    }

    /**
     * Completion report with codes ZD and ZDSU, timestamp and token built as above.
     */
    @Subscribe
    public void onEvent(UpPromoteFirstSuccessEvent action) {
        String date = String.valueOf((GetServiceTime.systemTimeMillis == -1) ? System.currentTimeMillis() : GetServiceTime.systemTimeMillis);
        OkHttpUtils.get("https://sjapp.example/app/task/donetasknew")
                .params("module_code", "ZD")
                .params("process_code", "ZDSU")
                .params("validate", ValidUtils.encodeToken(UserUtils.getUserId(HyApplicationContext.getApplication()) + date))
                .params("timestamp", date)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {

                    }
                });
    }

    /**
     * Completion report with codes JZ and JZSU, timestamp and token built as above.
     */
    @Subscribe
    public void onEvent(PrecisionPromoteFirstSuccessEvent action) {
        String date = String.valueOf((GetServiceTime.systemTimeMillis == -1) ? System.currentTimeMillis() : GetServiceTime.systemTimeMillis);
        OkHttpUtils.get("https://sjapp.example/app/task/donetasknew")
                .params("module_code", "JZ")
                .params("process_code", "JZSU")
                .params("validate", ValidUtils.encodeToken(UserUtils.getUserId(HyApplicationContext.getApplication()) + date))
                .params("timestamp", date)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {

                    }
                });
    }

    /**
     * Skipped entirely when AccountUtil.neverCome() is true, and the coordinates are always sent
     * as "0". Each returned field is saved only when it is non-empty, so a missing field keeps
     * whatever was stored before. The close-button flag is saved only together with a non-empty
     * isNewUser value.
     */
    private void requestUserInfo() {
        if (AccountUtil.neverCome()) {
            return;
        }
        OkHttpUtils.get("https://sjapp.example/app/guide/user")
                .params("longitude", "0")
                .params("latitude", "0")
                .execute(new JsonCallback<NewUserInfoBean>() {
                    @Override
                    public void onResponse(boolean isFromCache, NewUserInfoBean userGuideInfoParam, Request request, Response response) {
                        if (userGuideInfoParam != null && userGuideInfoParam.getData() != null) {

                            if (!TextUtils.isEmpty(userGuideInfoParam.getData().getIsNewUser())) {
                                UserUtils.setNewUserGuideFlag(HomepageActivity.this, userGuideInfoParam.getData().getIsNewUser());
                                // An isNewUser value of "1" starts the guide-image prefetch in
                                // requestGuideImageUrls; any other value stores the flag without
                                // prefetching.
                                if ("1".equals(userGuideInfoParam.getData().getIsNewUser())) {
                                    //图片预加载
                                    requestGuideImageUrls();
                                }
                                UserUtils.setUserGuideCloseFlag(HomepageActivity.this, userGuideInfoParam.getData().getCloseButton());
                            }
                            if (!TextUtils.isEmpty(userGuideInfoParam.getData().getIsCity())) {
                                UserUtils.setUserGuideCityFlag(HomepageActivity.this, userGuideInfoParam.getData().getIsCity());
                            }
                            if (!TextUtils.isEmpty(userGuideInfoParam.getData().getCityId())) {
                                UserUtils.setServiceCityCode(HomepageActivity.this, userGuideInfoParam.getData().getCityId());
                            }
                            if (!TextUtils.isEmpty(userGuideInfoParam.getData().getAbValue())) {
                                UserUtils.setUserGuideVersionFlag(HomepageActivity.this, userGuideInfoParam.getData().getAbValue());
                            }

                        }
                    }


                });
    }

    /**
     * Downloads each guide image whose URL starts with "http", a prefix that both http and https
     * URLs share. Empty or non-http entries are skipped, and a null or empty URL list does
     * nothing.
     */
    private void requestGuideImageUrls() {
        OkHttpUtils.get("https://sjapp.example/app/guide/pop")
                .execute(new JsonCallback<UserGuideImageBean>() {
                    @Override
                    public void onResponse(boolean isFromCache, UserGuideImageBean userGuideImageBean, Request request, Response response) {
                        if (userGuideImageBean != null
                                && userGuideImageBean.getData() != null
                                && userGuideImageBean.getData().getUrlList() != null && userGuideImageBean.getData().getUrlList().size() > 0
                        ) {
                            for (String imageUrl : userGuideImageBean.getData().getUrlList()) {
                                if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
                                    GuideImageUtil.downloadPic(imageUrl, HomepageActivity.this);
                                }
                            }
                        }
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityEntryDestroyEvent activityEntryDestroyEvent) {

    }

}
