/*
 * Connects the app's Flutter screens, hosted through FlutterBoost, to native Android features.
 * initFlutter configures FlutterBoost with a router for native pages. When the engine is created,
 * it registers the method channel, the event channel and the crash plugin on that engine's Dart
 * executor. Dart calls methods by name over the method channel, and initMainMethod sends each name
 * to a private handler. The handler reads arguments, works with preferences, dialogs, location,
 * HTTP or sharing helpers, and answers through the MethodChannel.Result, usually as a JSON string.
 * Native code pushes back to Dart through the static mMainChannel and mEventSink, which stay null
 * until the engine registers them and Dart listens. Nearly every handler works on FlutterBoost's
 * current activity.
 */
package com.dortefen.smarthousekeeping.flutter;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ralbevex.cache.manager.WebResourceCacheManager;
import com.commonhttp.bean.TempResponse;
import com.commonhttp.callback.DialogCallback;
import com.commonhttp.callback.JsonCallback;
import com.db.helper.CallDetailDaoOperate;
import com.db.helper.CallListDaoOperate;
import com.db.helper.ContactRemarkDaoOperate;
import com.db.sp.SettingPushPreferUtil;
import com.google.gson.Gson;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.Platform;
import com.idlefish.flutterboost.Utils;
import com.idlefish.flutterboost.interfaces.INativeRouter;
import com.soldavik.utils.LocationManager;
import com.netbean.AuthCheckParamBean;
import com.netbean.LocalCityData;
import com.netbean.RouterCommonBean;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.BaseRequest;
import com.zenberix.HyPermissionManager;
import com.zenberix.HyPermissionRequestCallback;
import com.utils.AppInfoUtils;
import com.utils.ClipboardUtils;
import com.utils.DpPxUtil;
import com.utils.NotificationsUtil;
import com.utils.PageSwitchUtils;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.utils.UserUtils;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.utils.maidian.WMDAUtils;
import com.view.commonview.CommonDialog;
import com.view.dialog.CallPhoneCountDownDialog;
import com.view.sharecompview.MYSHARE_MEDIA;
import com.view.sharecompview.ShareCompUtils;
import com.view.sharecompview.ShareEntity;
import com.view.sheet.NormalActionSheet;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.CancelAccountActivity;
import com.dortefen.smarthousekeeping.activity.saas.SGuidePageActivity;
import com.dortefen.smarthousekeeping.bean.FootmarkStateReponse;
import com.dortefen.smarthousekeeping.bean.enterprise.EnterpriseBean;
import com.dortefen.smarthousekeeping.bean.enterprise.EnterpriseCheckData;
import com.dortefen.smarthousekeeping.bean.enterprise.EnterpriseCheckResult;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.hychat.util.HyUiUtil;
import com.dortefen.smarthousekeeping.sp.HomeDataSpUtil;
import com.dortefen.smarthousekeeping.ui.dialog.InfoPromoteDialog;
import com.dortefen.smarthousekeeping.ui.dialog.LogoutDialog;
import com.dortefen.smarthousekeeping.utils.AccountUtil;
import com.dortefen.smarthousekeeping.utils.AdUtil;
import com.dortefen.smarthousekeeping.utils.AuthCheckUtils;
import com.dortefen.smarthousekeeping.utils.FileUtils;
import com.dortefen.smarthousekeeping.utils.HyToastUtils;
import com.dortefen.smarthousekeeping.utils.LogoutUtil;
import com.dortefen.smarthousekeeping.utils.MapToObject;
import com.dortefen.smarthousekeeping.utils.VolumeChangeObserver;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class FlutterUtil {
    /**
     * Set in onListen and cleared in onCancel inside initEventChannel. sendSuccessEvent drops
     * events while it is null, so anything sent before Dart subscribes, or after it cancels, is
     * lost.
     */
    static EventChannel.EventSink mEventSink = null;
    /**
     * Channel name shared with the Dart side. Both ends must use this exact string or no call ever
     * reaches the handler.
     */
    public static final String methodChannel = "flutter.huangye.dortefen.com:merchant";
    public static final String eventChannel = "merchant/event";
    /**
     * Assigned by initMainMethod each time the engine is created. sendSuccessToFlutter does
     * nothing while it is still null.
     */
    public static MethodChannel mMainChannel = null;

    /**
     * The constants from here down are the method names Dart sends, and the switch in
     * initMainMethod matches on their values. The value is not always the constant's name:
     * getUserHead is "gUserHead", getCustomerSortAy is "gcustomerSortAy". Changing a value breaks
     * the matching Dart call.
     */
    public static final String getIsMobileValidate = "getIsMobileValidate";
    public static final String getUmcPhone = "getUmcPhone";
    public static final String goToHomePage = "goToHomePage";
    public static final String getGuideABVersion = "getGuideABVersion";
    public static final String getDispCityId = "get_dispCityId";
    public static final String setCateId = "set_cate_id";
    public static final String setCateIds = "set_cate_ids";
    public static final String getUserGuideCityFlag = "getUserGuideCityFlag";
    public static final String isNewUser = "isNewUser";
    public static final String logOut = "logOut";
    public static final String setUserMboId = "setUserMboId";
    public static final String getAccountRole = "getAccountRole";
    public static final String currentLocation = "currentLocation";
    public static final String searchAddress = "searchAddress";
    public static final String requestQrScanPermission = "requestQrScanPermission";
    public static final String requestLocationPermission = "requestLocationPermission";
    public static final String getUserHead = "gUserHead";
    public static final String settingDefaultState = "settingDefaultState";
    public static final String exit = "exit";
    public static final String cancelAccount = "cancelAccount";
    public static final String recordClickedServiceItemInfo = "recordClickedServiceItemInfo";
    public static final String getAllServiceDataParam = "getAllServiceDataParam";
    public static final String settingClearCache = "settingClearCache";
    public static final String unbindAccount = "unbindAccount";
    public static final String getNetworkStatus = "getNetworkStatus";
    public static final String showPhoneCallCountDownDialog = "showPhoneCallCountDownDialog";
    public static final String setValidate = "setValidate";
    public static final String authCheck = "authCheck";
    public static final String invokeCardGameFirstComeIn = "invokeCardGameFirstComeIn";
    public static final String statusBarHeight = "statusBarHeight";
    public static final String voiceSwitch = "voiceSwitch";
    public static final String vibrateSwitch = "vibrateSwitch";
    public static final String jump58IMPage = "jump58IMPage";
    public static final String getCustomerSortAy = "gcustomerSortAy";
    public static final String setCustomerSortAy = "scustomerSortAy";
    public static final String httpGetMethod = "httpGetMethod";
    public static final String httpPostMethod = "httpPostMethod";
    public static final String switchFamilyServicePage = "switchFamilyServicePage";
    public static final String nightSwitch = "nightSwitch";
    public static final String messageIfNeedOptimize = "messageIfNeedOptimize";
    public static final String getLocationData = "getLocationData";
    public static final String updateSPStringValue = "updateSPStringValue";
    public static final String showToast = "showToast";
    public static final String getCurrentAppType = "getCurrentAppType";
    public static final String share = "share";
    public static final String upgradeEnterpriseAccount = "upgradeEnterpriseAccount";
    /**
     * The constant is named getChooseCityData, but Dart must send "get_selectCityId" to reach the
     * getChooseCityData handler.
     */
    public static final String getChooseCityData = "get_selectCityId";
    public static final String shareMiniApps = "shareMiniApps";
    public static final String showTuiGuangDialog = "showTuiGuangDialog";
    public static final String showJumpWeChatDialog = "showJumpWeChatDialog";
    public static final String wmdaPoint = "wmdaPoint";
    public static final String spMethod = "spMethod";

    /**
     * Unbind confirmation dialog, kept across calls by showUnBindDialog so repeated taps reuse one
     * dialog instead of stacking new ones. The local variable of the same name in
     * showJumpWeChatDialog hides this field there.
     */
    private static CommonDialog commonDialog;

    /**
     * Only item in the logout action sheet built by exit. onClick compares the tapped value with
     * element 0, so the sheet and the check stay in step only while both read from this array.
     */
    private static final String[] otherLables = {"退出登录"};

    /**
     * Must run once with the Application before any Flutter page opens. It builds the FlutterBoost
     * platform configuration and hands it to FlutterBoost.instance().init. Channel setup is
     * deferred to the lifecycle listener because the Dart executor exists only after the engine is
     * created.
     */
    public static void initFlutter(Application context) {
        // Handles Flutter requests to open a native page. Utils.assembleUrl merges urlParams into
        // the URL, and PageRouter receives both the combined URL and the raw parameter map.
        INativeRouter nativeRouter =
                (context1, url, urlParams, requestCode, exts) -> {
                    String uriString = Utils.assembleUrl(url, urlParams);
                    PageRouter.openPageByUrl(context1, uriString, urlParams);
                };
        FlutterBoost.BoostLifecycleListener lifecycleListener = new FlutterBoost.BoostLifecycleListener() {
            @Override
            public void beforeCreateEngine() {
            }

            @Override
            public void onEngineCreated() {
                // The channels must be registered on the engine's own Dart executor. Registering
                // on every engine creation means a new engine replaces mMainChannel and the event
                // channel handler.
                DartExecutor executor = FlutterBoost.instance().engineProvider().getDartExecutor();
                FlutterUtil.initMainMethod(executor);
                FlutterUtil.initEventChannel(executor);
                FlutterCrashPlugin.registerWith(executor);
            }

            @Override
            public void onPluginsRegistered() {

            }

            @Override
            public void onEngineDestroy() {

            }
        };

        // IMMEDIATELY starts the engine during init rather than on the first Flutter page.
        // onEngineCreated, and with it channel registration, therefore runs at app start, so
        // native-to-Dart sends work early. Texture render mode is chosen explicitly.
        Platform platform = new FlutterBoost
                .ConfigBuilder(context, nativeRouter)
                .isDebug(false)
                .whenEngineStart(FlutterBoost.ConfigBuilder.IMMEDIATELY)
                .renderMode(FlutterView.RenderMode.texture)
                .lifecycleListener(lifecycleListener)
                .build();
        FlutterBoost.instance().init(platform);
    }

    //初始化方法通道，用于native和dart调用
    public static void initMainMethod(BinaryMessenger binaryMessenger) {
        // A new MethodChannel replaces any earlier one. Later sendSuccessToFlutter calls go to the
        // latest engine.
        mMainChannel = new MethodChannel(binaryMessenger, methodChannel);
        mMainChannel.setMethodCallHandler((call, result) -> {
            // Names not listed here reach the default branch and get notImplemented. Several
            // branches never call result: logOut, setValidate, exit, cancelAccount, unbindAccount,
            // the three switch settings, showToast and several page jumps. Dart should not wait on
            // a reply for those.
            switch (call.method) {
                case getDispCityId:
                    getDispCityId(call, result);
                    break;
                case getChooseCityData:
                    getChooseCityData(call, result);
                    break;
                case setCateId:
                    setCateInfo(call, result);
                    break;
                case setCateIds:
                    setCateListInfo(call, result);
                    break;
                case currentLocation:
                    getCurrentLocation(call, result);
                    break;
                case searchAddress:
                    searchAddress(call, result);
                    break;
                case isNewUser:
                    getNewUserGuideFlag(call, result);
                    break;
                case logOut:
                    logOut();
                    break;
                case getUserGuideCityFlag:
                    getUserGuideCityFlag(call, result);
                    break;
                case setUserMboId:
                    setUserMboId(call, result);
                    break;
                case getAccountRole:
                    getAccountRole(call, result);
                    break;
                case getUmcPhone:
                    getUmcPhoneParams(call, result);
                    break;
                case getIsMobileValidate:
                    getIsMobileValidateParams(call, result);
                    break;
                case setValidate:
                    setIsMobileValidate(call);
                    break;
                case requestQrScanPermission:
                    requestQrScanPermission(call, result);
                    break;
                case requestLocationPermission:
                    requestLocationPermission(call, result);
                    break;
                case getUserHead:
                    getUserHead(call, result);
                    break;
                case settingDefaultState:
                    getSettingDefaultState(call, result);
                    break;
                case goToHomePage:
                    goToHomePage(call, result);
                    break;
                case exit:
                    // Only the tap is logged here. The logout itself happens later, and only if
                    // the user confirms in the action sheet that exit shows.
                    LogUmengAgent.ins().log(LogUmengEnum.LOG_SHEZHIXQY_TCZH);
                    exit();
                    break;
                case cancelAccount:
                    setCancelAccount();
                    break;
                case recordClickedServiceItemInfo:
                    recordClickedServiceItemInfoFunction(call);
                    break;
                case getAllServiceDataParam:
                    getAllServiceDataParams(call, result);
                    break;
                case settingClearCache:
                    clearCache(call, result);
                    break;
                case unbindAccount:
                    setUnbindAccount();
                    break;
                case getNetworkStatus:
                    getNetworkStatusParams(call, result);
                    break;
                case showPhoneCallCountDownDialog:
                    showPhoneCallCountDownDialog(call, result);
                    break;
                case authCheck:
                    authCheckParam(call, result);
                    break;
                case invokeCardGameFirstComeIn:
                    invokeCardGameFirstComeIn(call, result);
                    break;
                case statusBarHeight:
                    getStatusBarHeight(call, result);
                    break;
                case nightSwitch:
                    // Only the exact string "true" turns rest on. null, "", "1" or "TRUE" all take
                    // the close branch. The stored rest state changes later, in the HTTP callback
                    // of openRest or closeRest, not here.
                    String nigBoo = call.argument("openState");
                    if (!TextUtils.isEmpty(nigBoo) && "true".equals(nigBoo)) {
                        openRest();
                    } else {
                        closeRest();
                    }
                    break;
                case voiceSwitch:
                    String voiceBoo = call.argument("openState");
                    // Same "true"-only parsing as nightSwitch, but the value is saved locally at
                    // once with no server call. The analytics event is logged whatever the new
                    // value is.
                    SettingPushPreferUtil.getInstance(HyApplicationContext.getApplication()).savePushSoundAlertState(!TextUtils.isEmpty(voiceBoo) && "true".equals(voiceBoo));
                    LogUmengAgent.ins().log(LogUmengEnum.LOG_SHEZHIXQY_SYTX);
                    break;
                case vibrateSwitch:
                    String vibrateBoo = call.argument("openState");
                    // Mirrors voiceSwitch for the vibrate alert preference, with the same parsing
                    // and the same local-only save.
                    SettingPushPreferUtil.getInstance(HyApplicationContext.getApplication()).savePushVibrateAlertState(!TextUtils.isEmpty(vibrateBoo) && "true".equals(vibrateBoo));
                    LogUmengAgent.ins().log(LogUmengEnum.LOG_SHEZHIXQY_ZDTX);
                    break;
                case jump58IMPage:
                    startHyChatActivity(call, result);
                    break;
                case getCustomerSortAy:
                    getCustomerSortAy(call, result);
                    break;
                case setCustomerSortAy:
                    setCustomerSortAy(call, result);
                    break;
                case switchFamilyServicePage:
                    switchFamilyServicePage(call, result);
                    break;
                case messageIfNeedOptimize:
                    getMessageIfNeedOptimize(call, result);
                    break;
                case getLocationData:
                    getLocationData(call, result);
                    break;
                case getCurrentAppType:
                    getCurrentAppType(call, result);
                    break;
                case updateSPStringValue:
                    updateSPStringValue(call, result);
                    break;
                case showToast:
                    handleToast(HyApplicationContext.getApplication(), call);
                    break;
                case httpGetMethod:
                    // Only the URL comes from this branch. request copies the "params" map onto
                    // the builder and shapes the reply the same way for GET and POST.
                    String urlGetString = call.argument("url");
                    request(call, result, OkHttpUtils.get(urlGetString));
                    break;
                case httpPostMethod:
                    String urlPostString = call.argument("url");
                    // Same as the GET branch, except the builder comes from OkHttpUtils.post, so
                    // params are sent as a POST request.
                    request(call, result, OkHttpUtils.post(urlPostString));
                    break;
                case share:
                    share(call, result);
                    break;
                case upgradeEnterpriseAccount:
                    doUpgradeEnterpriseAccount(call, result);
                    break;
                case getGuideABVersion:
                    getGuideABVersion(call, result);
                    break;
                case shareMiniApps:
                    shareMiniApps(call, result);
                    break;
                case spMethod:
                    spMethod(call, result);
                    break;
                case showTuiGuangDialog:
                    showTuiGuangDialog(call, result);
                    break;
                case showJumpWeChatDialog:
                    showJumpWeChatDialog(call, result);
                    break;
                case wmdaPoint:
                    // The application context is passed rather than the current activity, so event
                    // tracking does not depend on a foreground activity.
                    wmdaPoint(HyApplicationContext.getApplication(), call, result);
                    break;
                default:
                    result.notImplemented();
                    break;
            }
        });
    }

    /**
     * Replies with a JSON string holding the keys "userHead" and "userNicKName". Dart must read
     * the nickname key with that exact spelling.
     */
    private static void getUserHead(MethodCall call, MethodChannel.Result result) {
        JSONObject jsonObject = new JSONObject();
        String userHead = UserUtils.getUserPortrait(FlutterBoost.instance().currentActivity());
        String userNickName = UserUtils.getNickName(FlutterBoost.instance().currentActivity());
        jsonObject.put("userHead", userHead);
        jsonObject.put("userNicKName", userNickName);
        result.success(jsonObject.toJSONString());
    }

    /**
     * Converts the Dart "params" map into an AuthCheckParamBean through MapToObject, then runs the
     * auth check against "url" on the current activity. A missing or empty map does nothing. A
     * conversion or check failure is only printed. No reply is sent in any case.
     */
    private static void authCheckParam(MethodCall call, MethodChannel.Result result) {
        String url = call.argument("url");
        Map params = call.argument("params");
        if (params != null && params.size() > 0) {
            try {
                AuthCheckParamBean bean = (AuthCheckParamBean) MapToObject.mapToBean(params, AuthCheckParamBean.class);
                AuthCheckUtils.authCheck(FlutterBoost.instance().currentActivity(), bean, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delegates the post-splash or ad jump to AdUtil on the current activity. Dart receives no
     * reply.
     */
    private static void goToHomePage(MethodCall call, MethodChannel.Result result) {
        AdUtil.adJumpLogic(FlutterBoost.instance().currentActivity());
    }

    /**
     * Asks LoginClient's enterprise service to upgrade the account, passing type 2. When that
     * callback fires, it calls the upgrade callback endpoint with a progress dialog on the current
     * activity. The reply is always a string, so Dart can only tell success by the exact value
     * "0". Anything else is a message to display.
     */
    private static void doUpgradeEnterpriseAccount(MethodCall call, MethodChannel.Result result) {
        LoginClient.getEnterpriseService().upgradeAccount(2, passportCommonBean -> {
            OkHttpUtils.get("https://api.merchant-app.example/app/enterprise/user/upgrade/callback").execute(new DialogCallback<String>(FlutterBoost.instance().currentActivity()) {
                @Override
                public void onResponse(boolean isFromCache, String json, Request request, Response response) {
                    // Gson parses the raw body. A null bean or a null result falls through to the
                    // generic failure message below.
                    EnterpriseBean enterpriseBean = new Gson().fromJson(json, EnterpriseBean.class);
                    if (enterpriseBean != null) {
                        EnterpriseCheckResult checkResult = enterpriseBean.getResult();
                        if (checkResult != null) {
                            EnterpriseCheckData checkData = checkResult.getData();
                            if (checkData != null) {
                                // Example: data with state true replies "0". State false replies
                                // the server's msg, such as a reason text. A null data object also
                                // replies msg.
                                result.success(checkData.getState() ? "0" : enterpriseBean.getMsg());
                            } else {
                                result.success(enterpriseBean.getMsg());
                            }
                            // Returning here stops the fallback reply below. A Flutter Result
                            // accepts only one reply per call.
                            return;
                        }
                    }
                    result.success("升级失败，网络异常");
                }

                @Override
                public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                    super.onError(isFromCache, call, response, e);
                    // Network errors get the same fixed failure text as an unparseable body, after
                    // the base DialogCallback has done its own error handling.
                    result.success("升级失败，网络异常");
                }
            });
        });
    }


    /**
     * Builds and shows a promotion dialog for the given infoId on the current activity. No reply
     * is sent.
     */
    private static void showTuiGuangDialog(MethodCall call, MethodChannel.Result result) {
        String infoId = call.argument("infoId");
        InfoPromoteDialog dialog = new InfoPromoteDialog(FlutterBoost.instance().currentActivity(), infoId);
        dialog.show();
    }

    /**
     * Shows a dialog with the merchant's chat ID. Confirming copies the ID, opens the chat app and
     * records a follow-up; cancelling only records the choice. Each outcome logs a WMDAUtils
     * event: 10213 when shown, 10214 with buttonType 102 for confirm and 101 for cancel. The reply
     * is null and is sent right after the dialog opens, before the user chooses.
     */
    private static void showJumpWeChatDialog(MethodCall call, MethodChannel.Result result) {
        final String wechatName = call.argument("wechatName");
        final String mboId = call.argument("mboId");
        final String pageType = call.argument("pageType");
        // A new dialog is built on every call. This local hides the static commonDialog, so this
        // flow never touches the unbind dialog.
        final CommonDialog commonDialog = new CommonDialog(FlutterBoost.instance().currentActivity());
        commonDialog.setContent("商户微信号:" + wechatName);
        commonDialog.setContentSize(15);
        commonDialog.setContentColor(R.color.common_text_gray_black);
        commonDialog.setBtnCancelColor(R.color.common_text_gray_black);
        commonDialog.setBtnSureText("复制并跳转微信");
        commonDialog.setBtnSureColor(R.color.pay58sdk_color_ff552e);
        commonDialog.setButtonSize(15);
        commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickSure() {
                // A single try covers copy, launch, tracking and the follow-up request. An
                // exception at any step skips all the steps after it, with no message.
                try {
                    // An empty or null name is not copied, but the app launch and tracking still
                    // go ahead.
                    if (!TextUtils.isEmpty(wechatName)) {
                        ClipboardUtils.copy(FlutterBoost.instance().currentActivity(), wechatName);
                    }
                    PackageManager packageManager = FlutterBoost.instance().currentActivity().getPackageManager();
                    Intent it = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                    FlutterBoost.instance().currentActivity().startActivity(it);

                    // Same tracking keys as the show and cancel paths. Only buttonType separates
                    // confirm ("102") from cancel ("101"). mboId and pageType pass through from
                    // Dart unchanged.
                    Map<String, String> params = new HashMap<>();
                    params.put("source", "");
                    params.put("shangjiID", mboId);
                    params.put("popType", "2");
                    params.put("lob", "shangjiatong");
                    params.put("pageType", pageType);
                    params.put("buttonType", "102");
                    WMDAUtils.points(10214L, FlutterBoost.instance().currentActivity(), params);

                    // The follow-up record is sent from a new thread, and its response is ignored.
                    // Whether the record was stored is never reported to Dart or the user.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            OkHttpUtils.get("https://api.merchant-app.example/app/boc/follow/add")
                                    .params("mboId", mboId)
                                    .params("type", "3")
                                    .params("desc", "通过微信联系了客户")
                                    .execute(new JsonCallback<Object>() {
                                        @Override
                                        public void onResponse(boolean isFromCache, Object jsonResponse, Request request, Response response) {

                                        }
                                    });
                        }
                    }).start();
                } catch (Exception e) {
                }
            }

            @Override
            public void onDialogClickCancel() {
                // The dialog is dismissed before tracking, so a tracking failure cannot leave it
                // on screen.
                commonDialog.dismiss();
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("source", "");
                    params.put("shangjiID", mboId);
                    params.put("popType", "2");
                    params.put("lob", "shangjiatong");
                    params.put("pageType", pageType);
                    params.put("buttonType", "101");
                    WMDAUtils.points(10214L, FlutterBoost.instance().currentActivity(), params);
                } catch (Exception e) {
                }
            }
        });
        if (!commonDialog.isShowing()) {
            commonDialog.show();
            try {
                Map<String, String> params = new HashMap<>();
                params.put("source", "");
                params.put("shangjiID", mboId);
                params.put("popType", "2");
                params.put("lob", "shangjiatong");
                params.put("pageType", pageType);
                // The show event uses 10213 and has no buttonType key, which tells it apart from
                // the two click events logged under 10214.
                WMDAUtils.points(10213L, FlutterBoost.instance().currentActivity(), params);
            } catch (Exception e) {
            }
        }
        result.success(null);
    }

    /**
     * Sends a WMDAUtils event. eventId is parsed as a long, and every value in the optional
     * "params" map becomes a String. Example: eventId "10213" with {"pageType": 1} sends 10213
     * with {"pageType": "1"}. An empty or missing map uses the overload without params. A
     * non-numeric eventId or a null map value lands in the catch, which only logs, so Dart then
     * gets no reply.
     */
    private static void wmdaPoint(Context context, MethodCall call, MethodChannel.Result result) {
        try {
            Map params = call.argument("params");
            Log.e("FlutterUtil", "params:" + params);
            String eventId = call.argument("eventId");
            Map<String, String> param = new HashMap<>();
            if (params != null && params.size() > 0) {
                Set keys = params.keySet();
                if (keys != null && keys.size() > 0) {
                    for (Object k : keys) {
                        // Keys are cast to String, so Dart must send string keys. Values go
                        // through toString, which turns numbers and booleans into their text form.
                        param.put((String) k, params.get(k).toString());
                    }
                }
                WMDAUtils.points(Long.parseLong(eventId), context, param);
            } else {
                WMDAUtils.points(Long.parseLong(eventId), context);
            }
            // The reply is plain text made of the event ID and a success suffix, not JSON.
            result.success(eventId + "事件埋点成功");
            Log.e("FlutterUtil", "wmdaPoint:eventId = " + eventId + ", params = " + param);
        } catch (Exception e) {
            Log.e("FlutterUtil", "wmdaPoint:" + e.getMessage());
        }
    }

    /**
     * Generic HTTP proxy for Dart. Each entry of the "params" argument becomes a string request
     * parameter: 3 becomes "3", and a null value becomes "null". The reply is the response
     * re-serialized as a JSON object string. A specific account-type error becomes a success reply
     * with status "700". Any other failure becomes result.error with code "network_error".
     */
    private static void request(MethodCall call, MethodChannel.Result result, BaseRequest request) {
        Map map = call.argument("params");
        // The map is iterated directly, so Dart must always send a "params" argument, even an
        // empty map.
        for (Object object : map.entrySet()) {
            Map.Entry entry = (Map.Entry) object;
            request.params((String) entry.getKey(), entry.getValue() + "");
        }
        request.execute(new JsonCallback<String>() {
            @Override
            public void onResponse(boolean isFromCache, String jsonResponse, Request request, Response response) {
                if (StringUtil.isNotEmpty(jsonResponse)) {
                    // The body is parsed with fastjson and then serialized again, so Dart receives
                    // a normalized JSON object string. If parsing yields null, no reply is sent.
                    JSONObject res = JSON.parseObject(jsonResponse);
                    if (res != null) {
                        result.success(res.toString());
                    }
                } else {
                    // An empty body shows a toast and sends no reply, so the Dart call is left
                    // without an answer.
                    ToastUtils.showToast("网络异常，请稍后再试");
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // Only an exception whose message exactly equals the account-type text takes this
                // branch. Dart receives it as an ordinary success with status "700" and msg set to
                // that text, so it can handle it like a server response.
                if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().equals("账号类型不合法")) {
                    JSONObject json = new JSONObject();
                    json.put("status", "700");
                    json.put("msg", "账号类型不合法");
                    result.success(json.toString());
                } else {
                    result.error("network_error", "request_error_or_parse_error", null);
                }
            }
        });
    }

    //初始化事件通道，用于native向dart发送消息
    public static void initEventChannel(BinaryMessenger binaryMessenger) {
        // The stream handler only tracks the sink. Values are pushed later by sendSuccessEvent,
        // and only while Dart is listening.
        EventChannel eventChannel = new EventChannel(binaryMessenger, FlutterUtil.eventChannel);
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {

            @Override
            public void onListen(Object object, EventChannel.EventSink sink) {
                mEventSink = sink;
            }

            @Override
            public void onCancel(Object object) {
                mEventSink = null;
            }
        });
    }

    //通过event通道传递到flutter
    public static void sendSuccessEvent(String args) {
        // The null check makes the send a silent no-op when nobody is listening. Nothing is queued
        // for later.
        if (null != mEventSink) {
            mEventSink.success(args);
        }
    }

    //通过main通道传递到flutter
    public static void sendSuccessToFlutter(String args) {
        if (mMainChannel != null) {
            // The string is used as the Dart method name, with no arguments and no result
            // callback. Example: recordClickedServiceItemInfoFunction sends
            // "all_service_data_success".
            mMainChannel.invokeMethod(args, null);
        }
    }

    /**
     * Shares the title, description, URL and image URL from Dart to two fixed targets, the chat
     * app and its moments feed. Optional analytics IDs in "pointList" become LogUmengEnum values
     * passed along with the share.
     */
    private static void share(MethodCall call, MethodChannel.Result result) {
        MYSHARE_MEDIA[] shareMedias = {
                MYSHARE_MEDIA.WEIXIN,
                MYSHARE_MEDIA.WEIXIN_CIRCLE
        };
        String shareTitle = call.argument("title");
        String shareDescription = call.argument("describe");
        String shareUrl = call.argument("url");
        String shareIcon = call.argument("imgUrl");
        ShareEntity shareEntity = new ShareEntity(
                shareTitle,
                shareDescription,
                shareUrl,
                shareIcon);

        // Stays null when pointList is missing or empty, so toShare receives no tracking enums at
        // all.
        LogUmengEnum[] logUmengEnums = null;
        // A failure partway through, such as a non-String element, is swallowed. The array then
        // keeps the enums already filled and null in the remaining slots.
        try {
            List pointList = call.argument("pointList");
            if (pointList != null && pointList.size() > 0) {
                logUmengEnums = new LogUmengEnum[pointList.size()];
                for (int i = 0; i < pointList.size(); i++) {
                    logUmengEnums[i] = LogUmengEnum.getEnumById((String) pointList.get(i));
                }
            }
        } catch (Exception e) {
        }

        ShareCompUtils.getInstance().toShare(shareEntity, shareMedias, logUmengEnums,
                FlutterBoost.instance().currentActivity());
        // Replies null as soon as the share has been handed off. Dart does not learn whether the
        // user completed the share.
        result.success(null);
    }

    private static void spMethod(MethodCall call, MethodChannel.Result result) {
        String className = call.argument("className");
        // Both className and methodName are required. A missing one replies with error code "1"
        // and stops before any lookup.
        if (TextUtils.isEmpty(className)) {
            result.error("1", "className 不能为空", null);
            return;
        }
        String methodName = call.argument("methodName");
        if (TextUtils.isEmpty(methodName)) {
            result.error("1", "method 不能为空", null);
            return;
        }
        List arguments = call.argument("params");
        if (arguments == null) {
            arguments = new ArrayList(1);
        }
        arguments.add(0, HyApplicationContext.getApplication());

        try {
            Class clz = Class.forName(className);
            Method[] methods = clz.getMethods();
            for (Method method : methods) {
                if (method.getName().equals(methodName)) {
                    Object res = method.invoke(clz, arguments.toArray());
                    result.success(res);
                    return;
                }
            }
        } catch (Exception e) {
            result.error("1", "反射调用失败", String.valueOf(e));
        }

    }

    /**
     * City-scoped keyword search of up to 20 results. Only the first result is returned, as JSON
     * with "shopAddress" plus "latitude" and "longitude" when the result has a location. No match
     * shows a toast and replies null. An empty list under NO_ERROR shows the toast but sends no
     * reply, and other error codes send nothing at all.
     */
    private static void searchAddress(MethodCall call, MethodChannel.Result result) {
        // 创建POI检索实例
        PoiSearch poiSearch = PoiSearch.newInstance();
        // 创建POI市内检索参数类
        PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
        String city = call.argument("city");
        String name = call.argument("keyword");
        // POI检索城市和关键字
        poiCitySearchOption.city(city);
        poiCitySearchOption.keyword(name);
        // The page size caps how many results come back, but only index 0 is used below.
        poiCitySearchOption.pageCapacity(20); // 设置每页容量

        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A null result and RESULT_NOT_FOUND are treated alike: toast plus a null reply,
                // so Dart can tell "nothing found" apart from an address.
                if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    ToastUtils.showToast("没有该位置");
                    result.success(null);
                    return;
                }
                if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<PoiInfo> poiList = poiResult.getAllPoi();
                    if (poiList != null && poiList.size() > 0) {
                        // A null first entry sends no reply and no toast.
                        PoiInfo model = poiList.get(0);
                        if (model != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("shopAddress", model.address);
                            if (model.location != null) {
                                jsonObject.put("latitude", model.location.latitude);
                                jsonObject.put("longitude", model.location.longitude);
                            }
                            result.success(jsonObject.toJSONString());
                        }
                    } else {
                        ToastUtils.showToast("没有该位置");
                    }
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        // 发起POI市内检索请求
        poiSearch.searchInCity(poiCitySearchOption);
    }

    /**
     * Public so native code can reuse it. "type" is parsed with Integer.parseInt and defaults to 0
     * when empty or null, so Dart must send it as a numeric string like "1". A non-numeric value
     * throws.
     */
    public static void handleToast(Context context, MethodCall methodCall) {
        String content = methodCall.argument("msg");
        String type = methodCall.argument("type");
        HyToastUtils.showToast(context, content, StringUtil.isNotEmpty(type) ? Integer.parseInt(type) : 0);
    }

    /**
     * Replies only when the LocationManager listener fires, with latitude and longitude as the
     * strings it delivers. The listener's parameter order is longitude first, so the JSON keys are
     * set by name rather than by position.
     */
    private static void getCurrentLocation(MethodCall call, MethodChannel.Result result) {
        LocationManager locationManager = new LocationManager(HyApplicationContext.getApplication(), new LocationManager.LatLonListener() {

            @Override
            public void onReceive(String longitude, String latitude) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("latitude", latitude);
                jsonObject.put("longitude", longitude);
                result.success(jsonObject.toJSONString());
            }
        });
    }

    /**
     * Reads or writes the card-game first-visit flag with an inverted string encoding. get replies
     * "0" when the stored flag is true and "1" when false. set stores true only when params is
     * "0", then replies "0". Any other method value sends no reply.
     */
    private static void invokeCardGameFirstComeIn(MethodCall call, MethodChannel.Result result) {
        String method = call.argument("method");
        String params = call.argument("params");
        if ("get".equals(method)) {
            boolean isFirstCome = UserUtils.getCardGameFirstComeIn(HyApplicationContext.getApplication());
            result.success(isFirstCome ? "0" : "1");
        } else if ("set".equals(method)) {
            UserUtils.setCardGameFirstComeIn(HyApplicationContext.getApplication(), "0".equals(params));
            result.success("0");
        }
    }

    /**
     * Reads the system status_bar_height dimension and converts pixels to dp with DpPxUtil. The
     * reply is JSON holding that number as a string. Example: 72 px on a density-3.0 screen is
     * about 24 dp. If the resource is not found, the height stays 0 and the reply is "0" after
     * conversion.
     */
    private static void getStatusBarHeight(MethodCall call, MethodChannel.Result result) {
        int statusBarHeightPx = 0;
        int resourceId = HyApplicationContext.getApplication().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeightPx = HyApplicationContext.getApplication().getResources().getDimensionPixelSize(resourceId);
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("statusBarHeight", String.valueOf(DpPxUtil.px2dip(HyApplicationContext.getApplication(), statusBarHeightPx)));
        result.success(jsonObject.toJSONString());
    }

    /**
     * Key-value access to UserUtils string storage. get replies with the stored value for "key".
     * set stores "params" under "key" and replies "0". Any other method sends no reply.
     */
    private static void updateSPStringValue(MethodCall call, MethodChannel.Result result) {
        String method = call.argument("method");
        String key = call.argument("key");
        String params = call.argument("params");
        if ("get".equals(method)) {
            String value = UserUtils.getStringValue(HyApplicationContext.getApplication(), key);
            result.success(value);
        } else if ("set".equals(method)) {
            UserUtils.setStringValue(HyApplicationContext.getApplication(), key, params);
            result.success("0");
        }
    }

    /**
     * The dialog is created and getPhoneNumber is called on it instead of show, so the dialog
     * itself drives what happens next. Dart gets a null reply right away.
     */
    private static void showPhoneCallCountDownDialog(MethodCall call, MethodChannel.Result result) {
        String mobo = call.argument("mboId");
        String pageType = call.argument("pageType");
        CallPhoneCountDownDialog dialog = new CallPhoneCountDownDialog(FlutterBoost.instance().currentActivity(),
                mobo, pageType);
        dialog.getPhoneNumber();
        result.success(null);
    }

    /**
     * The "userId" argument is passed to HyUiUtil as the chat target. FLAG_ACTIVITY_NEW_TASK is
     * set before starting. No reply is sent.
     */
    private static void startHyChatActivity(MethodCall call, MethodChannel.Result result) {
        String enterpriseId = call.argument("userId");
        Intent intent = HyUiUtil.createToChatActivity(FlutterBoost.instance().currentActivity(), 2, enterpriseId, 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FlutterBoost.instance().currentActivity().startActivity(intent);
    }

    /**
     * Collects the settings screen state in one JSON reply. nightState is true only when the
     * stored trace-rest state is 1, the value openRest saves after the server confirms. cacheSize
     * is the current size string, and accountBindState is the numeric account role.
     */
    private static void getSettingDefaultState(MethodCall call, MethodChannel.Result result) {
        JSONObject jsonObject = new JSONObject();
        boolean voiceState = SettingPushPreferUtil.getInstance(HyApplicationContext.getApplication()).isPushSoundAlertOpened();
        boolean vibrateState = SettingPushPreferUtil.getInstance(HyApplicationContext.getApplication()).isPushVibrateAlertOpened();
        boolean isDefault = UserUtils.getTraceRestState(HyApplicationContext.getApplication()) == 1;
        jsonObject.put("voiceState", voiceState);
        jsonObject.put("vibrateState", vibrateState);
        jsonObject.put("nightState", isDefault);
        jsonObject.put("cacheSize", initCacheSize());
        jsonObject.put("accountBindState", AccountUtil.getAccountRole());
        result.success(jsonObject.toJSONString());
    }

    /**
     * Deletes the app cache directory and the web resource cache, then measures the cache again.
     * The reply shows the size after clearing, not a fixed zero.
     */
    private static void clearCache(MethodCall call, MethodChannel.Result result) {
        JSONObject jsonObject = new JSONObject();
        String imageCache = FileUtils.getCacheDirPath(HyApplicationContext.getApplication());
        FileUtils.deleteDolderFile(imageCache, true);
        WebResourceCacheManager.getInstance().clearWebCache();
        jsonObject.put("cacheSize", initCacheSize());
        result.success(jsonObject.toJSONString());
    }

    /**
     * Replies with the recently used service entry IDs. "entrances" holds a JSON array serialized
     * as a string inside the outer JSON. Example: IDs a and b give
     * {"entrances":"[{\"id\":\"a\"},{\"id\":\"b\"}]"}. With no history, "entrances" is "".
     */
    private static void getAllServiceDataParams(MethodCall call, MethodChannel.Result result) {
        String entrances = "";
        List<RouterCommonBean> userDatas = HomeDataSpUtil.getInstance().getLastUseList(FlutterBoost.instance().currentActivity());
        if (userDatas != null && userDatas.size() > 0) {
            List<Map> mapList = new ArrayList<>();
            for (RouterCommonBean bean : userDatas) {
                Map<String, String> maps = new HashMap<>();
                maps.put("id", bean.getId());
                mapList.add(maps);
            }
            entrances = JSON.toJSONString(mapList);
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("entrances", entrances);
        result.success(jsonObject.toJSONString());
    }

    /**
     * Connectivity becomes "1" for connected or "0" otherwise, wrapped under the shared
     * "entrances" key like the other small getters.
     */
    private static void getNetworkStatusParams(MethodCall call, MethodChannel.Result result) {
        boolean isNetworkConnected = AppInfoUtils.isNetworkConnected(FlutterBoost.instance().currentActivity());
        String entrances = isNetworkConnected ? "1" : "0";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("entrances", entrances);
        result.success(jsonObject.toJSONString());
    }

    /**
     * Reads "mobile_validate" straight from the private "user" SharedPreferences file, defaulting
     * to false. The reply is "1" or "0" under "entrances".
     */
    private static void getIsMobileValidateParams(MethodCall call, MethodChannel.Result result) {
        SharedPreferences sharedPreferences = FlutterBoost.instance().currentActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        boolean isValidate = sharedPreferences.getBoolean("mobile_validate", false);
        String entrances = isValidate ? "1" : "0";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("entrances", entrances);
        result.success(jsonObject.toJSONString());
    }

    private static void getUmcPhoneParams(MethodCall call, MethodChannel.Result result) {
        String entrances = UserUtils.getUmcPhone(FlutterBoost.instance().currentActivity());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("entrances", entrances);
        result.success(jsonObject.toJSONString());
    }

    /**
     * Only the exact string "1" stores true. Any other value stores false. The "isMobileValidate"
     * argument must be present. No reply is sent.
     */
    private static void setIsMobileValidate(MethodCall call) {
        String mobileValidate = call.argument("isMobileValidate");
        UserUtils.setIsMobileValidate(FlutterBoost.instance().currentActivity(), mobileValidate.equals("1"));
    }

    /**
     * Shared by getSettingDefaultState and clearCache so both report the size the same way.
     */
    private static String initCacheSize() {
        return FileUtils.getCacheSize(HyApplicationContext.getApplication());
    }

    /**
     * Asks the server to turn rest mode off. A data state of "1" stores 0 (rest off); any other
     * state, or an error, stores 1, so the local switch follows the server's answer. A null
     * response or null data leaves the stored state as it was.
     */
    private static void closeRest() {
        OkHttpUtils.get("https://api.merchant-app.example/app/trace/rest/close").execute(new DialogCallback<FootmarkStateReponse>(FlutterBoost.instance().currentActivity()) {
            @Override
            public void onResponse(boolean isFromCache, FootmarkStateReponse footmarkStateReponse, Request request, Response response) {
                if (footmarkStateReponse == null || footmarkStateReponse.getData() == null) return;
                if ("1".equals(footmarkStateReponse.getData().getState())) {
                    UserUtils.setTraceRestState(FlutterBoost.instance().currentActivity(), 0);
                } else {
                    UserUtils.setTraceRestState(FlutterBoost.instance().currentActivity(), 1);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                UserUtils.setTraceRestState(FlutterBoost.instance().currentActivity(), 1);
            }
        });
    }

    /**
     * Opposite of closeRest. Data state "1" stores 1 (rest on). Any other state shows the server's
     * message and stores 0, and a network error also stores 0. A null response leaves the state
     * unchanged.
     */
    private static void openRest() {
        OkHttpUtils.get("https://api.merchant-app.example/app/trace/rest/open").execute(new DialogCallback<FootmarkStateReponse>(FlutterBoost.instance().currentActivity()) {
            @Override
            public void onResponse(boolean isFromCache, FootmarkStateReponse footmarkStateReponse, Request request, Response response) {
                if (footmarkStateReponse != null && footmarkStateReponse.getData() != null) {
                    if ("1".equals(footmarkStateReponse.getData().getState())) {
                        UserUtils.setTraceRestState(FlutterBoost.instance().currentActivity(), 1);
                    } else {
                        Toast.makeText(FlutterBoost.instance().currentActivity(), footmarkStateReponse.getData().getMsg(), Toast.LENGTH_SHORT).show();
                        UserUtils.setTraceRestState(FlutterBoost.instance().currentActivity(), 0);
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                UserUtils.setTraceRestState(FlutterBoost.instance().currentActivity(), 0);
            }
        });
    }

    /**
     * Logs the unbind tap first. Nothing is sent to the server until the user confirms in the
     * dialog.
     */
    private static void setUnbindAccount() {
        LogUmengAgent.ins().log(LogUmengEnum.LOG_SZ_JCBDMZH);
        showUnBindDialog();
    }

    /**
     * Saves the tapped item ID as the latest used service, then tells Dart through the main
     * channel so it can reload the list, which getAllServiceDataParams reads back.
     */
    private static void recordClickedServiceItemInfoFunction(MethodCall call) {
        RouterCommonBean bean = new RouterCommonBean();
        String itemId = call.argument("itemId");
        bean.setId(itemId);
        HomeDataSpUtil.getInstance().saveLastUseItem(FlutterBoost.instance().currentActivity(), bean);
        sendSuccessToFlutter("all_service_data_success");
    }

    /**
     * Reuses the static dialog while it is showing and builds a new one only when there is none or
     * it is hidden. The second check then shows it once, so rapid calls never open two dialogs.
     */
    private static void showUnBindDialog() {
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new CommonDialog(FlutterBoost.instance().currentActivity());
            commonDialog.setBtnCancelColor(R.color.common_text_gray);
            commonDialog.setContent("解除绑定后，您将不能再查看,操作主账号的任何信息，确定解绑吗?");
            commonDialog.setContentColor(R.color.common_text_gray);
            commonDialog.setBtnCancelColor(R.color.common_text_gray);
            commonDialog.setBtnSureText("确认");
            commonDialog.setBtnCancelText("取消");
            commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClickSure() {
                    LogUmengAgent.ins().log(LogUmengEnum.LOG_JCBDMZH_QD);
                    unBindRequest();
                }

                @Override
                public void onDialogClickCancel() {
                    LogUmengAgent.ins().log(LogUmengEnum.LOG_JCBDMZH_QX);
                    commonDialog.dismiss();
                }
            });
        }
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    /**
     * Detaches this sub-account from its main account. Only status "0" counts as success; it shows
     * a toast, deletes the local call data and opens a LogoutDialog asking the user to log in
     * again. Any other status does nothing visible.
     */
    private static void unBindRequest() {
        OkHttpUtils.get("https://api.merchant-app.example/app/master/slave/subUnbindMaster")
                .execute(new DialogCallback<TempResponse>(FlutterBoost.instance().currentActivity()) {
                    @Override
                    public void onResponse(boolean isFromCache, TempResponse tempResponse, Request request, Response response) {
                        if (tempResponse != null && tempResponse.getStatus().equals("0")) {
                            Toast.makeText(FlutterBoost.instance().currentActivity(), "子账号删除成功，您将不再能查看、操作原主账号任何信息",
                                    Toast.LENGTH_SHORT).show();
                            // deleteCallDB reads the user ID at the moment it is called, so it
                            // runs before the logout dialog is created.
                            deleteCallDB();
                            new LogoutDialog(FlutterBoost.instance().currentActivity(), "身份变更，请重新登录");
                        }
                    }
                });
    }

    /**
     * Removes call details, call lists and contact remarks for the current user ID only. Rows of
     * other users stay.
     */
    private static void deleteCallDB() {
        String userId = UserUtils.getUserId(FlutterBoost.instance().currentActivity());
        CallDetailDaoOperate.deleteByUserId(userId);
        CallListDaoOperate.deleteByUserId(userId);
        ContactRemarkDaoOperate.deleteByUserId(userId);
    }

    /**
     * Opens the native account cancellation screen. The flow continues there, not through this
     * channel.
     */
    private static void setCancelAccount() {
        PageSwitchUtils.goToActivity(FlutterBoost.instance().currentActivity(), CancelAccountActivity.class);
    }

    /**
     * Shows an action sheet with the single logout item. Logout runs only when the tapped value
     * equals otherLables[0]. Dismissing the sheet does nothing.
     */
    private static void exit() {
        new NormalActionSheet(FlutterBoost.instance().currentActivity()).builder().setTitle("是否确定退出登录")
                .setItems(Arrays.asList(otherLables)).setListener(new NormalActionSheet.OnNormalItemClickListener() {
            @Override
            public void onClick(String value) {
                if (value.equals(otherLables[0])) {
                    LogoutUtil.logout(HyApplicationContext.getApplication());
                }
            }
        }).show();
    }


    private static void getNewUserGuideFlag(MethodCall call, MethodChannel.Result result) {
        // Passes the stored new-user guide flag through unchanged. Its format is whatever
        // UserUtils stores.
        result.success(UserUtils.getNewUserGuideFlag(FlutterBoost.instance().currentActivity()));
    }

    private static void getAccountRole(MethodCall call, MethodChannel.Result result) {
        // The numeric role is sent as a string, while getSettingDefaultState sends the same role
        // as a number.
        result.success(String.valueOf(AccountUtil.getAccountRole()));
    }

    private static void getDispCityId(MethodCall call, MethodChannel.Result result) {
        result.success(UserUtils.getCityCode(FlutterBoost.instance().currentActivity()));
    }

    /**
     * Saves the chosen category as the profession ID and name. Both cateId and cateName are
     * required, otherwise nothing is saved. A null thirdCateIds is stored as "" so the stored
     * value is never null. No reply is sent.
     */
    private static void setCateInfo(MethodCall call, MethodChannel.Result result) {
        String cateName = call.argument("cateName");
        String cateId = call.argument("cateId");
        String thirdCateIds = call.argument("thirdCateIds");
        if (TextUtils.isEmpty(cateId) || TextUtils.isEmpty(cateName)) {
            return;
        }
        UserUtils.setProfessionId(FlutterBoost.instance().currentActivity(), cateId);
        UserUtils.setProfessionName(FlutterBoost.instance().currentActivity(), cateName);
        UserUtils.setProfessionThirdCateId(FlutterBoost.instance().currentActivity(), thirdCateIds == null ? "" : thirdCateIds);
    }

    /**
     * The whole argument map is forwarded to ShareCompUtils. A null or empty map skips the share.
     * No reply either way.
     */
    private static void shareMiniApps(MethodCall call, MethodChannel.Result result) {
        Map map = (Map) call.arguments();
        if (map != null && map.size() > 0) {
            ShareCompUtils.shareMiniAppsNative(FlutterBoost.instance().currentActivity(), map);
        }
    }

    private static void getGuideABVersion(MethodCall call, MethodChannel.Result result) {
        result.success(UserUtils.getUserGuideVersionFlag(FlutterBoost.instance().currentActivity()));
    }

    /**
     * Stores the guide's mboId and url as given, null included. No reply is sent.
     */
    private static void setUserMboId(MethodCall call, MethodChannel.Result result) {
        String mboId = call.argument("mboId");
        String url = call.argument("url");
        UserUtils.setUserGuideBoId(FlutterBoost.instance().currentActivity(), mboId);
        UserUtils.setUserGuideUrl(FlutterBoost.instance().currentActivity(), url);
    }

    private static void getUserGuideCityFlag(MethodCall call, MethodChannel.Result result) {
        result.success(UserUtils.getUserGuideCityFlag(FlutterBoost.instance().currentActivity()));
    }

    /**
     * Opens SGuidePageActivity with goWhere "1", the extra that activity reads to pick its
     * destination. No reply is sent.
     */
    private static void switchFamilyServicePage(MethodCall call, MethodChannel.Result result) {
        Intent intent = new Intent(FlutterBoost.instance().currentActivity(), SGuidePageActivity.class);
        intent.putExtra("goWhere", "1");
        FlutterBoost.instance().currentActivity().startActivity(intent);
    }

    /**
     * Replies "1" when alert settings need attention, otherwise "0". Attention is needed when
     * music volume is at most 20% of maximum, notifications are off, or the sound or vibrate alert
     * is off. Example: volume 3 of 15 gives 0.20, so "1". Volume 4 of 15 gives 0.27, so "0" if
     * everything else is on.
     */
    private static void getMessageIfNeedOptimize(MethodCall call, MethodChannel.Result result) {
        boolean voice = SettingPushPreferUtil.getInstance(FlutterBoost.instance().currentActivity()).isPushSoundAlertOpened();
        boolean vibrate = SettingPushPreferUtil.getInstance(FlutterBoost.instance().currentActivity()).isPushVibrateAlertOpened();

        VolumeChangeObserver volumeChangeObserver = new VolumeChangeObserver(FlutterBoost.instance().currentActivity());
        int musicVolume = volumeChangeObserver.getCurrentMusicVolume();
        int maxVolume = volumeChangeObserver.getMaxMusicVolume();
        // The ratio is rounded to two decimals with a fixed US locale so the decimal separator is
        // always a dot. Double.valueOf can then parse it on any device language.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        Double volume = Double.valueOf(decimalFormat.format((float) musicVolume / (float) maxVolume));
        boolean push = NotificationsUtil.isNotificationEnabled(FlutterBoost.instance().currentActivity());
        if (volume <= 0.2 || !push || !voice || !vibrate) {
            //需要优化配置
            result.success("1");
        } else {
            result.success("0");
        }
    }

    /**
     * Login role "1" and "2" pass through. Any other stored role is reported as "0".
     */
    private static void getCurrentAppType(MethodCall call, MethodChannel.Result result) {
        String role = UserUtils.getUserLoginRole(FlutterBoost.instance().currentActivity());
        switch (role) {
            case "1":
                result.success("1");
                break;
            case "2":
                result.success("2");
                break;
            default:
                result.success("0");
                break;
        }
    }

    /**
     * Requests camera permission on the current activity. Replies "1" when granted and "0" when
     * not, so Dart can decide whether to open the scanner.
     */
    private static void requestQrScanPermission(MethodCall call, MethodChannel.Result result) {
        String[] permissions = {Manifest.permission.CAMERA};
        HyPermissionManager.requestPermission(FlutterBoost.instance().currentActivity(), permissions, new HyPermissionRequestCallback() {
            @Override
            public void onAllPermissionGranted() {
                try {
                    result.success("1");
                } catch (Exception e) {
                }
            }

            @Override
            public void onAllPermissionNotGranted() {
                result.success("0");
            }
        });
    }

    /**
     * Same pattern as requestQrScanPermission, for fine location. Replies "1" or "0".
     */
    private static void requestLocationPermission(MethodCall call, MethodChannel.Result result) {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        HyPermissionManager.requestPermission(FlutterBoost.instance().currentActivity(), permissions, new HyPermissionRequestCallback() {
            @Override
            public void onAllPermissionGranted() {
                try {
                    result.success("1");
                } catch (Exception e) {
                }
            }

            @Override
            public void onAllPermissionNotGranted() {
                result.success("0");
            }
        });
    }

    /**
     * Gets coordinates, then asks the server which city they fall in. On success it saves the real
     * city code, city name and sub-name, and replies with cityId, cityName and the coordinates. A
     * response without data sends no reply. On a network error it replies with a fixed default
     * city ID and name plus the coordinates, and saves nothing.
     */
    private static void getLocationData(MethodCall call, MethodChannel.Result result) {
        LocationManager locationManager = new LocationManager(FlutterBoost.instance().currentActivity(), new LocationManager.LatLonListener() {

            @Override
            public void onReceive(String longitude, String latitude) {
                OkHttpUtils.get("https://api.merchant-app.example/api/v1/zhjzapp/global/local")
                        .params("longitude", longitude)
                        .params("latitude", latitude)
                        .execute(new JsonCallback<LocalCityData>() {
                            @Override
                            public void onResponse(boolean isFromCache, LocalCityData localCityData, Request request, Response response) {
                                if (localCityData != null && localCityData.getData() != null) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("cityId", localCityData.getData().getDispCityId());
                                    jsonObject.put("cityName", localCityData.getData().getCityName());
                                    UserUtils.setRealCityCode(FlutterBoost.instance().currentActivity(), localCityData.getData().getDispCityId());
                                    UserUtils.setRealCityName(FlutterBoost.instance().currentActivity(), localCityData.getData().getCityName());
                                    UserUtils.setRealDirName(FlutterBoost.instance().currentActivity(), localCityData.getData().getSubName());
                                    jsonObject.put("latitude", latitude);
                                    jsonObject.put("longitude", longitude);
                                    result.success(jsonObject.toJSONString());
                                }
                            }

                            @Override
                            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                                super.onError(isFromCache, call, response, e);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("cityId", "1");
                                jsonObject.put("cityName", "北京");
                                jsonObject.put("latitude", latitude);
                                jsonObject.put("longitude", longitude);
                                result.success(jsonObject.toJSONString());
                            }
                        });
            }
        });
    }

    private static void getChooseCityData(MethodCall call, MethodChannel.Result result) {
        // Passes the stored selected-city data through unchanged. Its format is whatever UserUtils
        // stores.
        result.success(UserUtils.getCityData(FlutterBoost.instance().currentActivity()));
    }

    /**
     * Replies with the tab order as a JSON array. With nothing stored, the five default tabs are
     * used. A stored list of five or more is used as-is. A shorter list keeps the first two
     * default tabs fixed and fills slots 2 to 4 from it, leaving "" for missing ones. Example:
     * stored ["微聊","访客"] gives ["未接","通话","微聊","访客",""].
     */
    private static void getCustomerSortAy(MethodCall call, MethodChannel.Result result) {
        String cList = UserUtils.getUserTabConfig(FlutterBoost.instance().currentActivity());
        String customerSortAy[] = new String[]{"未接", "通话", "微聊", "访客", "商机"};
        if (!TextUtils.isEmpty(cList)) {//代表有排序
            if (JSON.parseArray(cList) != null) {
                String listTemp[] = JSON.parseArray(cList).toArray(new String[0]);
                if (listTemp.length < 5) {
                    //数量不足时，前两项固定，后三项取自已存配置
                    String customerSortAyTest[] = {"未接", "通话", "", "", ""};
                    // Copies at most three stored entries, starting at index 2, so a short list
                    // can never overflow the five slots.
                    System.arraycopy(listTemp, 0, customerSortAyTest, 2, Math.min(3, listTemp.length));
                    customerSortAy = customerSortAyTest;
                } else {
                    customerSortAy = listTemp;
                }
            }
        }
        result.success(JSON.toJSONString(customerSortAy));
    }

    /**
     * Saves the Dart list as a JSON array string for getCustomerSortAy to read. A null or empty
     * list is ignored, so the previous order stays. No reply is sent.
     */
    private static void setCustomerSortAy(MethodCall call, MethodChannel.Result result) {
        ArrayList value = call.argument("sortList");
        if (value != null && value.size() > 0) {
            UserUtils.setUserTabConfig(FlutterBoost.instance().currentActivity(), JSON.toJSONString(value.toArray()));
        }
    }

    /**
     * Stores the whole cateIds JSON string first. Then it parses it as a list of maps and saves
     * the first element's cateId and cateName as the profession. Example:
     * [{"cateId":"5","cateName":"A"},...] sets the profession to 5 and A. If the first element
     * lacks either field, only the raw string is saved.
     */
    private static void setCateListInfo(MethodCall call, MethodChannel.Result result) {
        String cateIds = call.argument("cateIds");
        if (TextUtils.isEmpty(cateIds)) {
            return;
        }

        UserUtils.setUserGuideCateIdList(FlutterBoost.instance().currentActivity(), cateIds);

        List<Map<String, String>> maps = JSON.parseObject(cateIds, new TypeReference<List<Map<String, String>>>() {
        });
        if (maps != null && maps.size() > 0) {
            Map<String, String> map = maps.get(0);
            String cateName = map.get("cateName");
            String cateId = map.get("cateId");
            if (TextUtils.isEmpty(cateId) || TextUtils.isEmpty(cateName)) {
                return;
            }

            UserUtils.setProfessionId(FlutterBoost.instance().currentActivity(), cateId);
            UserUtils.setProfessionName(FlutterBoost.instance().currentActivity(), cateName);
        }
    }

    private static void logOut() {
        // Logs out at once with the application context, unlike exit, which asks for confirmation
        // first. No reply is sent.
        LogoutUtil.logout(HyApplicationContext.getApplication());
    }
}
