/*
 * A debug screen whose rows each exercise one part of the app: opening a web page through the
 * router, opening a native page with sample data, routing a custom-scheme URI, playing a sound and
 * posting a device report, opening the RN test screen, flipping two saved flags, and posting a
 * local notification. onCreate binds views, fills the sample list, attaches listeners and then
 * starts the marquee. The marquee must come after initData, because its adapter receives mSrcList
 * when it is built. onClick picks the action by the clicked view's id. The two toggle fields
 * mirror values stored through UserUtils.
 */
package com.dortefen.smarthousekeeping.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.base.IMvpBasePresenter;
import com.base.MvpBaseActivity;
import com.commonhttp.callback.JsonCallback;
import com.netbean.RouterCommonBean;
import com.okhttputils.OkHttpUtils;
import com.oushangfeng.marqueelayout.MarqueeLayout;
import com.oushangfeng.marqueelayout.MarqueeLayoutAdapter;
import com.utils.UserUtils;
import com.utils.push.WPushNotify;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.dortefen.huangye.hrouter.HRouter;
import com.dortefen.rn.support.test.WubaRNTestManager;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.ShopLocationActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.UpdateUserInfoActivity;
import com.dortefen.smarthousekeeping.bean.my.MyHomeResponse;
import com.dortefen.smarthousekeeping.hychat.util.UIKitEnvi;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.service.OrderFloatService;
import com.dortefen.smarthousekeeping.sp.AppPrefersUtil;
import com.dortefen.smarthousekeeping.utils.performance.AppUtils;
import com.dortefen.smarthousekeeping.utils.performance.CpuInfoCheckUtils;
import com.dortefen.smarthousekeeping.utils.performance.MemoryChekcUtils;
import com.dortefen.smarthousekeeping.utils.performance.PhoneInfoutils;
import com.dortefen.smarthousekeeping.utils.performance.entity.DeviceInfo;
import com.dortefen.smarthousekeeping.utils.performance.entity.SysInfo;
import com.dortefen.smarthousekeeping.utils.performance.entity.UserInfo;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.ixralia.utils.AssestVoiceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class TestActivity extends MvpBaseActivity implements View.OnClickListener {
    private TitleBar mTitleBar;
    private RelativeLayout mRlH5Test;
    private RelativeLayout mRlNativeTest;
    private RelativeLayout mRlRouter;
    private EditText mEtUrl;
    private TextView tvResult;
    MarqueeLayout marqueeLayout;

    /**
     * Filled by initData with two sample entries and passed to the marquee adapter, so it must be
     * non-null before initMarqueeLayout runs.
     */
    List<TestBean> mSrcList;

    MarqueeLayoutAdapter adapter;
    private RelativeLayout mRN;
    private RelativeLayout mRNLog;
    private ImageView mRNLogToggle;
    /**
     * In-memory copy of the saved RN test-log flag. It is loaded in initView and flipped in
     * onClick, and the toggle icon is chosen from it.
     */
    private boolean mRnTestLogToggle;
    private ImageView mIvWebCacheToggle;
    /**
     * In-memory copy of the saved web-cache flag, kept the same way as the RN log flag.
     */
    private boolean mWebViewCacheToggle;
    private RelativeLayout mIvNotification;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test;
    }

    @Override
    protected IMvpBasePresenter initPresenter() {
        // No presenter is supplied; every action on this screen runs directly in the activity's
        // own handlers.
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initListener uses the views bound in initView, and initMarqueeLayout
        // needs the list built in initData.
        initView();
        initData();
        initListener();

        initMarqueeLayout();
    }

    private void initMarqueeLayout() {
        // Binds each TestBean into item_marquee_ranking: its icon resource goes into iv_icon and
        // its text into tv_text.
        adapter = new MarqueeLayoutAdapter<TestBean>(mSrcList) {
            @Override
            public void initView(View convertView, int position, TestBean item) {
                ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                ivIcon.setImageResource(item.getIcon());

                TextView tvText = (TextView) convertView.findViewById(R.id.tv_text);
                tvText.setText(item.getText());
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_marquee_ranking;
            }
        };
        marqueeLayout.setAdapter(adapter);

        // Scrolling is started only after the adapter is attached, so the marquee has items to
        // show.
        marqueeLayout.start();
    }

    @Override
    public void showToast(String toast) {
    }

    @Override
    public void initView() {
        mTitleBar = (TitleBar) findViewById(R.id.tb_title);
        mTitleBar.setTitle("商家通测试");
        CommonTitleBarBuilder.makeCommonTitleBar(mTitleBar, this);
        mRlH5Test = (RelativeLayout) findViewById(R.id.rl_h5);
        mRlNativeTest = (RelativeLayout) findViewById(R.id.rl_native);
        mRlRouter = (RelativeLayout) findViewById(R.id.rl_test_router);
        mEtUrl = (EditText) findViewById(R.id.et_url);
        tvResult = (TextView) findViewById(R.id.tv_result);
        mRN = (RelativeLayout) findViewById(R.id.rl_test_rn);
        // The HTTP row has no field, so its listener is attached here rather than in initListener.
        findViewById(R.id.rl_test_http).setOnClickListener(this);
        marqueeLayout = (MarqueeLayout) findViewById(R.id.marquee_layout);
        mRNLog = (RelativeLayout) findViewById(R.id.rl_test_rn_log);
        mRNLogToggle = (ImageView) findViewById(R.id.iv_test_rn_log);
        mIvWebCacheToggle = (ImageView) findViewById(R.id.iv_test_use_cache);
        // Both flags are read from storage so the icons match the saved settings when the screen
        // opens.
        mRnTestLogToggle = UserUtils.getRNTestLogToggle(this);
        mRNLogToggle.setImageResource(mRnTestLogToggle ? R.mipmap.skill_toggle_on : R.mipmap.skill_toggle_off);
        mWebViewCacheToggle = UserUtils.getWebCacheToggle(this);
        mIvWebCacheToggle.setImageResource(mWebViewCacheToggle ? R.mipmap.skill_toggle_on : R.mipmap.skill_toggle_off);

        mIvNotification = (RelativeLayout) findViewById(R.id.rl_test_notification);

    }

    @Override
    public void initData() {
        mSrcList = new ArrayList<>();

        TestBean testBean = new TestBean();
        testBean.setIcon(R.mipmap.icon_shop_shopdynamic_active);
        testBean.setText("特使数据1");
        mSrcList.add(testBean);

        TestBean testBean1 = new TestBean();
        testBean1.setIcon(R.mipmap.icon_shop_shopdynamic_dynamic);
        testBean1.setText("特使数据2");
        mSrcList.add(testBean1);
    }

    @Override
    public void initListener() {
        mRlH5Test.setOnClickListener(this);
        mRlNativeTest.setOnClickListener(this);
        mRlRouter.setOnClickListener(this);
        mRN.setOnClickListener(this);
        mRNLogToggle.setOnClickListener(this);
        mIvWebCacheToggle.setOnClickListener(this);
        mIvNotification.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to WmdaAgent before the id switch runs.
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.rl_h5:
                String url = mEtUrl.getText().toString();
                // An empty field falls back to the last saved test URL. A typed URL is saved
                // first, so it becomes the default on the next visit.
                if (TextUtils.isEmpty(url)) {
                    url = AppPrefersUtil.getInstance().getTestH5Url();
                } else {
                    AppPrefersUtil.getInstance().setTestH5Url(url);
                }
                RouterCommonBean bean = new RouterCommonBean();
                // The params string is a JSON object of three string flags, e.g.
                // {"isShowTitleBar":"1","isShowClose":"1","openWebCache":"true"}. Key order may
                // vary because the source is a HashMap.
                bean.setState("1");
                bean.setJumpType("2");
                bean.setUrl(url);
                Map map = new HashMap();
                map.put("isShowTitleBar", "1");
                map.put("isShowClose", "1");
                map.put("openWebCache", "true");
                JSONObject js = new JSONObject(map);
                String params = js.toString();
                bean.setParams(params);

                RouterUtil.Companion.pageTrans(TestActivity.this, bean);

                break;
            case R.id.rl_native:
                // Opens ShopLocationActivity with a fixed sample address, and latitude and
                // longitude passed as strings.
                Intent intent = new Intent();
                intent.setClass(this, ShopLocationActivity.class);
                intent.putExtra("shop_address", "示例地址");
                intent.putExtra("shop_latitude", "39.900000");
                intent.putExtra("shop_longitude", "116.400000");
                startActivity(intent);
                break;
            case R.id.rl_test_router:
                String url1 = "hysjt://native/page/core/materialSelection";
                Uri uri = Uri.parse(url1);

                HRouter.Companion.getINSTANCE().transfer(this, uri, null, 0, null, null);
                break;
            case R.id.rl_test_http:
                // Plays the bundled bell sound asset as audible feedback for this row.
                AssestVoiceUtils.getInstance().init(this, "family_service_bell.mp3").speak();

                String url2 = mEtUrl.getText().toString();
                // Only a typed URL is stored here; this row never opens a page.
                if (TextUtils.isEmpty(url2)) {
                    AppPrefersUtil.getInstance().getTestH5Url();
                } else {
                    AppPrefersUtil.getInstance().setTestH5Url(url2);
                }

                // Collect device, user and system info and report it in the background
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a new thread. Any exception is caught and ignored, so a failure
                        // while collecting data sends no report and shows nothing.
                        try {
                            DeviceInfo deviceInfo = new DeviceInfo();
                            SysInfo sysInfo = new SysInfo();
                            UserInfo uInfo = new UserInfo();
                            // The user block holds the SIM network name, the stored phone number
                            // and the user id.
                            uInfo.setNetWork(PhoneInfoutils.getSimeName(TestActivity.this));
                            uInfo.setPhone(UserUtils.getUmcPhone(TestActivity.this));
                            uInfo.setUid(UserUtils.getUserId(TestActivity.this));
                            // The device block holds the platform (fixed at 1), the model, the OS
                            // version and the app version name.
                            deviceInfo.setPlatform(1);
                            deviceInfo.setPhoneType(PhoneInfoutils.getSystemModel());
                            deviceInfo.setOs(PhoneInfoutils.getSystemVersion());
                            deviceInfo.setAppVersion(AppUtils.getVersionName(TestActivity.this));
                            // The system block holds the current activity, CPU and memory rates, a
                            // fixed fps of "60" and the current time in milliseconds as a string.
                            sysInfo.setActivity(PhoneInfoutils.getCurrentActivity(TestActivity.this));
                            sysInfo.setCpuInfo(CpuInfoCheckUtils.getCpuRate());
                            sysInfo.setMemInfo(MemoryChekcUtils.getMemoryRate(TestActivity.this));
                            sysInfo.setFps("60");
                            sysInfo.setTimeStamp(System.currentTimeMillis() + "");

                            // The payload is appType "1" plus the three beans, serialized together
                            // by fastjson into one JSON body. The same text is logged under the
                            // tag AppInfoService.
                            Map<String, Object> map2 = new HashMap<>();
                            map2.put("appType", 1 + "");
                            map2.put("deviceInfo", deviceInfo);
                            map2.put("userInfo", uInfo);
                            map2.put("sysInfo", sysInfo);
                            Log.d("AppInfoService", JSON.toJSONString(map2));
                            OkHttpUtils.post("https://report.example/appReport")
                                    .postJson(JSON.toJSONString(map2))
                                    .execute(new JsonCallback<Object>() {
                                        // The server reply is not used.
                                        @Override
                                        public void onResponse(boolean isFromCache, Object obj, Request request, Response response) {
                                        }
                                    });
                        } catch (Exception e) {

                        }
                    }
                }).start();

                break;
            case R.id.rl_test_rn:

                WubaRNTestManager.getInstance().startRNTestActivity(TestActivity.this);
                break;
            case R.id.iv_test_rn_log:
                // Flip the flag, save it, then redraw the icon, so memory, storage and UI stay in
                // step.
                mRnTestLogToggle = !mRnTestLogToggle;
                UserUtils.setRNTestLogToggle(this, mRnTestLogToggle);
                mRNLogToggle.setImageResource(mRnTestLogToggle ? R.mipmap.skill_toggle_on : R.mipmap.skill_toggle_off);
                break;
            case R.id.iv_test_use_cache:
                // Same flip-save-redraw sequence for the web-cache flag.
                mWebViewCacheToggle = !mWebViewCacheToggle;
                UserUtils.setWebCacheToggle(this, mWebViewCacheToggle);
                mIvWebCacheToggle.setImageResource(mWebViewCacheToggle ? R.mipmap.skill_toggle_on : R.mipmap.skill_toggle_off);
                break;
            case R.id.rl_test_notification:
                // Tapping the notification opens UpdateUserInfoActivity. NEW_TASK is set because
                // the intent is started from the application context, not from an activity.
                Intent applicationContext = new Intent(UIKitEnvi.appContext, UpdateUserInfoActivity.class);
                applicationContext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // A random id from 0 to 99 (e.g. Math.random() 0.427 gives 42) is used as both the
                // PendingIntent request code and the notification id. A repeated id replaces the
                // earlier notification, and FLAG_UPDATE_CURRENT updates the matching
                // PendingIntent.
                int id = (int) (Math.random() * 100);
                PendingIntent pendingIntent1 =
                        PendingIntent.getActivity(UIKitEnvi.appContext, id, applicationContext, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder bufferBuilder1 = new NotificationCompat.Builder(UIKitEnvi.appContext)
                        .setTicker("系统消息")
                        .setContentTitle("test title")
                        .setContentText("test content")
                        .setSmallIcon(R.drawable.icon_transparent)
                        .setLargeIcon(BitmapFactory.decodeResource(UIKitEnvi.appContext.getResources(), R.drawable.icon))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent1)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);
                // From Android 8.0 a notification must name a channel; the same channel id is
                // created below, before notify.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    bufferBuilder1.setChannelId(WPushNotify.CHANNEL_ID);
                }
                Notification bufferNotification1 = bufferBuilder1.build();
                // The default sound is added to the built notification's defaults bitmask, not set
                // on the builder.
                bufferNotification1.defaults |= Notification.DEFAULT_SOUND;
                NotificationManager mNM1 = (NotificationManager) UIKitEnvi.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // If the service is unavailable, nothing is posted.
                if (mNM1 != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Creating a channel that already exists does not change its importance,
                        // so repeated taps are harmless here.
                        NotificationChannel notificationChannel = new NotificationChannel(WPushNotify.CHANNEL_ID, WPushNotify.CHANNEL_NAME_CHAT, NotificationManager.IMPORTANCE_DEFAULT);
                        mNM1.createNotificationChannel(notificationChannel);
                    }
                    mNM1.notify(id, bufferNotification1);
                }

                break;
        }
    }

    /**
     * Fetches the my/home endpoint and logs the parsed MyHomeResponse as JSON. A null result is
     * not logged.
     */
    public void testHttpApi() {

        OkHttpUtils.get("https://api.example/app/my/home")
                .execute(new JsonCallback<MyHomeResponse>() {
                    @Override
                    public void onResponse(boolean isFromCache, MyHomeResponse myHomeResponse, Request request, Response response) {
                        if (myHomeResponse != null) {
                            Log.d("onResponse", "onResponse: " + JSON.toJSONString(myHomeResponse));
                        }
                    }
                });

    }

    /**
     * Static, so the value is shared by every instance. Each start flips it between 1 and 2: 3 - 1
     * = 2 and 3 - 2 = 1, so starting from 1 the first call sends 2.
     */
    static int type = 1;

    /**
     * 测试用的方法。
     * 开启悬浮订单
     */
    private void startFloatCus() {
        // The overlay permission check exists only from API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Log.d("OrderFloatService", "OrderFloatService application init1");
            // With permission, the service starts with the next orderType. Without it, the overlay
            // settings screen opens, and type is not flipped.
            if (Settings.canDrawOverlays(this)) {
                Log.d("OrderFloatService", "OrderFloatService application init2");
                Intent float_intent = new Intent(this, OrderFloatService.class);
                // Flip before putting the extra, so this call sends the new value.
                type = 3 - type;
                float_intent.putExtra("orderType", type);
                startService(float_intent);
            } else {
                Log.d("OrderFloatService", "OrderFloatService application init3");
                //若没有权限，提示获取.
                Intent activityTs = new Intent((Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
                startActivity(activityTs);
            }
        } else {
            //SDK在23以下，不用管.
            Log.d("OrderFloatService", "OrderFloatService application init4");
            // Below API 23 no overlay check is made; the same flip and start happen directly.
            Intent float_intent = new Intent(this, OrderFloatService.class);
            type = 3 - type;
            float_intent.putExtra("orderType", type);
            startService(float_intent);
        }
    }
}
