/*
 * Connects the shared library layer to this app: the first call to ins() creates the single
 * instance and registers it through setDistribute, and library code then calls back through it.
 * Most methods turn a class name, Flutter URL or router URI into a started screen or a filled-in
 * Intent. The location methods answer the WebView JavaScript bridge asynchronously, and the update
 * methods fetch version info and show the update dialog. The static uuid and the mLogoutDialog
 * field are the only state the methods share.
 */
package com.dortefen.smarthousekeeping.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.common.gmacs.parse.message.Message;
import com.commonhttp.callback.DialogCallback;
import com.db.dao.SystemNotificationDetial;
import com.db.helper.SystemNotificationOperate;
import com.distribute.LibraryDistribute;
import com.google.gson.Gson;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.soldavik.utils.LocationManager;
import com.netbean.AuthCheckParamBean;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.utils.PageSwitchUtils;
import com.utils.SpUtils;
import com.utils.UserUtils;
import com.utils.eventbus.AutoChatMessageEvent;
import com.utils.push.PushNotification;
import com.view.base.CommonHybridActicity;
import com.view.commonview.CommonDialog;
import com.dortefen.huangye.hrouter.HRouter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.OnlineWebViewActivity;
import com.dortefen.smarthousekeeping.activity.QrcodeActivity;
import com.dortefen.smarthousekeeping.activity.card.PostInfoActivity;
import com.dortefen.smarthousekeeping.activity.card.PostVideoActivity;
import com.dortefen.smarthousekeeping.activity.homepage.HomepageActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.BusiCollegeCateListActivity;
import com.dortefen.smarthousekeeping.activity.shop.FangXinServiceActivity;
import com.dortefen.smarthousekeeping.activity.trace.Trace;
import com.dortefen.smarthousekeeping.adapter.WelfareTaskAdapter;
import com.dortefen.smarthousekeeping.bean.UpdateInfoResponse;
import com.dortefen.smarthousekeeping.flutter.FlutterUtil;
import com.dortefen.smarthousekeeping.flutter.MerchantFlutterActivity;
import com.dortefen.smarthousekeeping.flutter.PageRouter;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.hychat.util.HyUiUtil;
import com.dortefen.smarthousekeeping.service.GetServiceTime;
import com.dortefen.smarthousekeeping.ui.dialog.LogoutDialog;
import com.dortefen.smarthousekeeping.utils.AccountUtil;
import com.dortefen.smarthousekeeping.utils.AdUtil;
import com.dortefen.smarthousekeeping.utils.AuthCheckUtils;
import com.dortefen.smarthousekeeping.utils.BDLocationUtils;
import com.dortefen.smarthousekeeping.utils.LogoutUtil;
import com.dortefen.smarthousekeeping.utils.UpdateUtils;
import com.dortefen.smarthousekeeping.utils.performance.PhoneInfoutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AppDistribute extends LibraryDistribute {
    /**
     * Created at most once per check in ins(); every getter below works on this one instance.
     */
    private static AppDistribute self;

    private CommonDialog mLogoutDialog;
    /**
     * Double-checked lazy creation; setDistribute runs only when the instance is first built, so
     * the library is handed the same object for the life of the process.
     */
    public static AppDistribute ins() {
        if (self == null) {
            synchronized (AppDistribute.class) {
                if (self == null) {
                    self = new AppDistribute();
                    setDistribute(self);
                }
            }
        }
        return self;
    }

    @Override
    public Context getApplication(){
        return HyApplicationContext.getApplication();
    }
    @Override
    public void addToActivityList(Activity activity){
        HyApplicationLike.getHyApplicationLike().addActivity(activity);
    }
    @Override
    public void removeFromActivityList(Activity activity){
        HyApplicationLike.getHyApplicationLike().removeActivity(activity);
    }

    /**
     * intName is appended to "com.dortefen.smarthousekeeping.activity.", so a subpackage path such as
     * "shop.X" also resolves. On a failed lookup the stack trace is printed and a null class is
     * passed on to PageSwitchUtils.
     */
    @Override
    public void gotoActivity(Context context, String intName){
        Class activity = null;
        try {
            //通过路径和类名获取到Activity的类对象
            activity = Class.forName("com.dortefen.smarthousekeeping.activity."+intName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        PageSwitchUtils.goToActivity(context, activity);
    }

    @Override
    public void gotoWChatUIKitActivity(Context context, String intName) {
        // Same lookup-then-start pattern as gotoActivity, but names resolve under the
        // com.android.gmacs.activity package, and a failed lookup still passes a null class on.
        Class activity = null;
        try {
            //通过路径和类名获取到Activity的类对象
            activity = Class.forName("com.android.gmacs.activity."+intName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        PageSwitchUtils.goToActivity(context, activity);
    }

    @Override
    public void gotoActivityWithString(Context context, String intName, Map<String, String> params){
        // The class is resolved before the Flutter checks, so a name routed to Flutter still goes
        // through Class.forName (and may print a lookup failure) even though the class is then
        // ignored.
        Class activity = null;
        try {
            //通过路径和类名获取到Activity的类对象
            activity = Class.forName("com.dortefen.smarthousekeeping.activity."+intName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Matching uses contains, so a subpackage path works too; for example
        // "shop.AccountListActivity" opens the accountlist Flutter page with params, and only
        // names matching none of the four go to a native Activity.
        if (intName.contains("ShopInfoListActivity")){
            PageRouter.openPageByUrl(context, "hysjt://flutter/page/core/shopInfo", params);
        } else if (intName.contains("UpdateShopInfoActivity")){
            PageRouter.openPageByUrl(context, "hysjt://flutter/page/core/updateShopInfo", params);
        } else if (intName.contains("ShopDynamicListActivity")){
            PageRouter.openPageByUrl(context, "hysjt://flutter/page/core/shopDynamic", params);
        } else if (intName.contains("AccountListActivity")){
            PageRouter.openPageByUrl(context, "hysjt://flutter/page/core/accountlist", params);
        } else {
            PageSwitchUtils.goToActivityWithString(context, activity, params);
        }
    }

    @Override
    public void gotoActivitynewTaskWithString(Context context, String intName, Map<String,String> map) {
        // New-task variant; note that PageSwitchUtils takes the map before the class here, the
        // reverse of gotoActivityWithString.
        Class activity = null;
        try {
            //通过路径和类名获取到Activity的类对象
            activity = Class.forName("com.dortefen.smarthousekeeping.activity."+intName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        PageSwitchUtils.goToActivitynewTaskWithString(context, map, activity);
    }

    @Override
    public int getAccountRole() {
        return AccountUtil.getAccountRole();
    }

    @Override
    public void showLogoutDialog(Activity activity, String message) {
        new LogoutDialog(activity, message);
    }

    @Override
    public void decorateHomePageIntent(Context context, Intent intent) {
        // Identical to homeToTrace below: both send the Intent to HomepageActivity with symbol
        // "shophome".
        intent.setClass(context, HomepageActivity.class);
        intent.putExtra("symbol", "shophome");
    }

    @Override
    public void homeToTrace(Context context, Intent intent) {
        intent.setClass(context, HomepageActivity.class);
        intent.putExtra("symbol", "shophome");
    }

    @Override
    public void gotoPostInfoActivity(Context context, Map<String, Object> params) {
        context.startActivity(PostInfoActivity.newIntent(context, params, PostInfoActivity.class));
    }

    @Override
    public void gotoFangXinActivity(Context context, Map<String, Object> params) {
        // A null context or null params makes this a silent no-op.
        if (context != null && params != null)
            context.startActivity(FangXinServiceActivity.newIntent(context, params));
    }

    @Override
    public void executeShopHandShakeMethod(Context context, Map<String,String> contentMap) {
        Intent intent;
        // Opens the chat screen for contentMap's userId when an Intent can be built.
        intent = HyUiUtil.createToChatActivity(context, 2, contentMap.get("userId"), 2);
        if (intent != null) {
            context.startActivity(intent);
        }
        // The message is posted sticky and regardless of whether the chat Intent was null, so a
        // subscriber that registers after the screen opens still receives the pending message.
        EventBus.getDefault().postSticky(new AutoChatMessageEvent(contentMap.get("message")));
    }

    @Override
    public void sendLocationToJs(final Context context, final WebView webview, final String responseId) {
        try {
            // The listener fires asynchronously; only construction failures of LocationManager
            // reach the catch below, not errors inside onReceive.
            new LocationManager(context, new LocationManager.LatLonListener() {
                @Override
                public void onReceive(String longitude, String latitude) {
                    Map map = new HashMap();
                    String cityid = SpUtils.getLocalCityId(context);
                    map.put("cityid",cityid);
                    map.put("latitude", latitude);
                    map.put("longitude", longitude);
                    // responseId is echoed back so the page can match this reply to its request.
                    map.put("responseId", responseId);
                    String data = new Gson().toJson(map);
                    Log.e("BaseWebClient", "_dispatchMessageFromNative(" + data);
                    // The JSON is embedded inside a single-quoted JavaScript string, so the page
                    // receives it as a string argument to parse.
                    webview.loadUrl("javascript:shangjiatongApp._dispatchMessageFromNative('" + data + "')");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendLocationParamToJs(final Context context, final WebView webview) {
        try {
            // Same as sendLocationToJs but with no responseId and a different JavaScript callback
            // name.
            new LocationManager(context, new LocationManager.LatLonListener() {
                @Override
                public void onReceive(String longitude, String latitude) {
                    Map map = new HashMap();
                    String cityid = SpUtils.getLocalCityId(context);
                    map.put("cityid",cityid);
                    map.put("latitude", latitude);
                    map.put("longitude", longitude);
                    String data = new Gson().toJson(map);
                    webview.loadUrl("javascript:shangjiatongApp.getLocationCallback('" + data + "')");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 拍摄视频结果跳转
     *
     * @param context
     * @param requestCode
     * @param maxTime
     */
    @Override
    public void gotoSelectVideoActivityforResult(Activity context, int requestCode, int maxTime) {
        Intent intent = new Intent(context, PostVideoActivity.class);
        intent.putExtra("maxTime",maxTime);
        // comeFrom "jsbridge" tells PostVideoActivity the request came from the web bridge; the
        // result returns to the caller under requestCode.
        intent.putExtra("comeFrom","jsbridge");
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Static, so the value set by setUUID is shared process-wide and reads as null until first
     * set.
     */
    private static String uuid;
    @Override
    public void setUUID(String uuid){
        AppDistribute.uuid = uuid;
    }
    @Override
    public String getUUID(){
        return uuid;
    }

    /**
     * 消息通知列表
     * @param context
     * @param intent
     */
    @Override
    public void decorateSystemNotificationList(Context context, Intent intent){
        intent.setClass(context, MerchantFlutterActivity.class);
        // Opaque Flutter container whose engine is kept alive after the Activity is destroyed; the
        // empty SerializableMap means the page gets no parameters.
        intent.putExtra("background_mode", BoostFlutterActivity.BackgroundMode.opaque.name());
        intent.putExtra("destroy_engine_with_activity", false);
        intent.putExtra("url", "hysjt://flutter/page/core/messagenotifypage");
        intent.putExtra("params", new BoostFlutterActivity.SerializableMap());
    }

    /**
     * 通知详情
     * @param context
     * @param intent
     */
    @Override
    public void decorateSystemNotificationDetail(Context context, Intent intent, PushNotification pushBean){
        intent.setClass(context, CommonHybridActicity.class);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("url", pushBean.getContent());
        // Content type 3 opens the pushed URL with no title bar; any other type shows the bar
        // titled with the push title.
        if (pushBean.getContentType() == 3){
            params.put("isTitleBarShow", "false");
        } else {
            params.put("isTitleBarShow", "true");
            params.put("title", pushBean.getTitle());
        }
        CommonHybridActicity.decorateIntent(params, intent);
    }

    /***
     * 扫描二维码
     * @param context
     */
    @Override
    public void gotoQrcodeActivity(Activity context) {
        context.startActivity(new Intent(context, QrcodeActivity.class));
    }

    @Override
    public void gotoHomePageActivity(Context context, String needJump) {
        // No Activity is started and context is not used; the request is posted as an event for
        // whichever subscriber handles HomePageNeedJump.
        EventBus.getDefault().post(new WelfareTaskAdapter.HomePageNeedJump(needJump));
    }

    @Override
    public void gotoFlutterPage(Context context, String url, Map<String, Object> extraParam) {
        PageRouter.openPageByUrl(context, url, extraParam);
    }

    @Override
    public int getSystemNotificationNum(Context context) {
        // Returns the isReaded value of the first stored notification, not the number of rows; a
        // null context, null list, empty list or null first entry all give 0.
        if (context == null) {
            return 0;
        }
        ArrayList<SystemNotificationDetial> list = SystemNotificationOperate.queryAll(context);
        if (list != null && list.size() != 0 && list.get(0) != null) {
            return list.get(0).getIsReaded();
        }
        return 0;
    }

    @Override
    public void gotoRouter(Activity context, String url) {
        // A null or empty url is ignored; otherwise the URI is handed to HRouter with no extra
        // arguments.
        if (!TextUtils.isEmpty(url)){
            Uri uri = Uri.parse(url);
            HRouter.Companion.getINSTANCE().transfer(context, uri, null, 0, null, null);
        }
    }

    /***
     * 打开在线客服页面
     */
    @Override
    public void gotoKeFuxiaoWu(Context context, Map<String, Object> extraParam) {
        // Writes into the caller's map, so the caller's extraParam holds these three keys
        // afterwards; a null map cannot be used here.
        extraParam.put("rightTopTitle", "服务进度");
        extraParam.put("rightTopJumpUrl", UserUtils.getOnlineRightTopJumpUrl(context, UserUtils.getUserId(context)));
        extraParam.put("symbol", "speciWaiter");
        context.startActivity(OnlineWebViewActivity.newOnlineIntent(context, extraParam, OnlineWebViewActivity.class));
    }

    /***
     * 检查AppUpdate
     *
     */
    @Override
    public void checkUpdateInfo() {
        // Update info is fetched against the first Activity in the application's list; with no
        // Activities, or a null first entry, nothing is requested.
        List<Activity> activityList = HyApplicationLike.getHyApplicationLike().getActivityList();
        if (activityList != null && activityList.size() > 0) {
            Activity activity  = activityList.get(0);
            if (activity != null) {
                HyApplicationLike.getHyApplicationLike().getAppUpdateInfo(activity);
            }
        }
    }

    @Override
    public void decorateIntentWithString(Context context, Intent intent, String clazzName) {
        try {
            // If the name does not resolve, the stack trace is printed and the Intent's target is
            // left as it was.
            Class clazz = Class.forName("com.dortefen.smarthousekeeping.activity."+clazzName);
            intent.setClass(context, clazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void traceHomePageIntent(Context context, Intent intent) {
        intent.setClass(context, Trace.class);
    }

    @Override
    public void gotoBusiCollegeCateListActivity(Context context, String id, String title, String symbol) {
        context.startActivity(BusiCollegeCateListActivity.newIntent(context, id, title, symbol));
    }

    @Override
    public void gotoGmacsChatActivity(Context context, String userId, String symbol) {
        int transfer ;
        int sch;
        Message.MessageUserInfo info = new Message.MessageUserInfo();
        info.mUserId = userId;
        transfer = 2;
        info.mUserSource = 8;
        sch = 8;
        // The chat Intent is copied into a new Intent so the symbol extra can be added before
        // starting it.
        Intent intent = new Intent(HyUiUtil.createToChatActivity(context, transfer, info.mUserId,sch));
        intent.putExtra("symbol", symbol);
        context.startActivity(intent);
    }

    @Override
    public void goToActivityByHysjt(Context context, String hysjtUrl){
        Uri uri = Uri.parse(hysjtUrl);
        HRouter.Companion.getINSTANCE().transfer(context, uri, null, 0, null, null);
    }

    @Override
    public String getCurrentAppType(Context context) {
        // The context argument is not used; the role is read through the Application held by the
        // registered distribute instance.
        return UserUtils.getUserLoginRole(LibraryDistribute.getDistribute().getApplication());
    }

    @Override
    public String getCurrentActivityName(Context context) {
        return PhoneInfoutils.getCurrentActivity(context);
    }

    @Override
    public void sendEventToFlutter(String event) {
        FlutterUtil.sendSuccessToFlutter(event);
    }

    @Override
    public void directEnterMerchant(Activity activity) {
        AdUtil.adJump(activity);
    }

    @Override
    public String getLatitude(){
        // Concatenation turns the stored coordinate values into strings for the library.
        return BDLocationUtils.latitude + "";
    }
    @Override
    public String getLongitude(){
        return BDLocationUtils.longitude + "";
    }

    @Override
    public void getAppUpdateInfo(Activity activity) {
        // pretime is the time saved by updateVersion the last time an update dialog was shown; the
        // server receives it together with the device SDK level, brand and model.
        String pretime = SpUtils.getAppLastUpdateTime(activity);
        GetRequest appUpdateInfo = (GetRequest) OkHttpUtils.get("https://app.example/api/v1/zhjzapp/update/info")
                .params("pretime", pretime)
                .params("sdk_int", "" + Build.VERSION.SDK_INT)
                .params("brand", Build.BRAND)
                .params("model", Build.MODEL);
        // canclePop is false for this request, and the response is handled by AppUpdateInfo below.
        appUpdateInfo.execute(new AppUpdateInfo(activity, false));
    }

    @Override
    public List<Activity> getActivityList() {
        return HyApplicationLike.getHyApplicationLike().getActivityList();
    }

    @Override
    public Activity getTopActivity() {
        return HyApplicationLike.getHyApplicationLike().getTopActivity();
    }

    @Override
    public String getFlutterUrl(Context context, String type) {
        // Only FLUTTER_SETUP_NETWORK maps to a route; any other type, including null, returns an
        // empty string.
        if ("FLUTTER_SETUP_NETWORK".equals(type)){
            return "hysjt://flutter/page/core/setupnetwork";
        }
        return "";
    }

    @Override
    public void jumpRouter(Context context, AuthCheckParamBean bean, String successJumpUrl) {
        AuthCheckUtils.authCheck(context, bean, successJumpUrl);
    }

    /**
     * Response callback for getAppUpdateInfo; the activity passed to updateVersion is the one this
     * callback was constructed with and holds through DialogCallback.
     */
    private class AppUpdateInfo extends DialogCallback<UpdateInfoResponse> {

        public AppUpdateInfo(Activity activity, boolean canclePop) {
            super(activity, canclePop);
        }

        @Override
        public void onResponse(boolean isFromCache, UpdateInfoResponse appUpdateInfo, Request request, Response response) {
            if (appUpdateInfo != null){
                updateVersion(activity, appUpdateInfo);
            }
        }
    }

    /**
     * The dialog is shown only when showAlert is "1"; then the current service time is saved, so
     * the next getAppUpdateInfo call sends it as pretime. For example, if systemTimeMillis is
     * 1700000000000, the next request carries pretime=1700000000000.
     */
    private void updateVersion(final Activity activity, UpdateInfoResponse updateInfoResponse) {
        UpdateInfoResponse.data infoData = updateInfoResponse.getData();
        if ("1".equals(infoData.getShowAlert())) {
            String isMustUpdate = infoData.getMustUpdate();
            String updateTitle = infoData.getTitle();
            ArrayList<String> updateInfos = infoData.getUpdateInfos();
            String appUrl = infoData.getAppUrl();
            //showUpdatePage
            UpdateUtils.getInstance().showUpdateDialog(activity, appUrl, isMustUpdate, updateTitle, updateInfos);
            SpUtils.setAppLastUpdateTime(activity, "" + GetServiceTime.systemTimeMillis);
        }
    }

    /***
     * 账号异地登录踢出
     */
    @Override
    public synchronized void singleDeviceLoginError() {
        // Nothing is shown when there is no live top Activity, because a dialog needs a window
        // that is not finishing or destroyed.
        Activity activity = HyApplicationLike.getHyApplicationLike().getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()){
            return;
        }
        try {
            // Dismisses any dialog still open from an earlier call, so at most one logout dialog
            // is on screen; synchronized keeps two calls from racing on mLogoutDialog.
            if (mLogoutDialog != null && mLogoutDialog.isShowing()){
                mLogoutDialog.dismiss();
            }
            mLogoutDialog = new CommonDialog(activity);
            // The dialog cannot be dismissed by back or outside taps, and with the sure button
            // hidden the cancel button is the only way out.
            mLogoutDialog.setCancelable(false);
            mLogoutDialog.setCanceledOnTouchOutside(false);
            mLogoutDialog.setContent(activity.getString(R.string.force_exit));
            mLogoutDialog.setBtnSureVisible(View.GONE);
            mLogoutDialog.setBtnCancelText("确定");
            mLogoutDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClickCancel() {
                    // Logging out uses the Application context, so it does not depend on the
                    // Activity that showed the dialog.
                    mLogoutDialog.dismiss();
                    //退出并切换到登录页面
                    LogoutUtil.logout(HyApplicationContext.getApplication());
                }

                @Override
                public void onDialogClickSure() {

                }
            });
            mLogoutDialog.show();
        } catch (Exception e) {

        }

    }

}
