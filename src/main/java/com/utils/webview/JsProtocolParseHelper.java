/*
 * Turns custom-scheme URLs loaded by a WebView into native actions and, when the page asks, sends
 * results back to it. baseProtocolOverrideUrlLoading decodes the URL, strips the bridge prefix,
 * parses the JSON into a BusinessDataBean and routes it. Calls that carry a requestId go to
 * jsRequestReturnMap, which answers through JsParseCallBack.callBackJs, either at once or from a
 * later callback. Calls without one go to jsRequestProtocol, which only acts. Results that arrive
 * later through onActivityResult, uploads or downloads are matched to the page by the requestId
 * kept under currentRequestId in mFieldParameter, so the host must forward its activity results
 * here. Most branches cast the Context to Activity, and onDestroy closes the shared loading
 * dialog.
 */
package com.utils.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.pellenia.AudioFileUtil;
import com.pellenia.exception.AudioException;
import com.pellenia.exception.AudioRecordCreateFileException;
import com.pellenia.exception.AudioRecordNoStorageSpaceException;
import com.pellenia.exception.AudioRecordPermissionRefuseException;
import com.pellenia.recorder.RecorderContract;
import com.pellenia.recorder.impl.AudioRecorder;
import com.pellenia.recorder.impl.FileRepositoryImpl;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.talk.Talk;
import com.commonhttp.bean.TempResponse;
import com.commonhttp.callback.DialogCallback;
import com.commonhttp.callback.JsonCallback;
import com.db.helper.AppLogDetailDaoOperate;
import com.db.helper.CallDetailDaoOperate;
import com.db.helper.CallListDaoOperate;
import com.db.helper.ContactRemarkDaoOperate;
import com.db.sp.JSPrefersUtil;
import com.db.sp.XXIDSPUtils;
import com.renrero.SIPContainer;
import com.renrero.entity.VoiceCallParams;
import com.renrero.manager.VoiceCallProxy;
import com.distribute.LibraryDistribute;
import com.event.SRefreshMinePageEvent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.pririlia.R;
import com.map.OpenMapUtils;
import com.media.CameraActivity;
import com.media.SelectImageActivity;
import com.meeting.DemoMeetingConfig;
import com.meeting.HyPermissionConfig;
import com.meeting.JoinConfig;
import com.meeting.MeetingNotStartConfigImpl;
import com.meeting.MemberListImpl;
import com.meeting.MemberListMoreImpl;
import com.ralbevex.pdfreader.ui.PDFReaderWebViewActivity;
import com.soldavik.utils.LocationManager;
import com.netbean.BusinessDataBean;
import com.netbean.JsonBusinessDataBean;
import com.netbean.JsonNewShareDataBean;
import com.netbean.LocalCityData;
import com.netbean.RouterCommonBean;
import com.netbean.SerializableMap;
import com.netbean.ShareBean;
import com.netbean.ShareMoudleBean;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.okhttputils.request.PostRequest;
import com.pay58.sdk.api.Pay58;
import com.pay58.sdk.base.api.Pay58ResultCallback;
import com.pay58.sdk.base.common.PayResult;
import com.pay58.sdk.order.Order;
import com.paysdk.PaySdkUtil;
import com.zenberix.HyPermissionManager;
import com.zenberix.HyPermissionRequestCallback;
import com.utils.AppInfoUtils;
import com.utils.BitmapUtil;
import com.utils.CommonUriUtils;
import com.utils.DeviceUuidFactory;
import com.utils.ImeiUtils;
import com.utils.JSRouter;
import com.utils.MerchantRouter;
import com.utils.NetworkUtil;
import com.utils.NotificationsUtil;
import com.utils.RouterEnum;
import com.utils.SpUtils;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.utils.UserUtils;
import com.utils.eventbus.CreditRefreshEvent;
import com.utils.eventbus.TraceJumpEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.utils.maidian.WMDAUtils;
import com.utils.pdf.PdfDownloader;
import com.utils.permisson.LocationServiceDialog;
import com.utils.permisson.PermissionsDialog;
import com.utils.router.HyPageRouterUtils;
import com.utils.share.douyin.DouYinApi;
import com.utils.share.kwai.KwaiApi;
import com.utils.share.wechat.WeComApi;
import com.utils.share.wechat.WwImage;
import com.utils.share.wechat.WwWebPage;
import com.utils.share.xhs.XShareType;
import com.utils.share.xhs.XhsApi;
import com.utils.share.xhs.XhsShareEntity;
import com.utils.video.OnVideoDownloadCallback;
import com.utils.video.VideoDownloader;
import com.view.base.CommonHybridActicity;
import com.view.base.HalfCommonHybridActivity;
import com.view.commonview.CommonDialog;
import com.view.loadview.IOSStyleLoading;
import com.view.photo.TimeUtils;
import com.view.picpick.PostPickActivity;
import com.view.picupload.PicUploadActivity;
import com.view.sharecompview.MYSHARE_MEDIA;
import com.view.sharecompview.NewShareCompUtils;
import com.view.sharecompview.ShareCompUtils;
import com.view.sharecompview.ShareEntity;
import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.CertifyItem;
import com.dortefen.huangye.common.audio.AudioOutputFormat;
import com.dortefen.lbg.meeting.api.LBGVideoMeetingSDK;
import com.dortefen.lbg.meeting.api.MeetingSDKConfig;
import com.dortefen.lbg.meeting.api.MeetingSDKConfigBuilder;
import com.dortefen.lbg.meeting.api.SettingConfig;
import com.dortefen.lbg.meeting.lib.utils.PackageInfoUtils;
import com.dortefen.lbg.meeting.lib.utils.UiThreadUtil;
import com.dortefen.loginsdk.enterprise.IEnterpriseService;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.mapcore.listener.OnActivityFinishResultListener;
import com.dortefen.mapcore.utils.ActivityResultManager;
import com.dortefen.xxzl.common.kolkie.PermissionApplyListener;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * @des js协议解析工具类
 */
public class JsProtocolParseHelper {

    /**
     * Page that receives the replies which are not tied to the view passed into a call: activity
     * results, upload and download outcomes, unread counts and the callPaySdk script. Branches
     * that answer within the call use the view argument instead.
     */
    private final WebView mWebView;
    /**
     * Host hooks. Every reply to the page goes through callBackJs on this object, and it also owns
     * the title bar, permission prompts, page routing and finishing the host activity.
     */
    private final JsParseCallBack mJsParseCallBack;

    /**
     * Appended to numbers to turn them into text, as in the chat start time, and used as the
     * default router name when the page sends none.
     */
    private static final String EMPTY_STR = "";

    //新开webview页面
    private static final int REQUEST_CODE_NEW_WINDOW = 12;

    //打电话
    private static final int REQUEST_CODE_CALL_PHONE = 0x06;

    /**
     * 获取联系人
     */
    public static final int REQUEST_CODE_PERMISS_CONTACT = 2381;

    /**
     * Request code whose result onActivityResult reads as a picked contact, answering the page
     * with name and phone; only a RESULT_OK result is used, and any other result sends no reply.
     */
    private static final int REQUEST_CODE_START_CONTACT = 2385;

    /**
     * Public so the host can share it. onActivityResult answers this code with the "list" extra
     * when the upload page returned one, or with an empty map.
     */
    public static final int REQUEST_PIC_UPLOAD_PAGE = 1001;

    public static final int REQUEST_SELECT_FILE = 100;

    /**
     * Request code for the PostPickActivity picker started by nativeImagePicker; 0x385 is 901, the
     * literal onActivityResult checks before calling the saved JS function with the picked list.
     */
    private static final int requestCode = 0x385;

    //连接协议
    private static final String JSBRIDGE_PROTOCOL = "wbbpchannel://";

    /**
     * Result comes back with videoUrl and imageUrl extras, which onActivityResult forwards to the
     * page under currentRequestId even when they are missing.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 15;
    /**
     * Result is a gallery video Uri, which onActivityResult hands to uploadVideo; a cancel or
     * empty Uri replies status "1".
     */
    private static final int REQUEST_CODE_GET_VIDEO = 16;

    /**
     * Result is a document Uri, which onActivityResult hands to uploadPDF; a cancel or empty Uri
     * replies status "1".
     */
    private static final int REQUEST_CODE_GET_PDF = 21;

    /**
     * Shared loading dialog for downloads, uploads and the share flows. It is built lazily, reused
     * while the field is set, and only dismissLoading sets it back to null, so its message comes
     * from whichever flow built it first.
     */
    private IOSStyleLoading mLoadingDialog;


    private final boolean isAllowUniversalAccessFromFileURL = false;

    /**
     * Handed to CertifyApp right before every certification start so the component's permission
     * requests go through HyPermissionManager and the host's own permission flow.
     */
    private final PermissionApplyListener mPermissionApplyListener;

    /**
     * 保存在请求js返回过程中需要记录的字段
     */
    private final Map<String, String> mFieldParameter;

    /**
     * Host context. Most branches cast it to Activity to start pages for results or ask for
     * permissions, so the helper expects to be created with an Activity.
     */
    private final Context mContext;

    /**
     * Only stores the collaborators and builds the permission adapter; nothing is read from the
     * page until baseProtocolOverrideUrlLoading runs.
     */
    public JsProtocolParseHelper(Context context, JsParseCallBack jsParseCallBack, WebView webView) {
        this.mJsParseCallBack = jsParseCallBack;
        this.mContext = context;
        this.mWebView = webView;
        mFieldParameter = new HashMap<>();
        //认证组件申请权限的标准接口
        mPermissionApplyListener = (activityContext, permissionList, callback) -> {
            // The cast assumes the certification component passes an Activity. The two outcomes
            // collapse to one boolean: true only when every requested permission is granted, false
            // otherwise.
            HyPermissionManager.requestPermission((Activity) activityContext, permissionList,
                    new HyPermissionRequestCallback() {
                        @Override
                        public void onAllPermissionGranted() {
                            callback.permissionApplyResult(true);
                        }

                        @Override
                        public void onAllPermissionNotGranted() {
                            callback.permissionApplyResult(false);
                        }
                    });
        };
    }

    /**
     * js的基本的协议解析
     *
     * @param view
     * @param url
     * @return
     */
    public boolean baseProtocolOverrideUrlLoading(WebView view, String url) {
        // Every failure, including a body that is not valid JSON or a payment scheme no app can
        // open, is caught below and the method falls through to return false.
        try {
            String originUrl = URLDecoder.decode(url, "utf-8");
            if (originUrl.startsWith(JSBRIDGE_PROTOCOL)) {
                //wbbpchannel://后面的字符
                String result = originUrl.replace(JSBRIDGE_PROTOCOL, "");
                // Gson maps the JSON object onto BusinessDataBean. Its function name picks the
                // case in the two dispatchers below, and params holds the arguments as a map.
                BusinessDataBean businessDataBean = new Gson().fromJson(result, BusinessDataBean.class);
                // A null or empty params map means there is no requestId, so such a call always
                // takes the one-way path.
                Map<String, String> params = businessDataBean.getParams();
                //接收requestId，回调的时候带着一起回调
                if (params != null && params.size() > 0 && !TextUtils.isEmpty(params.get("requestId"))) {
                    // A non-empty requestId means the page waits for an answer, so the call goes
                    // to the dispatcher that replies with that id; the raw JSON is passed along
                    // for cases that re-parse it into a richer bean.
                    jsRequestReturnMap(view, businessDataBean, params.get("requestId"), result);
                } else {
                    jsRequestProtocol(view, result, businessDataBean);
                }
                // The host hears about every bridge call, answered or not, after the dispatch has
                // run, and the method then still returns false for bridge URLs.
                mJsParseCallBack.onJsCall(businessDataBean);
            } else if (url.startsWith("tel:")) {
                // Phone links are passed to the host for a permission check and reported as
                // handled by returning true.
                mJsParseCallBack.checkCallPhonePermission(Uri.parse(url));
                return true;
            } else if (url.startsWith("wtai:")) {
                mJsParseCallBack.checkCallPhonePermission(Uri.parse(url.replace("wtai://wp/mc;", "tel:")));
            }
            // 微信支付宝支付跳转
            if (url.startsWith("weixin://")
                    || url.startsWith("alipay://")
                    || url.startsWith("alipays://")) {
                // Payment-app schemes are opened by the system with ACTION_VIEW. startActivity
                // throws when no app handles the scheme, which lands in the catch and gives false.
                Intent weChartIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // 跳转到微信或者支付宝支付页面
                mContext.startActivity(weChartIntent);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bridge URLs and wtai: links also end here, so only tel: and the payment schemes report
        // true.
        return false;
    }

    /**
     * Handles a call whose answer is tied to requestId. Each case reads params, does the native
     * work and replies through callBackJs, either at once or later from a callback that captured
     * the same requestId; data is the JSON text after the prefix.
     */
    public void jsRequestReturnMap(final WebView view, final BusinessDataBean businessData, final String
            requestId, String data) {
        // Any exception thrown while a case runs, such as a number that fails to parse or a
        // missing param, ends the call here with no reply to the page.
        try {
            // Holding the map's lock keeps the entries written by one request together; callbacks
            // that run later, and onActivityResult, read the map without taking this lock.
            synchronized (mFieldParameter) {
                // Results delivered later through onActivityResult, uploads and downloads read
                // this key, so they answer whichever request most recently reached this method,
                // not necessarily the one that started them.
                mFieldParameter.put("currentRequestId", requestId);
                Map resultMap;
                // Function names with no case here fall to default and get no reply.
                switch (businessData.getFunction()) {
                    //标题栏右侧按钮
                    case "extendBtn":
                        // config is a list taken from the JSON; the host builds the title bar's
                        // right-hand buttons from it and ties their clicks to this requestId so
                        // presses are reported back.
                        List configList = (List) businessData.getParams().get("config");
                        mJsParseCallBack.initTopRightView(view, configList, requestId);
                        mJsParseCallBack.initTopRightClickEvent(view, requestId);
                        break;
                    //获取appId, imei, PPU
                    case "getppu":
                        // The reply is the page's own params map with fields added, so any keys
                        // the page sent come back unchanged alongside version, platform, imei, ppu
                        // and encodeppu.
                        Map map = businessData.getParams();
                        try {
                            // A missing package info only skips version; the other fields are
                            // still added and the reply is still sent.
                            map.put("version", AppInfoUtils.getVersionCode(mContext));
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        map.put("platform", "1");
                        map.put("imei", DeviceUuidFactory.getInstance().getDeviceUuidString());
                        map.put("ppu", LoginClient.getTicket(mContext, ".58.com", "PPU"));
                        // encodeppu is the same login ticket URL-encoded as UTF-8, so a page can
                        // put it straight into a query string.
                        map.put("encodeppu", URLEncoder.encode(LoginClient.getTicket(mContext, ".58.com", "PPU"), "UTF-8"));
                        mJsParseCallBack.callBackJs(view, requestId, map);
                        break;
                    case "location":
                        // LibraryDistribute sends the location to the page itself, using the view
                        // and requestId passed here.
                        LibraryDistribute.getDistribute().sendLocationToJs(mContext, view, requestId);
                        break;
                    case "checkFunc":
                        String funcName = (String) businessData.getParams().get("funcName");
                        resultMap = new HashMap<>();
                        // JSRouter.exist answers as a String, which is passed back unchanged under
                        // the key exist.
                        String exist = JSRouter.exist(funcName);
                        resultMap.put("exist", exist);
                        mJsParseCallBack.callBackJs(view, requestId, resultMap);
                        break;
                    case "contact":
                        //通讯录选择
                        String[] permissions = new String[]{
                                Manifest.permission.READ_CONTACTS
                        };
                        // Only a permission request happens here and no reply is sent now;
                        // REQUEST_CODE_PERMISS_CONTACT is the code the host sees in its permission
                        // result.
                        mJsParseCallBack.addPermissByPermissionList((Activity) mContext, permissions, REQUEST_CODE_PERMISS_CONTACT);
                        break;
                    case "task":
                        //任务
                        if (UserUtils.getVipUserType(mContext) == 2010) {
                            // Users whose VIP type is 2010 get the fixed notice dialog instead of
                            // the daily task page; neither path sends a reply to the page.
                            showDialog();
                        } else {
                            resultMap = new HashMap<>();
                            resultMap.put("symbol", "task");
                            // symbol tells the welfare page which entry opened it.
                            LibraryDistribute.getDistribute().gotoActivityWithString(mContext, "welfare.DailyTaskActivity", resultMap);
                        }
                        break;
                    case "daysign":
                        //每日签到
                        if (UserUtils.getVipUserType(mContext) == 2010) {
                            // Same VIP type 2010 gate as task; other users go to the sign-in page
                            // with symbol daysign.
                            showDialog();
                        } else {
                            String signDay = "daysign";
                            resultMap = new HashMap<>();
                            resultMap.put("symbol", signDay);
                            LibraryDistribute.getDistribute().gotoActivityWithString(mContext, "welfare.SignInActivity", resultMap);
                        }
                        break;
                    case "openChatWindow":
                        Map<String, String> chatParam = businessData.getParams();
                        // A chat counts as a shop chat when cateid or rootcateid is present and
                        // non-empty; for example {targetUserId:"u1", cateid:"5"} takes the first
                        // branch, while {targetUserId:"u1"} takes the second.
                        boolean isShop = (chatParam.containsKey("cateid") && !TextUtils.isEmpty(chatParam.get("cateid")))
                                || (chatParam.containsKey("rootcateid") && !TextUtils.isEmpty(chatParam.get("rootcateid")));

                        if (chatParam != null && isShop) {
                            try {
                                // The chat activity is looked up by class name at run time; if it
                                // cannot be found, or any step below throws, a toast is shown
                                // instead.
                                Class activityClass = Class.forName("com.dortefen.smarthousekeeping.hychat.ui.activity.HyChatActivity");
                                Intent intent = new Intent(mContext, activityClass);
                                intent.putExtra("talkType", 2);
                                intent.putExtra("userId", chatParam.get("targetUserId"));
                                // In this branch targetUserSource must be an integer string; a
                                // missing or non-numeric value throws and is reported by the same
                                // toast.
                                intent.putExtra("userSource", Integer.parseInt(chatParam.get("targetUserSource")));
                                intent.putExtra("focusId", -1);
                                intent.putExtra("cateid", chatParam.get("cateid"));
                                intent.putExtra("rootcateid", chatParam.get("rootcateid"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                                ToastUtils.showShortToast("不支持的协议");
                            }
                        } else {
                            // The plain chat needs a non-empty targetUserId, passes
                            // targetUserSource as text, and sends the whole params map as
                            // chatParam with comefrom set to jsbridge.
                            if (chatParam != null && !TextUtils.isEmpty(chatParam.get("targetUserId"))) {
                                try {
                                    Class activityClass = Class.forName("com.dortefen.smarthousekeeping.hychat.ui.activity.HyChatActivity");
                                    Intent intent = new Intent(mContext, activityClass);
                                    intent.putExtra("talkType", 2);
                                    intent.putExtra("userId", chatParam.get("targetUserId"));
                                    intent.putExtra("userSource", chatParam.get("targetUserSource"));
                                    intent.putExtra("focusId", -1);
                                    intent.putExtra("isCard", true);
                                    intent.putExtra("chatParam", new SerializableMap(chatParam));
                                    intent.putExtra("comefrom", "jsbridge");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);

                                    // 添加跟踪参数
                                    String cUid = chatParam.get("targetUserId");
                                    // cUid and the start time stay in mFieldParameter after the
                                    // chat opens, for code that reads the shared map through
                                    // getFieldParameter.
                                    mFieldParameter.put("cUid", cUid);
                                    // Milliseconds since the epoch become text by appending
                                    // EMPTY_STR, for example 1700000000000 becomes
                                    // "1700000000000".
                                    String cUidChatStartTime = System.currentTimeMillis() + EMPTY_STR;
                                    mFieldParameter.put("cUidChatStartTime", cUidChatStartTime);
                                } catch (ClassNotFoundException e) {
                                    ToastUtils.showShortToast("不支持的协议");
                                }
                            }
                        }
                        break;
                    case "deviceId":
                        resultMap = new HashMap<>();
                        // Device id comes from ImeiUtils, a different source from the UUID that
                        // getppu sends under imei.
                        resultMap.put("deviceId", ImeiUtils.getImei(mContext));
                        mJsParseCallBack.callBackJs(view, requestId, resultMap);
                        break;
                    case "openAuthCertification":
                        Map agentParam = businessData.getParams();
                        // Without a non-empty certificationType nothing starts and nothing is
                        // replied.
                        if (agentParam != null && !TextUtils.isEmpty((String) agentParam.get("certificationType"))) {
                            String token = LoginClient.getTicket(mContext, ".58.com", "PPU");
                            // Certification is configured with the current user id and login
                            // ticket before every start, so a change of login is picked up.
                            CertifyApp.getInstance().config("YOUR_CERTIFY_APP_ID", LoginClient.getUserID(mContext), token);
                            // param 为需要向认证服务传递的参数
                            Bundle param = null;
                            // parameter is a JSON object held in a string; each of its entries
                            // becomes a string in the Bundle passed to the certification start.
                            String paramStr = (String) agentParam.get("parameter");
                            if (!TextUtils.isEmpty(paramStr)) {
                                // The Bundle exists as soon as parameter is non-empty, so a parse
                                // failure below still hands an empty Bundle to startCertify, while
                                // an empty parameter hands null.
                                param = new Bundle();
                                try {
                                    Map<String, String> parseMap = JSON.parseObject(paramStr, Map.class);
                                    for (String key : parseMap.keySet()) {
                                        param.putString(key, parseMap.get(key));
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // The permission adapter is set right before starting so the
                            // component's permission asks reach HyPermissionManager.
                            CertifyApp.setPermissionApply(mPermissionApplyListener);
                            CertifyApp.startCertify((Activity) mContext, (String) agentParam.get("certificationType"), (String) agentParam.get("originalMark"), param);
                        }
                        break;
                    case "openWebView":
                        Map<String, String> innerWebViewParam = businessData.getParams();
                        // A missing or empty url means no page is opened and no reply is sent.
                        String url = innerWebViewParam.get("url");
                        String title = innerWebViewParam.get("title");
                        String isTitleBarShow = innerWebViewParam.get("isTitleBarShow");
                        // isTitleBarShow defaults to "1"; only the exact value "1" shows the bar,
                        // so "0", "true" or any other text hides it.
                        if (TextUtils.isEmpty(isTitleBarShow)) {
                            isTitleBarShow = "1";
                        }
                        if (!TextUtils.isEmpty(url)) {
                            // Started for REQUEST_CODE_NEW_WINDOW, whose result onActivityResult
                            // forwards to currentRequestId as the returned result map, or as null
                            // when the child page returned none.
                            Intent innerBizIntent = CommonHybridActicity.newIntent(mContext, title, url,
                                    "1".equals(isTitleBarShow) ? "true" : "false");
                            ((Activity)mContext).startActivityForResult(innerBizIntent, REQUEST_CODE_NEW_WINDOW);
                        }
                        break;
                    case "setWebReturnParams":
                        // Stored and later sent as this activity's result by setFinishResult when
                        // the page calls backNative; no reply is sent now.
                        this.mWebReturnParams = businessData.getParams();
                        break;
                    case "goback":
                        mJsParseCallBack.back();
                        break;
                    case "whetherShowTaskScoreDialog":
                        resultMap = new HashMap<>();
                        // state is "2" when the last recorded show falls on the same date as now,
                        // otherwise "1"; the time is then updated, so a second call on the same
                        // day gets "2".
                        String state = TimeUtils.isSameDate(SpUtils.getLastShowTime(mContext, UserUtils.getUserId(mContext)), System.currentTimeMillis()) ? "2" : "1";
                        resultMap.put("state", state);
                        SpUtils.setLastShowTime(mContext, UserUtils.getUserId(mContext), System.currentTimeMillis());
                        mJsParseCallBack.callBackJs(view, requestId, resultMap);
                        break;
                    case "openTaskNativeWindow":
                        Map<String, String> nativeWindowJsParam = businessData.getParams();
                        // Requests without a uri key are ignored and get no reply.
                        if (nativeWindowJsParam.containsKey("uri")) {
                            //1:"native协议跳转 2：开闭环
                            if ("1".equals(nativeWindowJsParam.get("jumpType"))) {
                                String jumpUri = nativeWindowJsParam.get("uri");
                                // jumpType "1" tries three routes in order: a certification item
                                // from getCertifyItem, then a RouterEnum native route, then the
                                // one-way dispatcher.
                                CertifyItem itemType = getCertifyItem(jumpUri);
                                if (itemType != null) {
                                    //go into certification page
                                    String token = LoginClient.getTicket(mContext, ".58.com", "PPU");
                                    CertifyApp.getInstance().config("YOUR_CERTIFY_APP_ID", LoginClient.getUserID(mContext), token);
                                    CertifyApp.setPermissionApply(mPermissionApplyListener);
                                    // getCertifyItem is called again with the same uri, giving the
                                    // same item as itemType.
                                    CertifyApp.startCertify((Activity) mContext, getCertifyItem(jumpUri), null);
                                } else if (RouterEnum.getEnumByState(nativeWindowJsParam.get("uri")) != null) {
                                    //jump to native route
                                    RouterCommonBean bean = new RouterCommonBean();
                                    // A native route is opened with state "1" and jumpType "1",
                                    // using the uri as both url and symbol.
                                    bean.setState("1");
                                    bean.setJumpType("1");
                                    bean.setUrl(jumpUri);
                                    bean.setSymbol(jumpUri);
                                    MerchantRouter.getInstance((Activity) mContext).jump(mContext, bean);
                                } else {
                                    // The raw JSON is handed to jsRequestProtocol, which switches
                                    // on this same function name.
                                    jsRequestProtocol(mWebView, data, businessData);
                                }
                            } else if ("2".equals(nativeWindowJsParam.get("jumpType"))) {
                                // jumpType "2" opens the uri in a new hybrid page without waiting
                                // for a result; any other jumpType does nothing.
                                Intent outterWebIntent = CommonHybridActicity.newIntent(mContext, "", nativeWindowJsParam.get("uri"), "true", "false");
                                mContext.startActivity(outterWebIntent);
                            }
                        }
                        break;
                    case "nativeCacheSet":
                        Map<String, String> nativeCacheSetParam = businessData.getParams();
                        String cacheSetKey = nativeCacheSetParam.get("key");
                        String cacheSetData = nativeCacheSetParam.get("value");
                        // JSPrefersUtil keeps the value under key for later nativeCacheGet calls;
                        // the reply only echoes the key, not the value.
                        JSPrefersUtil.getInstance(mContext).jsCacheSet(cacheSetKey, cacheSetData);
                        Map nativeCacheSetResult = new HashMap<>();
                        nativeCacheSetResult.put("key", cacheSetKey);
                        mJsParseCallBack.callBackJs(view, requestId, nativeCacheSetResult);
                        break;
                    case "nativeCacheGet":
                        Map<String, String> nativeCacheGetParam = businessData.getParams();
                        String cacheGetKey = nativeCacheGetParam.get("key");
                        Map nativeCacheGetResult = new HashMap<>();
                        // A key never set comes back as whatever jsCacheGet returns for a missing
                        // key.
                        String data_key = JSPrefersUtil.getInstance(mContext).jsCacheGet(cacheGetKey);
                        nativeCacheGetResult.put("value", data_key);
                        mJsParseCallBack.callBackJs(view, requestId, nativeCacheGetResult);
                        break;
                    case "callPayCenter":
                        // Order parameters come straight from the page except cookie, which is the
                        // login ticket read here; some keys are renamed on the way, such as
                        // payFrom to payfrom and merId to merid.
                        Order jsOrder = new Order();
                        Map<String, String> jsparams = businessData.getParams();
                        jsOrder.setParameter("productName", jsparams.get("productName"));//产品名字
                        jsOrder.setParameter("productDesc", jsparams.get("productDesc"));//产品描述
                        jsOrder.setParameter("orderMoney", jsparams.get("orderMoney"));//订单金额
                        jsOrder.setParameter("buyAccountId", jsparams.get("buyAccountId"));//商品购买者ID
                        jsOrder.setParameter("cityId", jsparams.get("cityId"));//城市编号
                        jsOrder.setParameter("payfrom", jsparams.get("payFrom"));//收银台类型
                        jsOrder.setParameter("accountType", jsparams.get("accountType"));//账户类型
                        jsOrder.setParameter("merid", jsparams.get("merId"));//商户id
                        jsOrder.setParameter("orderId", jsparams.get("orderId"));//生成订单的id
                        jsOrder.setParameter("cookie", LoginClient.getTicket(mContext, ".58.com", "PPU"));//PPU
                        jsOrder.setParameter("sign", jsparams.get("sign"));//sign
                        jsOrder.setParameter("notifyUrl", jsparams.get("notifyUrl"));//回调地址
                        jsOrder.setParameter("starttime", jsparams.get("startTime"));//产品有效起始时间
                        jsOrder.setParameter("endtime", jsparams.get("endTime"));//产品有效结束时间
                        jsOrder.setParameter("validPayTime", jsparams.get("validPayTime"));//订单有效时间
                        jsOrder.setParameter("balancePaid", jsparams.get("balancePaid"));//商户传入是否享有余额抵扣的权益
                        //是否去隐私化
                        if (jsparams.containsKey("isShowAccountInfo")) {
                            // The value is read through a raw Map because a JSON boolean arrives
                            // as a Boolean even though the map is typed with String values; a
                            // string such as "true" would fail this cast.
                            Pay58.getInstance().setAccountInformationAvailable((Boolean) ((Map) jsparams).get("isShowAccountInfo"));
                        }
                        // balanceType defaults to "300" when the page sends none.
                        if (jsparams.containsKey("balanceType")) {
                            Pay58.getInstance().setBalanceType(jsparams.get("balanceType"));
                        } else {
                            Pay58.getInstance().setBalanceType("300");
                        }
                        Pay58.getInstance().pay58((Activity) mContext, jsOrder, new Pay58ResultCallback() {
                            @Override
                            public void pay58ResultCallback(PayResult payResult) {
                                Map map = new HashMap();
                                // Only this payment path converts the result code with
                                // switchAndroidCodeToIos, so 0 becomes "1" and -2 becomes "3";
                                // recharge and the other payments send the raw code.
                                String resultcode = switchAndroidCodeToIos(payResult.result);
                                map.put("Pay58ResultCode", resultcode);
                                map.put("desc", payResult.message + "");
                                // The key text is "extraInfo " with a trailing space, the same in
                                // every payment reply in this class.
                                map.put("extraInfo ", payResult.extraMap + "");
                                mJsParseCallBack.callBackJs(view, requestId, map);
                            }
                        });
                        break;
                    case "callRecharge":
                        Map<String, String> jsparam = businessData.getParams();
                        Order rechargeOrder = new Order();
                        // The page param read here is mercshantFrom as spelled; it is sent to the
                        // order as merchantFrom.
                        rechargeOrder.setParameter("merchantFrom", jsparam.get("mercshantFrom"));//商户来源
                        rechargeOrder.setParameter("buyAccountId", jsparam.get("buyAccountId"));//商品购买者ID
                        rechargeOrder.setParameter("productName", jsparam.get("productName"));//产品名字
                        rechargeOrder.setParameter("productDesc", jsparam.get("productDesc"));//产品描述
                        rechargeOrder.setParameter("orderMoney", jsparam.get("orderMoney"));//订单金额
                        rechargeOrder.setParameter("cityId", jsparam.get("cityId")); //城市编号
                        rechargeOrder.setParameter("payfrom", jsparam.get("payFrom")); //收银台类型
                        rechargeOrder.setParameter("accountType", jsparam.get("accountType")); //账户类型
                        rechargeOrder.setParameter("merid", jsparam.get("merId")); //商户id
                        rechargeOrder.setParameter("orderId", jsparam.get("orderId")); //生成订单的id
                        rechargeOrder.setParameter("cookie", LoginClient.getTicket(mContext, ".58.com", "PPU"));// PPU
                        rechargeOrder.setParameter("sign", jsparam.get("sign")); //sign
                        rechargeOrder.setParameter("notifyUrl", jsparam.get("notifyUrl"));//回调地址
                        rechargeOrder.setParameter("extensionInfo", jsparam.get("extensionInfo")); // 额外参数
                        rechargeOrder.setParameter("starttime", jsparam.get("startTime"));// 产品有效起始时间
                        rechargeOrder.setParameter("endtime", jsparam.get("endTime"));// 产品有效结束时间
                        rechargeOrder.setParameter("validPayTime", jsparam.get("validPayTime"));//订单有效时间
                        rechargeOrder.setParameter("timeStamp",jsparam.get("timeStamp"));
                        rechargeOrder.setParameter("nonceStr",jsparam.get("nonceStr"));
                        // Same balanceType default of "300" as callPayCenter.
                        if (jsparam.containsKey("balanceType")) {
                            Pay58.getInstance().setBalanceType(jsparam.get("balanceType"));
                        } else {
                            Pay58.getInstance().setBalanceType("300");
                        }
                        Pay58.getInstance().pay58Recharge((Activity) mContext, rechargeOrder, new Pay58ResultCallback() {
                            @Override
                            public void pay58ResultCallback(PayResult payResult) {
                                Map map = new HashMap();
                                // The raw result code goes back as text, so -2 becomes "-2" rather
                                // than the converted value used by callPayCenter.
                                map.put("Pay58ResultCode", payResult.result + "");
                                map.put("desc", payResult.message + "");
                                map.put("extraInfo ", payResult.extraMap + "");
                                mJsParseCallBack.callBackJs(view, requestId, map);
                            }
                        });
                        break;
                    case "openQRScan":
                        // The reply says success "1" as soon as the scanner opens, not when a code
                        // has been scanned.
                        LibraryDistribute.getDistribute().gotoQrcodeActivity((Activity) mContext);
                        Map qrResultMap = new HashMap();
                        qrResultMap.put("success", "1");
                        mJsParseCallBack.callBackJs(view, requestId, qrResultMap);
                        break;
                    case "selectVideo":
                        String maxTimeStr = (String) businessData.getParams().get("maxTime");
                        // maxTime defaults to 20 and is clamped: values below 3 or above 20 become
                        // 20, so "2" gives 20 and "10" gives 10; a non-numeric value throws and
                        // ends the call without a reply.
                        int maxTime = 20;
                        if(!TextUtils.isEmpty(maxTimeStr)){
                            maxTime = Integer.parseInt(maxTimeStr);
                        }
                        if(maxTime < 3 || maxTime > 20){
                            maxTime = 20;
                        }
                        // The selected video returns through REQUEST_CODE_SELECT_VIDEO in
                        // onActivityResult.
                        LibraryDistribute.getDistribute().gotoSelectVideoActivityforResult((Activity) mContext, REQUEST_CODE_SELECT_VIDEO, maxTime);
                        break;
                    case "newUserCity":
                        Map<String, String> cityParam = businessData.getParams();
                        // subName is stored only when present, so a manual name saved earlier
                        // survives a call without it.
                        if(cityParam.containsKey("subName")) {
                            UserUtils.setManualDirName(mContext, cityParam.get("subName"));
                        }
                        String cityName = cityParam.get("cityName");
                        String cityCode = cityParam.get("cityCode");
                        UserUtils.setCityName(mContext, cityName);
                        UserUtils.setCityCode(mContext, cityCode);
                        //切换城市需要清空行业信息
                        UserUtils.setProfessionName(mContext, "");
                        UserUtils.setProfessionId(mContext, "");

                        Map cityResultMap = new HashMap();
                        cityResultMap.put("success", "1");
                        // The page is answered before the host activity is finished, and the city
                        // JSON is still written after finishActivity returns.
                        mJsParseCallBack.callBackJs(view, requestId, cityResultMap);
                        mJsParseCallBack.finishActivity();
                        // Stored city data is a JSON object such as {"cityId":"1","cityName":"X"},
                        // built from the same two values just saved.
                        com.alibaba.fastjson.JSONObject cityJson = new com.alibaba.fastjson.JSONObject();
                        cityJson.put("cityId", cityCode);
                        cityJson.put("cityName", cityName);
                        String cityResult = cityJson.toJSONString();
                        UserUtils.setCityData(mContext, cityResult);
                        break;
                    case "newUserProfession":
                        Map<String, String> professionParam = businessData.getParams();
                        UserUtils.setProfessionName(mContext, professionParam.get("professionName"));
                        UserUtils.setProfessionId(mContext, professionParam.get("professionId"));
                        Map professionResultMap = new HashMap();
                        professionResultMap.put("success", "1");
                        mJsParseCallBack.callBackJs(view, requestId, professionResultMap);

                        // The host activity's intent tells where the picker was opened from; the
                        // tracking event fires only when that location extra is present.
                        Intent intent = ((Activity)mContext).getIntent();
                        String from = intent.getStringExtra("location");
                        if(!TextUtils.isEmpty(from)) {
                            Map<String, String> pointMap = new HashMap<>(3);
                            //1、local：地理位置（城市编码）
                            pointMap.put("local", UserUtils.getCityCode(mContext));

                            //2、cityType：新用户或常驻市
                            boolean isNewUser = "1".equals(UserUtils.getNewUserGuideFlag(mContext));
                            // cityType is "zx" when the new-user guide flag equals "1", otherwise
                            // "qd".
                            pointMap.put("cityType", isNewUser ? "zx" : "qd");
                            //3、from：获得位置
                            pointMap.put("from", from);
                            // Event id 614 is sent with local, cityType and from as its fields.
                            WMDAUtils.points(614, mContext, pointMap);
                        }
                        mJsParseCallBack.finishActivity();
                        break;
                    case "directEnterMerchant":
                        ((Activity)mContext).finish();
                        // The host activity is finished first and then passed to
                        // directEnterMerchant, which still receives the finishing instance.
                        LibraryDistribute.getDistribute().directEnterMerchant((Activity) mContext);
                        break;
                    case "changeTitle":
                        Map<String, String> titleParam = businessData.getParams();
                        String title1 = titleParam.get("title");
                        // An empty title leaves the current title in place, but the page is still
                        // told success "1".
                        if (StringUtil.isNotEmpty(title1))
                            mJsParseCallBack.setTitle(title1);
                        Map titleResultMap = new HashMap();
                        titleResultMap.put("success", "1");
                        mJsParseCallBack.callBackJs(view, requestId, titleResultMap);
                        break;
                    case "onKeyBoardStateChange":
                        // Only the id is stored, under onKeyBoardStateChangeId in the shared map;
                        // no reply is sent now.
                        mFieldParameter.put("onKeyBoardStateChangeId", requestId);
                        break;
                    case "statusBarHeight":
                        // Reads the platform's status_bar_height dimension; a missing resource
                        // leaves the height at 0.
                        int statusBarHeightResourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
                        double statusBarHeight = 0;
                        if (statusBarHeightResourceId > 0) {
                            statusBarHeight = mContext.getResources().getDimensionPixelSize(statusBarHeightResourceId);
                        }
                        Map statusBarHeightResultMap = new HashMap();
                        // The height is a double, so 63 pixels goes back as "63.0" and a missing
                        // resource as "0.0".
                        statusBarHeightResultMap.put("statusBarHeight", "" + statusBarHeight);
                        mJsParseCallBack.callBackJs(view, requestId, statusBarHeightResultMap);
                        break;
                    case "openXiaohongshu":
                        try {
                            // Params are turned into an XhsShareEntity by writing them to JSON and
                            // reading them back with fastjson.
                            XhsShareEntity entity = JSON.parseObject(JSON.toJSONString(businessData.getParams()), XhsShareEntity.class);
                            // type "0" shares an image and "1" a video; any other type does
                            // nothing and sends no reply.
                            if(Objects.equals(entity.getType(), "0")) {
                                XhsApi xhsApi = new XhsApi(mContext, XShareType.IMAGE, entity);
                                xhsApi.share(xhsResult -> {
                                    HashMap resultMap1 = new HashMap();
                                    resultMap1.put("status", xhsResult.getCode());
                                    resultMap1.put("msg", xhsResult.getMessage());
                                    mJsParseCallBack.callBackJs(view, requestId, resultMap1);
                                });
                            } else if(Objects.equals(entity.getType(), "1")) {
                                XhsApi xhsApi = new XhsApi(mContext, XShareType.VIDEO, entity);
                                xhsApi.share(xhsResult -> {
                                    HashMap resultMap1 = new HashMap();
                                    resultMap1.put("status", xhsResult.getCode());
                                    resultMap1.put("msg", xhsResult.getMessage());
                                    mJsParseCallBack.callBackJs(view, requestId, resultMap1);
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "openDouyin":

                        Map<String, String> dyParams = businessData.getParams();

                        // When the app is not installed the page gets status "-1" and a toast, and
                        // the break leaves the case before any loading dialog appears.
                        if(!DouYinApi.INSTANCE.isInstalled()) {
                            Map dyResultMap = new HashMap();
                            dyResultMap.put("status", "-1");
                            dyResultMap.put("msg", "未安装抖音");
                            mJsParseCallBack.callBackJs(view, requestId, dyResultMap);
                            ToastUtils.showToast("请先安装抖音");
                            break;
                        }

                        // The dialog is closed by the second callback, which is passed separately
                        // from the result callback.
                        showLoading("资源加载中..");

                        // The result callback sends the share result's code and message to the
                        // page as status and msg.
                        DouYinApi.INSTANCE.share(dyParams, (Activity) mContext, s -> {
                            HashMap map1 = new HashMap();
                            map1.put("status", s.getCode());
                            map1.put("msg", s.getMessage());
                            mJsParseCallBack.callBackJs(view, requestId, map1);
                        }, () -> {
                            dismissLoading();
                        });

                        break;
                    case "openKwai":

                        Map<String, String> params = businessData.getParams();

                        // Same flow as openDouyin, using KwaiApi: not installed gives status "-1",
                        // otherwise the loading dialog shows until the completion callback.
                        if(!KwaiApi.INSTANCE.isInstalled()) {
                            Map map1 = new HashMap();
                            map1.put("status", "-1");
                            map1.put("msg", "未安装快手");
                            mJsParseCallBack.callBackJs(view, requestId, map1);
                            ToastUtils.showToast("请先安装快手");
                            break;
                        }

                        showLoading("资源加载中..");

                        KwaiApi.INSTANCE.share(params, (Activity) mContext, s -> {
                            HashMap map1 = new HashMap();
                            map1.put("status", s.getCode());
                            map1.put("msg", s.getMessage());
                            mJsParseCallBack.callBackJs(view, requestId, map1);
                        }, () -> {
                            dismissLoading();
                        });

                        break;
                    case "savePdf":
                        Map<String, String> pdfParams = businessData.getParams();
                        // Null params mean no download and no reply.
                        if (pdfParams != null) {
                            String fileUrl = pdfParams.get("fileUrl");
                            String fileName = pdfParams.get("fileName");
                            showLoading("下载中..");
                            // Both listener methods close the dialog before replying, so it does
                            // not stay up after the download ends.
                            PdfDownloader.INSTANCE.downloadPdf(mContext,
                                    fileUrl, fileName, new PdfDownloader.PdfDownloadListener() {
                                        @Override
                                        public void error(String msg) {
                                            dismissLoading();
                                            HashMap map = new HashMap();
                                            map.put("status", "0");
                                            map.put("msg", msg);
                                            ToastUtils.showToast(msg);
                                            mJsParseCallBack.callBackJs(view, requestId, map);
                                        }

                                        @Override
                                        public void done(String msg) {
                                            dismissLoading();
                                            HashMap map = new HashMap();
                                            // done with a null msg counts as failure with status
                                            // "0"; a non-null msg gives status "1" and a fixed
                                            // success text.
                                            if (msg != null) {
                                                map.put("status", "1");
                                                map.put("msg", "保存成功");
                                                ToastUtils.showToast("保存成功");
                                            } else {
                                                map.put("status", "0");
                                                map.put("msg", "保存失败");
                                                ToastUtils.showToast("保存失败");
                                            }
                                            mJsParseCallBack.callBackJs(view, requestId, map);
                                        }
                                    });
                        }
                        break;
                    case "shareWXMini":
                        Map<String, String> shareWXMiniParams = businessData.getParams();
                        // Params are passed whole to ShareCompUtils and no reply is sent.
                        ShareCompUtils.shareMiniApps(mContext, shareWXMiniParams);
                        break;
                    case "shareWWMini":
                        Map<String, String> shareWWMiniParams = businessData.getParams();
                        ShareCompUtils.shareWWMiniApps(mContext, shareWWMiniParams);
                        break;
                    case "showRelieveSubAccountDialog":
                        // Only shows the confirm dialog; the unbind request runs if the user
                        // confirms, and the page gets no reply.
                        showUnBindDialog();
                        break;
                    case "singleShare":
                        Map<String, String> singleShareParams = businessData.getParams();
                        String singleShareChannel = singleShareParams.get("singleShareChannel");
                        String singleShareType = singleShareParams.get("singleShareType");
                        String singleShareUrl = singleShareParams.get("singleShareUrl");
                        String singleShareTitle = singleShareParams.get("singleShareTitle");
                        String singleShareDescribe = singleShareParams.get("singleShareDescribe");
                        String singleThumbImageUrl = singleShareParams.get("singleThumbImageUrl");
                        String WWKShareTradeline = singleShareParams.get("WWKShareTradeline");
                        if (!TextUtils.isEmpty(singleShareType)) {
                            // For images the same URL is passed as both image and thumbnail; a
                            // type other than image or link does nothing.
                            if (singleShareType.equals("image")) {
                                shareImageBegin(singleShareChannel, singleShareUrl, singleShareUrl, WWKShareTradeline);
                            } else if (singleShareType.equals("link")) {
                                shareLinkBegin(singleShareChannel, singleShareUrl, singleShareTitle, singleShareDescribe, singleThumbImageUrl, WWKShareTradeline);
                            }
                        }
                        break;
                    case "reminderOptimization":
                        Map<String, String> reminderOptimizationParams = businessData.getParams();
                        String reminderOptimizationType = reminderOptimizationParams.get("reminderOptimizationType");
                        if (!TextUtils.isEmpty(reminderOptimizationType)) {
                            if (reminderOptimizationType.equals("allowSystemNotifications")) {
                                // allowSystemNotifications and bindOfficialAccount are the only
                                // recognised values; others are ignored.
                                NotificationsUtil.gotoOpenNotificationPage(mContext);
                            } else if (reminderOptimizationType.equals("bindOfficialAccount")) {
                                NotificationsUtil.openWechat(mContext);
                            }
                        }
                        break;
                    case "ifShowCloseButton":
                        Map<String, String> ifShowCloseButtonParams = businessData.getParams();
                        // The host decides visibility from the raw params; no reply.
                        mJsParseCallBack.setCloseButtonVisible(ifShowCloseButtonParams);
                        break;
                    case "editPersonInfoSuccess":
                    case "thirdSidesEditPersonInfoSuccess":
                        // Both names post the same refresh event for the mine page and send no
                        // reply.
                        EventBus.getDefault().post(new SRefreshMinePageEvent());
                        break;
                    case "enterSaasSuccessCallback":
                        //进入SAAS成功的事件，跳转到SAAS同步页面
                        mJsParseCallBack.routePage("com.dortefen.smarthousekeeping.activity.saas.SGuidePageActivity");
                        break;
                    case "getAppVersion":
                        Map getAppVersionMap = new HashMap<>();
                        getAppVersionMap.put("appVersion", AppInfoUtils.getVersionName(mContext));
                        // bundleBuildVersion is the version code; an exception from it ends the
                        // call without a reply, unlike getppu, which catches it.
                        getAppVersionMap.put("bundleBuildVersion", AppInfoUtils.getVersionCode(mContext));
                        mJsParseCallBack.callBackJs(view, requestId, getAppVersionMap);
                        break;
                    case "noOrderRecharge":
                        Map<String, String> callPaySDKMap = businessData.getParams();
                        String payCode = callPaySDKMap.get("payType");
                        String orderMoneyValue = callPaySDKMap.get("orderMoney");
                        float money = 0.00f;
                        if (!TextUtils.isEmpty(orderMoneyValue)) {
                            // orderMoney defaults to 0.00 when empty, and "12.5" becomes 12.5f; a
                            // non-numeric value throws and ends the call.
                            money = Float.parseFloat(orderMoneyValue);
                        }
                        PaySdkUtil.invokePay((Activity) mContext, payCode, money, new Pay58ResultCallback() {
                            @Override
                            public void pay58ResultCallback(PayResult payResult) {
                                Map map = new HashMap();
                                map.put("Pay58ResultCode", payResult.result + "");
                                map.put("desc", payResult.message + "");
                                map.put("extraInfo ", payResult.extraMap + "");
                                mJsParseCallBack.callBackJs(view, requestId, map);
                            }
                        });
                        break;
                    case "jumpSystemWebView":
                        // 使用系统浏览器打开链接
                        Map<String, String> systemWebParams = businessData.getParams();
                        // Only an intent that some app can resolve is started, so a URL nothing
                        // can open is dropped without a message.
                        if (systemWebParams != null && systemWebParams.containsKey("url")) {
                            String systemWebUrl = systemWebParams.get("url");
                            if (!TextUtils.isEmpty(systemWebUrl)) {
                                Intent systemWebIntent = new Intent();
                                systemWebIntent.setAction(Intent.ACTION_VIEW);
                                systemWebIntent.setData(Uri.parse(systemWebUrl));
                                if (systemWebIntent.resolveActivity(mContext.getPackageManager()) != null) {
                                    mContext.startActivity(systemWebIntent);
                                }
                            }
                        }
                        break;
                    case "switchPage":
                        Map<String, String> switchPageParams = businessData.getParams();
                        String pageType = switchPageParams.get("pageType");
                        String pageName = switchPageParams.get("pageName");
                        if (!TextUtils.isEmpty(pageType)) {
                            // flutter and activity open pageName; fragment first finishes the host
                            // and then opens the home page on that tab name; any other pageType,
                            // or an empty pageName, does nothing.
                            switch (pageType) {
                                case "flutter":
                                    if (!TextUtils.isEmpty(pageName)) {
                                        LibraryDistribute.getDistribute().gotoFlutterPage(mContext, pageName, new HashMap<>());
                                    }
                                    break;
                                case "activity":
                                    if (!TextUtils.isEmpty(pageName)) {
                                        LibraryDistribute.getDistribute().goToActivityByHysjt(mContext, pageName);
                                    }
                                    break;
                                case "fragment":
                                    if (!TextUtils.isEmpty(pageName)) {
                                        mJsParseCallBack.finishActivity();
                                        LibraryDistribute.getDistribute().gotoHomePageActivity(mContext, pageName);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case "showSharePopWindowModule":
                        // The raw JSON is parsed again into JsonNewShareDataBean so params becomes
                        // a typed ShareBean rather than a string map.
                        JsonNewShareDataBean newShareDataBean = new Gson().fromJson(data, JsonNewShareDataBean.class);
                        if (newShareDataBean != null) {
                            ShareBean shareBean = newShareDataBean.getParams();
                            if (shareBean != null) {
                                NewShareCompUtils.getInstance().toShare(shareBean, mContext);
                            }
                        }
                        break;
                    case "createSubBindToken":
                        //创建子账号并生成绑定信息
                        IEnterpriseService enterpriseService = LoginClient.getEnterpriseService();
                        // Two steps: create a sub account, then create the bind token for its user
                        // name; a null bean, or a non-zero code at the first step, replies failure
                        // with a message.
                        enterpriseService.createSubAccount(2, createBean -> {
                            if (createBean != null) {
                                if (createBean.getCode() == 0) {
                                    String userName = createBean.getUserName();
                                    // bindTokenBackJs adds the new user name to the reply, which
                                    // the failure reply leaves out.
                                    enterpriseService.createSubBindToken(userName,
                                            tokenBean -> bindTokenBackJs(tokenBean, userName, view, requestId));
                                } else {
                                    bindTokenFailedBackJs(createBean.getMsg(), view, requestId);
                                }
                            } else {
                                bindTokenFailedBackJs("创建子账号失败", view, requestId);
                            }
                        });
                        break;
                    case "removeSubEnterprise":
                        Map<String, String> removeParams = businessData.getParams();
                        if (removeParams != null) {
                            // cUserName and bSubUserName are passed on as given; the reply maps
                            // code 0 to success "1" and anything else to "0".
                            LoginClient.getEnterpriseService().removeMember(removeParams.get("cUserName"),
                                    removeParams.get("bSubUserName"), removeBean -> {
                                        Map<String, String> removeResult = new HashMap<>(2);
                                        removeResult.put("success", removeBean.getCode() == 0 ? "1" : "0");
                                        removeResult.put("msg", removeBean.getMsg());
                                        mJsParseCallBack.callBackJs(view, requestId, removeResult);
                                    });
                        }
                        break;
                    case "openNativePicEditUploadPage":
                        Map<String, String> picUploadParams = businessData.getParams();
                        if (picUploadParams != null) {
                            String maxCount = picUploadParams.get("maxCount");
                            String rotateFlag = picUploadParams.get("rotateFlag");
                            String cuteRatio = picUploadParams.get("cuteRatio");
                            String maxFileSize = picUploadParams.get("maxFileSize");
                            // Missing values become empty strings; the result returns through
                            // REQUEST_PIC_UPLOAD_PAGE in onActivityResult.
                            Intent picUploadIntent = PicUploadActivity.Companion.newIntent(mContext,
                                    maxCount == null ? "" : maxCount,
                                    rotateFlag == null ? "" : rotateFlag,
                                    cuteRatio == null ? "" : cuteRatio,
                                    maxFileSize == null ? "" : maxFileSize);
                            ((Activity) mContext).startActivityForResult(picUploadIntent, REQUEST_PIC_UPLOAD_PAGE);
                        }
                        break;
                    case "openPDFReaderPage":
                        Map<String, String> pdfReaderParams = businessData.getParams();
                        if (pdfReaderParams != null) {
                            // Only opens the reader with url and title; no reply.
                            Intent pdfReaderIntent = PDFReaderWebViewActivity.Companion.newIntent(mContext,
                                    pdfReaderParams.get("url"), pdfReaderParams.get("title"));
                            mContext.startActivity(pdfReaderIntent);
                        }
                        break;
                    case "openVideoPublishPage":
                        Map<String, String> videoPublishParams = businessData.getParams();
                        if (videoPublishParams != null) {
                            String videoCoverUrl = videoPublishParams.get("videoCoverUrl");
                            String videoId = videoPublishParams.get("videoId");
                            String videoMsg = videoPublishParams.get("videoMsg");
                            String displayCityId = videoPublishParams.get("displayCityId");
                            String displayCityName = videoPublishParams.get("displayCityName");
                            String firstDisplayCateId = videoPublishParams.get("firstDisplayCateId");
                            String firstDisplayCateName = videoPublishParams.get("firstDisplayCateName");
                            String secondDisplayCateId = videoPublishParams.get("secondDisplayCateId");
                            String secondDisplayCateName = videoPublishParams.get("secondDisplayCateName");
                            // 发布页的一级、二级类目键与H5参数对调传递
                            ARouter.getInstance().build("/app/video/VideoPublishActivity")
                                    .withString("video_cover_url", videoCoverUrl)
                                    .withString("video_id", videoId)
                                    .withString("video_msg", videoMsg)
                                    .withString("display_city_id", displayCityId)
                                    .withString("display_city_name", displayCityName)
                                    .withString("second_display_cate_id", firstDisplayCateId)
                                    .withString("second_display_cate_name", firstDisplayCateName)
                                    .withString("first_display_cate_id", secondDisplayCateId)
                                    .withString("first_display_cate_name", secondDisplayCateName)
                                    .navigation();
                        }
                        break;
                    case "openNotificationSettingPage":
                        // Opens a fixed in-app route and sends no reply.
                        HyPageRouterUtils.openPageByUrl(mContext, "hysjt://native/page/core/notificationSetting", null);
                        break;
                    case "openNotificationOptimizePage":
                        HyPageRouterUtils.openPageByUrl(mContext, "hysjt://native/page/core/notifyOptimize", null);
                        break;
                    case "callMapNavigation":
                        Map<String, String> businessDataMap= businessData.getParams();
                        // Needs an Activity context and non-empty title, latitude and longitude;
                        // the dialog takes longitude before latitude, and a non-numeric coordinate
                        // throws and ends the call.
                        if(mContext != null && mContext instanceof Activity){
                            String locations = businessDataMap.get("title");
                            String latitude1= businessDataMap.get("latitude");
                            String longitude1= businessDataMap.get("longitude");
                            if (!TextUtils.isEmpty(locations) &&! TextUtils.isEmpty(latitude1)&&! TextUtils.isEmpty(longitude1)){
                                OpenMapUtils.Companion.showOpenMapDialog(mContext,locations,Double.parseDouble(longitude1),Double.parseDouble(latitude1));
                            }
                        }
                        break;
                    case "callCamera":
                        String[] cameraPermission = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        };
                        // All three permissions must be granted; the camera page then opens and
                        // the host callback, requestId and view are registered with
                        // WebViewCallbackAgent, which sends the reply from there. A refusal sends
                        // nothing.
                        HyPermissionManager.requestPermission((Activity) mContext, cameraPermission,
                                new HyPermissionRequestCallback() {
                                    @Override
                                    public void onAllPermissionGranted() {
                                        // Permissions are checked once more inside the grant
                                        // callback before the camera page opens.
                                        if(HyPermissionManager.hasPermissions(mContext, cameraPermission)) {
                                            Intent intent = new Intent(mContext, CameraActivity.class);
                                            mContext.startActivity(intent);
                                            WebViewCallbackAgent.Companion.getInstance().registerCameraCallback(mJsParseCallBack, requestId, view);
                                        }
                                    }

                                    @Override
                                    public void onAllPermissionNotGranted() {

                                    }
                                });
                        break;
                    case "getImagesFromAlbum":
                        String[] selectImagePermission = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        };
                        HyPermissionManager.requestPermission((Activity) mContext, selectImagePermission,
                                new HyPermissionRequestCallback() {
                                    @Override
                                    public void onAllPermissionGranted() {
                                        // maxCount is passed on as text; the reply is left to
                                        // WebViewCallbackAgent, and a refusal sends nothing.
                                        Intent intent = new Intent(mContext, SelectImageActivity.class);
                                        intent.putExtra("maxCount", (String) businessData.getParams().get("maxCount"));
                                        mContext.startActivity(intent);
                                        WebViewCallbackAgent.Companion.getInstance().registerGetImagesCallback(mJsParseCallBack, requestId, view);
                                    }

                                    @Override
                                    public void onAllPermissionNotGranted() {

                                    }
                                });
                        break;
                    case "getVideoOrPDF":
                        // return leaves the whole method and releases the lock; a host that is not
                        // an Activity gets no reply.
                        if (mContext == null || !(mContext instanceof Activity)) {
                            return;
                        }

                        Map<String, String> videoOrPdfParams = businessData.getParams();

                        // type "0" picks a gallery video and needs read and write storage; any
                        // other type uses getGetVideoPermission, which differs by SDK level.
                        if (TextUtils.equals(videoOrPdfParams.get("type"), "0")) {

                            String[] videoPermission = new String[] {
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            };

                            HyPermissionManager.requestPermission((Activity) mContext, videoPermission,
                                    new HyPermissionRequestCallback() {
                                        @Override
                                        public void onAllPermissionGranted() {
                                            startDoNextAboutUploadVideoOrPDF(mContext, businessData);
                                        }

                                        @Override
                                        public void onAllPermissionNotGranted() {
                                            // A refusal answers status "1" with an empty url under
                                            // currentRequestId.
                                            uploadVideoOrPDFCallback("1", "");
                                        }
                                    });
                        } else {
                            String[] uploadPermission = getGetVideoPermission();
                            // On API 30 and above the all-files access check comes first, so a
                            // host that already has it opens the picker without asking.
                            if (Build.VERSION.SDK_INT >= 30) {
                                if (Environment.isExternalStorageManager()) {
                                    startDoNextAboutUploadVideoOrPDF(mContext, businessData);
                                } else {
                                    HyPermissionManager.requestPermission((Activity) mContext, uploadPermission, new HyPermissionRequestCallback() {
                                        @Override
                                        public void onAllPermissionGranted() {
                                            startDoNextAboutUploadVideoOrPDF(mContext, businessData);
                                        }

                                        @Override
                                        public void onAllPermissionNotGranted() {
                                            uploadVideoOrPDFCallback("1", "");
                                        }
                                    });
                                }
                            } else {
                                HyPermissionManager.requestPermission((Activity) mContext, uploadPermission, new HyPermissionRequestCallback() {
                                    @Override
                                    public void onAllPermissionGranted() {
                                        startDoNextAboutUploadVideoOrPDF(mContext, businessData);
                                    }

                                    @Override
                                    public void onAllPermissionNotGranted() {
                                        uploadVideoOrPDFCallback("1", "");
                                    }
                                });
                            }
                        }
                        break;
                    case "downloadVideoToGallery":
                        // videoUrl is read before the permission ask; the outcome, "0" for success
                        // or "1" for failure or refusal, is sent by downloadVideoToGalleryCallback
                        // to currentRequestId.
                        String videoUrl = (String) businessData.getParams().get("videoUrl");
                        if (mContext != null && mContext instanceof Activity) {
                            String[] videoPermission = new String[] {
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            };

                            HyPermissionManager.requestPermission((Activity) mContext, videoPermission,
                                    new HyPermissionRequestCallback() {
                                        @Override
                                        public void onAllPermissionGranted() {

                                            startDownloadVideoToGallery((Activity) mContext, videoUrl);

                                        }

                                        @Override
                                        public void onAllPermissionNotGranted() {

                                            downloadVideoToGalleryCallback("1");
                                        }
                                    });
                        }
                        break;
                    case "hs_record_start":
                        Map<String, String> audioBusinessDataParams = businessData.getParams();
                        String duration = audioBusinessDataParams.get("duration");
                        String sampleRate = audioBusinessDataParams.get("sampleRate");
                        String encodeBitRate = audioBusinessDataParams.get("encodeBitRate");
                        String numberOfChannels = audioBusinessDataParams.get("numberOfChannels");
                        String tipsPermission = audioBusinessDataParams.get("permissionAlert");
                        String tipsBgRecord = audioBusinessDataParams.get("bgRecord");
                        // Storage space is checked before permission, so a full device fails at
                        // once with AudioRecordNoStorageSpaceException.
                        FileRepositoryImpl repository = FileRepositoryImpl.getInstance(mContext.getApplicationContext());
                        //判断是否有足够的存储空间
                        if (!repository.hasAvailableSpace(mContext.getApplicationContext())) {
                            // Recorder errors go to the callback set by hs_record_event, so the
                            // page must call hs_record_event first to hear them; with no callback
                            // set, the no-space error reaches nobody.
                            if (AudioRecorder.getInstance().getRecorderCallback() != null) {
                                AudioRecorder.getInstance().getRecorderCallback().onError(new AudioRecordNoStorageSpaceException());
                            }
                            break;
                        }
                        //判断是否有录音权限
                        if (mContext != null && mContext instanceof Activity) {

                            // With permission already held, recording starts at once; otherwise it
                            // starts from the grant callback using the same steps.
                            if (HyPermissionManager.hasPermission(mContext, Manifest.permission.RECORD_AUDIO)) {
                                //可以开启录音
                                File file = repository.provideRecordFile(AudioOutputFormat.AudioOutputFormatM4a);
                                // A record file the repository cannot create is reported through
                                // the recorder callback as AudioRecordCreateFileException.
                                if (file == null) {
                                    AudioRecorder.getInstance().getRecorderCallback().onError(new AudioRecordCreateFileException());
                                    break;
                                }
                                String filePath = file.getAbsolutePath();
                                // numberOfChannels, sampleRate, encodeBitRate and duration must be
                                // integer strings, such as "1", "16000", "64000" and "60".
                                AudioRecorder.getInstance().startRecording(filePath, AudioOutputFormat.AudioOutputFormatM4a,
                                        Integer.parseInt(numberOfChannels), Integer.parseInt(sampleRate), Integer.parseInt(encodeBitRate), Integer.parseInt(duration));
                                break;
                            }
                            String[] audioPermission = new String[]{
                                    Manifest.permission.RECORD_AUDIO
                            };
                            HyPermissionManager.requestPermission((Activity) mContext, audioPermission,
                                    new HyPermissionRequestCallback() {
                                        @Override
                                        public void onAllPermissionGranted() {
                                            //可以开启录音
                                            File file = repository.provideRecordFile(AudioOutputFormat.AudioOutputFormatM4a);
                                            if (file == null) {
                                                AudioRecorder.getInstance().getRecorderCallback().onError(new AudioRecordCreateFileException());
                                                return;
                                            }

                                            String filePath = file.getAbsolutePath();
                                            AudioRecorder.getInstance().startRecording(filePath, AudioOutputFormat.AudioOutputFormatM4a,
                                                    Integer.parseInt(numberOfChannels), Integer.parseInt(sampleRate), Integer.parseInt(encodeBitRate), Integer.parseInt(duration));
                                        }

                                        @Override
                                        public void onAllPermissionNotGranted() {
                                            //没有录音权限
                                            AudioRecorder.getInstance().getRecorderCallback().onError(new AudioRecordPermissionRefuseException());
                                        }
                                    });
                        }
                        break;
                    case "hs_record_stop":
                        // No reply is sent from this case.
                        AudioRecorder.getInstance().stopRecording();
                        break;
                    case "hs_record_event":
                        // One callback for all recorder events: each event replies to the
                        // requestId of this hs_record_event call with code "0", an empty message
                        // and data.type naming the event.
                        RecorderContract.RecorderCallback recorderCallback = new RecorderContract.RecorderCallback() {
                            @Override
                            public void onStartRecord(File file) {
                                Map map = new HashMap<>();
                                map.put("code", "0");
                                map.put("message", "");
                                Map dataMap = new HashMap<>();
                                dataMap.put("type", "start");
                                map.put("data", dataMap);
                                mJsParseCallBack.callBackJs(view, requestId, map);
                            }

                            @Override
                            public void onPauseRecord() {
                                Map map = new HashMap<>();
                                map.put("code", "0");
                                map.put("message", "");
                                Map dataMap = new HashMap<>();
                                dataMap.put("type", "pause");
                                map.put("data", dataMap);
                                mJsParseCallBack.callBackJs(view, requestId, map);
                            }

                            @Override
                            public void onResumeRecord() {
                                Map map = new HashMap<>();
                                map.put("code", "0");
                                map.put("message", "");
                                Map dataMap = new HashMap<>();
                                dataMap.put("type", "resume");
                                map.put("data", dataMap);
                                mJsParseCallBack.callBackJs(view, requestId, map);
                            }

                            @Override
                            public void onStopRecord(File file, long duration) {
                                try {
                                    Map map = new HashMap<>();
                                    map.put("code", "0");
                                    map.put("message", "");
                                    //将录制好的文件转为Base64
                                    String result = AudioFileUtil.convertAudioFileToBase64(file);

                                    // The stop payload holds the Base64 audio, the duration and
                                    // the size in kilobytes inside a fastjson object under params.
                                    Map dataMap = new HashMap<>();
                                    dataMap.put("type", "stop");
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("data", result);
                                    jsonObject.put("duration", duration);
                                    // Size in kilobytes as a double: 2048 bytes gives 2.0 and 1536
                                    // bytes gives 1.5.
                                    jsonObject.put("size", file.length() / 1024.0);
                                    dataMap.put("params", jsonObject);
                                    map.put("data", dataMap);
                                    mJsParseCallBack.callBackJs(view, requestId, map);
                                } catch (IOException e) {
                                    // A Base64 conversion failure is rethrown unchecked from the
                                    // recorder callback, and the page gets no stop reply.
                                    throw new RuntimeException(e);
                                }
                            }

                            @Override
                            public void onRecordProgress(long time, int amplitude) {

                            }

                            @Override
                            public void onError(AudioException throwable) {
                                // Errors also use code "0"; the error detail sits in data.params
                                // as a JSON string, while stop puts an object there.
                                Map map = new HashMap<>();
                                map.put("code", "0");
                                map.put("message", "");
                                Map dataMap = new HashMap<>();
                                dataMap.put("type", "error");
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("code", throwable.getCode());
                                jsonObject.put("msg", throwable.getMsg());
                                dataMap.put("params", jsonObject.toJSONString());
                                map.put("data", dataMap);
                                mJsParseCallBack.callBackJs(view, requestId, map);
                            }
                        };
                        // Replaces any earlier recorder callback, so events go to the latest
                        // hs_record_event requestId.
                        AudioRecorder.getInstance().setRecorderCallback(recorderCallback);
                        break;
                    case "outbound":
                        if (mContext != null && mContext instanceof Activity) {
                            String[] selectImagePermission1;
                            // API 31 and above also ask for the Bluetooth permissions alongside
                            // recording.
                            if(Build.VERSION.SDK_INT >= 31) {
                                selectImagePermission1 = new String[]{
                                        Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.BLUETOOTH,
                                        Manifest.permission.BLUETOOTH_CONNECT
                                };
                            } else {
                                selectImagePermission1 = new String[]{
                                        Manifest.permission.RECORD_AUDIO
                                };
                            }
                            HyPermissionManager.requestPermission((Activity) mContext, selectImagePermission1,
                                    new HyPermissionRequestCallback() {
                                        @Override
                                        public void onAllPermissionGranted() {
                                            Map<String, Object> outboundInfoParams = businessData.getParams();
                                            //联系人名称
                                            String callName = (String) outboundInfoParams.get("callName");
                                            //encrypt phone number
                                            String encryptPhone = (String) outboundInfoParams.get("encryptPhone");
                                            String maskPhone = (String) outboundInfoParams.get("maskPhone");
                                            String token = (String) outboundInfoParams.get("token");
                                            String vccId = (String) outboundInfoParams.get("vccId");
                                            String callerId = (String) outboundInfoParams.get("callerID");
                                            // userData arrives as Gson's LinkedTreeMap because
                                            // nested JSON objects are parsed that way; callId is
                                            // read from inside it.
                                            String callId = (String) ((LinkedTreeMap<?, ?>) outboundInfoParams.get("userData")).get("callId");

                                            // A call already in progress blocks a second one with
                                            // a toast.
                                            if(VoiceCallProxy.Companion.getInstance().getOnCall()) {
                                                //外呼正在发起的时候，不允许再次外呼
                                                ToastUtils.showToast("外呼正在发起中，无法再次外呼");
                                                return;
                                            }

                                            // token, vccId, encryptPhone, callId and callerID must
                                            // all be present; callName and maskPhone may be empty.
                                            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(vccId)
                                                    || TextUtils.isEmpty(encryptPhone) || TextUtils.isEmpty(callId)
                                                    || TextUtils.isEmpty(callerId)) {
                                                ToastUtils.showShortToast("参数不完整");
                                            } else {
                                                VoiceCallParams voiceCallParams = new VoiceCallParams(callName, maskPhone, encryptPhone, token, vccId, callId, callerId);
                                                // The call parameters are handed over through the
                                                // proxy singleton before the call screen starts, and
                                                // WebViewCallbackAgent holds the requestId for the
                                                // reply.
                                                VoiceCallProxy.Companion.getInstance().setVoiceCallParams(voiceCallParams);
                                                Intent intent = new Intent(mContext, SIPContainer.class);
                                                mContext.startActivity(intent);
                                                WebViewCallbackAgent.Companion.getInstance().registerCallback(mJsParseCallBack, requestId, view);
                                            }
                                        }

                                        @Override
                                        public void onAllPermissionNotGranted() {

                                        }
                                    });
                        }
                        break;
                    case "getMeetingSDKVersion":
                        //获取会议SDK版本号
                        String version = PackageInfoUtils.getVersion();
                        // Replies sdkVersion from the meeting SDK package info.
                        Map<String, String> resultData = new HashMap<>(1);
                        resultData.put("sdkVersion", version);
                        mJsParseCallBack.callBackJs(view, requestId, resultData);
                        break;
                    // Replies location as "lon,lat" or "" by way of
                    // requestNativeLocationPermission, checkNativeLocationService and
                    // sendLocationToJs.
                    case "requestNativeLocation":
                        //请求原生定位
                        requestNativeLocationPermission(businessData.getParams(), view, requestId);
                        break;
                    case "openHalfPageWebView":
                        Map<String, String> halfPageParams = businessData.getParams();
                        String pageUrl = halfPageParams.get("url");
                        String pageTitle = halfPageParams.get("title");
                        String pageTitleBarShow = halfPageParams.get("isTitleBarShow");
                        String openWebCache = halfPageParams.get("openWebCache");
                        String windowHeight = halfPageParams.get("windowHeight");

                        // Defaults are title bar "1", cache "0" and window height "0.7"; the
                        // height passes on as text.
                        if (TextUtils.isEmpty(pageTitleBarShow)) {
                            pageTitleBarShow = "1";
                        }
                        if (TextUtils.isEmpty(openWebCache)) {
                            openWebCache = "0";
                        }
                        if(TextUtils.isEmpty(windowHeight)) {
                            windowHeight = "0.7";
                        }
                        if (!TextUtils.isEmpty(pageUrl)) {
                            Intent innerBizIntent = HalfCommonHybridActivity.newIntent(mContext, pageTitle, pageUrl,
                                    "1".equals(pageTitleBarShow) ? "true" : "false", "1".equals(openWebCache) ? "true" : "false", "true", windowHeight);
                            ((Activity) mContext).startActivity(innerBizIntent);
                        }
                        break;
                    case "openEnterpriseWX":
                        // 打开企业微信
                        if (AppInfoUtils.isEnterpriseWeChatInstalled(mContext)) {
                            // Opened by package name when installed; otherwise a toast and nothing
                            // else.
                            AppInfoUtils.openAPPByPackageName(mContext,"com.tencent.wework");
                        } else {
                            ToastUtils.showToast("您还没有安装企业微信");
                        }
                        break;
                    case "gotoLoginPage":
                        //前往登录页面
                        HyPageRouterUtils.openPageByUrl(mContext, "hysjt://native/func/core/login", null);
                        // The host finishes right after the login route opens.
                        mJsParseCallBack.finishActivity();
                        break;
                    case "publishCity":
                        //获取发布城市名和城市ID
                        Map<String, String> publishCityResultMap = new HashMap<>(2);
                        // The manually chosen city wins; when its name or code is empty the real
                        // city is used, and a value still empty is sent as "".
                        String publishCityName = UserUtils.getCityName(mContext).isEmpty() ? UserUtils.getRealCityName(mContext) : UserUtils.getCityName(mContext);
                        String publishCityID = UserUtils.getCityCode(mContext).isEmpty() ? UserUtils.getRealCityCode(mContext) : UserUtils.getCityCode(mContext);
                        publishCityResultMap.put("publishCityName", TextUtils.isEmpty(publishCityName) ? "" : publishCityName);
                        publishCityResultMap.put("publishCityID", TextUtils.isEmpty(publishCityID) ? "" : publishCityID);
                        mJsParseCallBack.callBackJs(view, requestId, publishCityResultMap);
                        break;
                    case "nativeRouter":
                        // 处理原生跳转
                        String router = (String) businessData.getParams().get("router");
                        // router is an in-app URL, opened with empty extras; no reply.
                        HyPageRouterUtils.openPageByUrl(mContext, router, new HashMap<>());
                        break;
                    case "locationAuthority":
                        //检测是否开启原生定位权限，1：开启，0：关闭
                        String locationAuthority = "0";
                        // A permission state of 0 counts as granted and replies "1"; anything else
                        // shows the permission dialog and replies "0" at once, without waiting for
                        // the dialog.
                        int isAuth = HyPermissionManager.checkPermissionState((Activity) mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
                        if(isAuth == 0) {
                            //用户拥有该定位权限
                            locationAuthority = "1";
                        } else {
                            //用户不拥有该定位权限
                            locationAuthority = "0";
                            PermissionsDialog dialog = new PermissionsDialog((Activity) mContext, PermissionsDialog.PermissionsStyle.LOCATION);
                            dialog.show();

                        }
                        //回传原生定位权限的状态
                        Map<String, String> nativeLocationResultMap = new HashMap<>(1);
                        nativeLocationResultMap.put("authority", locationAuthority);
                        mJsParseCallBack.callBackJs(view, requestId, nativeLocationResultMap);

                        break;
                    case "openMeetingPage":
                        //调用会议SDK
                        Map<String, String> jsParams = businessData.getParams();

                        if (jsParams == null) {
                            // Null params end the whole method with no reply.
                            return;
                        }

                        //房间id
                        String roomId = jsParams.get("roomId");
                        //房间密码
                        String roomCode = jsParams.get("roomCode");
                        //会议展示的用户名
                        String disPlayName = jsParams.get("userName");
                        String clientName = jsParams.get("clientName");
                        String appBIZ = jsParams.get("biz");
                        String appId = jsParams.get("appId");
                        String emceeCode = jsParams.get("hostCode");
                        String isDirectEmployment = jsParams.get("isDirectEmployment");
                        String environmentType = jsParams.get("environment");

                        if (TextUtils.isEmpty(clientName)) {
                            clientName = "家政顾问";
                        }

                        // roomId, userName, biz and appId are required; a missing one shows a
                        // toast and ends the method.
                        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(disPlayName) || TextUtils.isEmpty(appBIZ) || TextUtils.isEmpty(appId)) {
                            ToastUtils.showToast("参数异常，不能为空");
                            return;
                        }

                        if (TextUtils.isEmpty(environmentType)) {
                            // environment defaults to "0", which getEnvironmentByType maps to
                            // FORMAL_ENVIRONMENT.
                            environmentType = "0";
                        }

                        if (TextUtils.isEmpty(isDirectEmployment)) {
                            isDirectEmployment = "0";
                        }

                        // The SDK is set up for every meeting with the current user, app version
                        // and login ticket before startMeeting runs.
                        LBGVideoMeetingSDK.init(SettingConfig.newConfig(mContext, appId, UserUtils.getUserId(mContext))
                                .setAppBIZ(appBIZ)
                                .setCateID("shangjiatong")
                                .setClientName(clientName)
                                .setEnvironment(getEnvironmentByType(environmentType))
                                .setClientVersion(AppInfoUtils.getVersionName(mContext))
                                .setPpu(LoginClient.getTicket(mContext, ".58.com", "PPU"))
                                .setSource("bussiness")
                                .setEnterSource("4")
                                .setIsDirectEmployment(isDirectEmployment)
                                .setUserName(disPlayName)
                        );

                        // The room, its code and host code, plus the config implementations handed
                        // over as classes, make up the meeting start config.
                        MeetingSDKConfig meetingSDKConfig = MeetingSDKConfigBuilder.newBuilder(roomId)
                                .setRoomCode(roomCode)
                                .setHostCode(emceeCode)
                                //各功能配置的实现类
                                .setPermissionConfig(HyPermissionConfig.class)
                                .setMeetingJoinConfig(JoinConfig.class)
                                .setMeetingConfig(DemoMeetingConfig.class)
                                .setMeetingNotStartConfig(MeetingNotStartConfigImpl.class)
                                .setMemberListConfig(MemberListImpl.class)
                                .setMemberListMoreConfig(MemberListMoreImpl.class)
                                .build();
                        LBGVideoMeetingSDK.startMeeting(mContext, meetingSDKConfig);
                        break;
                    case "callPayWeChatOrAli":
                        // 调用原生微信/支付宝支付
                        Map<String, String> payMap = businessData.getParams();
                        Order order = new Order();
                        String payC = payMap.get("payType");
                        order.setParameter("orderId", payMap.get("orderId"));//生成订单的id
                        order.setParameter("merid", payMap.get("merId"));//商户id
                        order.setParameter("accountType", payMap.get("accountType"));//账户类型
                        order.setParameter("orderMoney", payMap.get("orderMoney"));//订单金额
                        order.setParameter("balancePaid", payMap.get("balancePaid"));//商户传入是否享有余额抵扣的权益
                        order.setParameter("validPayTime", payMap.get("validPayTime"));//订单有效时间
                        order.setParameter("limitPay", payMap.get("limitPay"));
                        order.setParameter("cityId", payMap.get("cityId")); //城市编号
                        order.setParameter("starttime", payMap.get("starttime"));// 产品有效起始时间
                        order.setParameter("endtime", payMap.get("endtime"));// 产品有效结束时间
                        order.setParameter("userTrueName", payMap.get("userTrueName")); //真实名字
                        order.setParameter("userCreId", payMap.get("userCreId")); // 身份证号
                        order.setParameter("payfrom", payMap.get("payFrom")); //收银台类型
                        order.setParameter("merchantFrom", payMap.get("merchantFrom"));//商户来源
                        order.setParameter("productName", payMap.get("productName"));//产品名字
                        order.setParameter("productDesc", payMap.get("productDesc"));//产品描述
                        order.setParameter("notifyUrl", payMap.get("notifyUrl"));//回调地址
                        order.setParameter("extensionInfo", payMap.get("extensionInfo")); // 额外参数
                        order.setParameter("timeStamp", payMap.get("timeStamp")); // 时间戳
                        order.setParameter("nonceStr", payMap.get("nonceStr")); // 随机字符串
                        order.setParameter("sign", payMap.get("sign"));//sign
                        order.setParameter("baseSign", payMap.get("baseSign"));//baseSign
                        order.setParameter("platfrom", payMap.get("platFrom")); //platfrom
                        order.setParameter("accountpay", payMap.get("accountPay")); //accountpay
                        order.setParameter("sdkFrom", payMap.get("sdkFrom")); //sdkFrom
                        order.setParameter("notifyUrl", payMap.get("notifyUrl")); //notifyUrl
                        order.setParameter("reqVs", payMap.get("reqVs")); //reqVs
                        order.setParameter("buyAccountId", payMap.get("buyAccountId"));// 商品购买者ID
                        order.setParameter("cookie", LoginClient.getTicket(mContext, ".58.com", "PPU"));// PPU
                        //去隐私化接口
                        if (payMap.containsKey("isShowAccountInfo")) {
                            Pay58.getInstance().setAccountInformationAvailable((Boolean) ((Map) payMap).get("isShowAccountInfo"));
                        }
                        // payType "1" calls pay58Wechat and "2" pay58Ali, both replying through
                        // payResult; any other value starts nothing and sends no reply.
                        switch (payC) {
                            case "1"://1微信
                                Pay58.getInstance().pay58Wechat((Activity) mContext, order, result -> {
                                    payResult(view, requestId, result);
                                });
                                break;
                            case "2"://2支付宝
                                Pay58.getInstance().pay58Ali((Activity) mContext, order, result -> {
                                    payResult(view, requestId, result);
                                });
                                break;
                            default:
                                break;
                        }
                        break;
                    // Only a host that implements SmartMarketingJsParseCallBack reacts; no reply
                    // is sent.
                    case "gotoSmartMarketHomePage":
                        // 跳转智能营销首页
                        if (mContext != null && mContext instanceof SmartMarketingJsParseCallBack) {
                            ((SmartMarketingJsParseCallBack)mContext).onSmartMarketingJSCall();
                        }
                        break;
                    case "switchBusinessLine":
                        try {
                            // 切换业务线入口，根据入口类型前往对应的业务线
                            Map<String, String> map1 = businessData.getParams();
                            String source = map1.get("source");

                            // source is passed to the page as goWhere; the host is finished
                            // afterwards only when it is an Activity.
                            Class activityClass = Class.forName("com.dortefen.smarthousekeeping.activity.saas.SGuidePageActivity");
                            //saas同步页
                            Intent saasIntent = new Intent(mContext,activityClass);
                            saasIntent.putExtra("goWhere",source);
                            mContext.startActivity(saasIntent);
                            if (mContext instanceof Activity) {
                                ((Activity)mContext).finish();
                            }
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "updateTitleBarVisibility":
                        //更新标题栏显示/隐藏
                        Map<String, String> showTitleBarParams = businessData.getParams();
                        if (showTitleBarParams != null && showTitleBarParams.containsKey("isShow")) {
                            // Only "1" shows the bar; any other value hides it, and a request
                            // without isShow is ignored.
                            boolean isShow = "1".equals(showTitleBarParams.get("isShow"));
                            mJsParseCallBack.updateTitleBarVisibility(isShow);
                        }
                        break;
                    case "getSomeInfo":
                        //获取一些H5选定的字段
                        Map<String, String> params1 = businessData.getParams();
                        // With fine location granted, location "0" skips the fix and anything else
                        // fetches it; without it, "2" skips, "1" asks for the permission, and any
                        // other value skips.
                        String permissionLocation = Manifest.permission.ACCESS_FINE_LOCATION;
                        String[] permissionRequest = new String[]{permissionLocation};
                        if (HyPermissionManager.hasPermissions(mContext, permissionRequest)) {
                            //用户拥有该权限
                            if ("0".equals(params1.get("location"))) {
                                sendSomeInfoToJS(params1, null, null, view, requestId);
                            } else {
                                //获取用户地址
                                new LocationManager(mContext, (longitude, latitude) -> sendSomeInfoToJS(params1, longitude, latitude, view, requestId));
                            }
                        } else {
                            //用户不拥有该权限
                            if ("2".equals(params1.get("location"))) {
                                //不获取定位
                                sendSomeInfoToJS(params1, null, null, view, requestId);
                            } else if ("1".equals(params1.get("location"))){
                                HyPermissionManager.requestPermission((Activity)mContext, permissionRequest, new HyPermissionRequestCallback() {
                                    @Override
                                    public void onAllPermissionGranted() {
                                        //获取用户地址
                                        new LocationManager(mContext, (longitude, latitude) -> sendSomeInfoToJS(params1, longitude, latitude, view, requestId));
                                    }

                                    @Override
                                    public void onAllPermissionNotGranted() {
                                        sendSomeInfoToJS(params1, null, null, view, requestId);
                                    }
                                });
                            } else {
                                sendSomeInfoToJS(params1, null, null, view, requestId);
                            }
                        }
                        break;
                    case "getUserUnreadCount":
                        //获取用户的会话未读数
                        Map<String, String> businessDataParams = businessData.getParams();
                        if (businessDataParams == null) {
                            return;
                        }

                        String targetId = businessDataParams.get("targetId");
                        String targetUserSource = businessDataParams.get("targetUserSource");
                        // Looks up the talk on client 0 by target id and source; targetUserSource
                        // must be an integer string.
                        WChatClient.at(0)
                                .getRecentTalkManager()
                                .getTalkByIdAsync(targetId,
                                        Integer.valueOf(targetUserSource),
                                        new RecentTalkManager.GetTalkByIdCb() {
                            @Override
                            public void done(int code, String msg, Talk talk) {

                                // No reply is sent when mWebView is null or no talk is found,
                                // whatever the code says.
                                if (mWebView != null) {
                                    if (talk != null) {
                                        // The reply is posted to the WebView's queue and sends the
                                        // unread count as text.
                                        mWebView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                long count = talk.mNoReadMsgCount;
                                                Map<String, String> resultData = new HashMap<>(1);
                                                resultData.put("count", String.valueOf(count));
                                                mJsParseCallBack.callBackJs(view, requestId, resultData);
                                            }
                                        });
                                    }
                                }

                            }
                        });
                        break;
                    case "sendParamsToNative":

                        Map<String, String> sendParamsParams = businessData.getParams();

                        String sendParams = "";
                        if (sendParamsParams != null) {
                            sendParams = sendParamsParams.get("params");
                        }
                        // Stored under SCREEN_SHOT_PARAM; null params store an empty string, and
                        // no reply is sent.
                        JSPrefersUtil.getInstance(mContext).jsCacheSet("SCREEN_SHOT_PARAM", sendParams);

                        break;
                    case "getCurrentLocation":

                        boolean isUserGrentedLocationInSJApp = HyPermissionManager.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);

                        // Without fine location the page gets cityid "" and coordinates "0" at
                        // once, with no location request.
                        if (!isUserGrentedLocationInSJApp) {

                            Map<String, String> getCurrentLocationMap = new HashMap<>(3);
                            getCurrentLocationMap.put("cityid", "");
                            getCurrentLocationMap.put("latitude", "0");
                            getCurrentLocationMap.put("longitude", "0");
                            mJsParseCallBack.callBackJs(view, requestId, getCurrentLocationMap);

                            return;
                        }

                        new LocationManager(mContext, new LocationManager.LatLonListener() {
                            @Override
                            public void onReceive(String longitude, String latitude) {

                                // The fix is turned into a display city id by a server lookup with
                                // longitude and latitude.
                                GetRequest getRequest = OkHttpUtils.get("https://app-api.example/api/v1/zhjzapp/global/local");
                                getRequest.params("longitude", longitude);
                                getRequest.params("latitude", latitude);

                                getRequest.execute(new JsonCallback<LocalCityData>() {
                                    @Override
                                    public void onResponse(boolean isFromCache, LocalCityData response, Request request, Response reply) {
                                        // A response without data sends no reply.
                                        if (response != null && response.getData() != null) {
                                            String cityCode = response.getData().getDispCityId();
                                            Map<String, String> getCurrentLocationMap = new HashMap<>(4);
                                            getCurrentLocationMap.put("cityid", cityCode);
                                            getCurrentLocationMap.put("latitude", latitude);
                                            getCurrentLocationMap.put("longitude", longitude);
                                            mJsParseCallBack.callBackJs(view, requestId, getCurrentLocationMap);
                                        }
                                    }

                                    @Override
                                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                                        super.onError(isFromCache, call, response, e);
                                        // A network failure replies the same defaults as a missing
                                        // permission.
                                        Map<String, String> getCurrentLocationMap = new HashMap<>(3);
                                        getCurrentLocationMap.put("cityid", "");
                                        getCurrentLocationMap.put("latitude", "0");
                                        getCurrentLocationMap.put("longitude", "0");
                                        mJsParseCallBack.callBackJs(view, requestId, getCurrentLocationMap);
                                    }
                                });

                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the shared loading dialog, downloads with VideoDownloader, and hops to the UI thread
     * to reply "0" on success or "1" on failure under currentRequestId.
     */
    private void startDownloadVideoToGallery(Activity activity, String videoUrl) {

        // A new dialog gets its message when built; an existing hidden one is retitled and shown,
        // and a visible one is left alone.
        if (mLoadingDialog == null) {
            mLoadingDialog = new IOSStyleLoading.Builder(mContext).setMessage("下载中").build();
            mLoadingDialog.show();
        } else {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.setTitle("下载中");
                mLoadingDialog.show();
            }
        }

        VideoDownloader videoDownloader = new VideoDownloader();
        videoDownloader.downloadVideo(videoUrl, activity, new OnVideoDownloadCallback() {
            @Override
            public void onDownloadSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadVideoToGalleryCallback("0");
                    }
                });
            }

            @Override
            public void onDownloadFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadVideoToGalleryCallback("1");
                    }
                });
            }
        });

    }

    /**
     * The parameter mContext shadows the field, and callers pass the field. Type "0" opens the
     * gallery video picker, "1" the PDF document picker, and any other type does nothing; results
     * return through onActivityResult.
     */
    private void startDoNextAboutUploadVideoOrPDF(Context mContext, BusinessDataBean businessData) {
        Map<String, String> businessDataParams = businessData.getParams();
        if (mContext == null || !(mContext instanceof Activity)) {
            return;
        }

        String type = businessDataParams.get("type");
        if (TextUtils.equals(type, "0")) {
            // The picked video returns under REQUEST_CODE_GET_VIDEO.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_GET_VIDEO);
        } else if (TextUtils.equals(type, "1")) {

            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            // 只显示.pdf文件
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf"});
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE); // 只显示可打开的文件

            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_GET_PDF);
        }
    }

    /**
     * API 30 and above ask for MANAGE_EXTERNAL_STORAGE; older levels ask for read and write
     * storage.
     */
    private static String[] getGetVideoPermission() {
        String[] uploadPermission;
        if (Build.VERSION.SDK_INT >= 30) {
            //判断是否为android11,是的话需要指定权限
            uploadPermission = new String[]{
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
            };
        } else {
            uploadPermission = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
        }
        return uploadPermission;
    }

    /**
     * Shared reply for the direct payment paths: the raw result code, the message and the extra
     * map, each as text.
     */
    private void payResult(final WebView view, final String requestId, PayResult payResult) {
        Map map = new HashMap();
        map.put("Pay58ResultCode", payResult.result + "");
        map.put("desc", payResult.message + "");
        map.put("extraInfo ", payResult.extraMap + "");
        mJsParseCallBack.callBackJs(view, requestId, map);
    }

    /**
     * Builds a reply that always holds xxzlCId, wifiName, location and coordinateType, each ""
     * unless asked for. For example {location:"1", coordinateType:"1"} with a fix at 116.3, 39.9
     * gives location "116.3,39.9" and coordinateType "BD09".
     */
    private void sendSomeInfoToJS(Map<String, String> params1, String longitude, String latitude, WebView view, String requestId) {

        try {

            Map<String, String> resultData = new HashMap<>(10);

            if (params1 != null && params1.containsKey("xxzlCId")) {
                if ("1".equals(params1.get("xxzlCId"))) {
                    String xxzlID = UUID.randomUUID().toString().replace("-", "");
                    // The id sent is the one held in memory by XXIDSPUtils.
                    xxzlID = XXIDSPUtils.getInstance(mContext).getMemoryXXZLID();
                    resultData.put("xxzlCId", xxzlID);
                } else {
                    resultData.put("xxzlCId", "");
                }
            } else {
               resultData.put("xxzlCId", "");
            }

            if (params1 != null && params1.containsKey("wifiName")) {

                if ("1".equals(params1.get("wifiName"))) {

                    String permissionLocation = Manifest.permission.ACCESS_FINE_LOCATION;
                    String[] permissionRequest = new String[]{permissionLocation};
                    if (HyPermissionManager.hasPermissions(mContext, permissionRequest)) {
                        //用户拥有该权限
                        String wifiName = NetworkUtil.isWIFIAvailable() ? NetworkUtil.getWifiName() : "";
                        resultData.put("wifiName", wifiName);
                    } else {
                        String wifiName = NetworkUtil.isWIFIAvailable() ? "NoPermissionToGetWifiName" : "";
                        resultData.put("wifiName", wifiName);
                    }

                } else {
                    resultData.put("wifiName", "");
                }
            } else {
                resultData.put("wifiName", "");
            }

            if (params1 != null && params1.containsKey("location")) {

                // Location only needs the key to be present, not "1"; both coordinates must be
                // non-null, and longitude comes first.
                String locationValue = (longitude != null && latitude != null) ? (longitude + "," + latitude) : "";
                resultData.put("location", locationValue);

            } else {
                resultData.put("location", "");
            }

            if (params1 != null && params1.containsKey("coordinateType")) {
                if ("1".equals(params1.get("coordinateType"))) {
                    resultData.put("coordinateType", "BD09");
                } else {
                    resultData.put("coordinateType", "");
                }
            } else {
                resultData.put("coordinateType", "");
            }
            mJsParseCallBack.callBackJs(view, requestId, resultData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * success is "1" only for code 0; the token and message are sent as the bean holds them, and a
     * null bean turns into a failure reply.
     */
    private void bindTokenBackJs(PassportCommonBean passportCommonBean, String bSubUserName, final WebView view, String requestId) {
        if (passportCommonBean != null) {
            Map<String, String> resultData = new HashMap<>(3);
            resultData.put("success", passportCommonBean.getCode() == 0 ? "1" : "0");
            resultData.put("bindToken", passportCommonBean.getToken());
            resultData.put("userName", bSubUserName);
            resultData.put("msg", passportCommonBean.getMsg());
            mJsParseCallBack.callBackJs(view, requestId, resultData);
        } else {
            bindTokenFailedBackJs("生成绑定信息失败", view, requestId);
        }
    }

    /**
     * Failure shape: success "0", an empty bindToken and the message, with no userName.
     */
    private void bindTokenFailedBackJs(String failedMsg, final WebView view, String requestId) {
        Map<String, String> resultData = new HashMap<>(3);
        resultData.put("success", "0");
        resultData.put("bindToken", "");
        resultData.put("msg", failedMsg);
        mJsParseCallBack.callBackJs(view, requestId, resultData);
    }

    /**
     * Runs calls that expect no answer: nothing is sent back except through callPaySdk, which runs
     * page-supplied script, and an unknown function name shows a toast.
     */
    private void jsRequestProtocol(final WebView view, String jsData, final BusinessDataBean businessData) {
        // 执行无返回结果的js调用
        switch (businessData.getFunction()) {
            case "tel":
                // phone is appended to tel: as text, so a missing phone gives tel:null.
                String phoneNum = "tel:" + businessData.getParams().get("phone");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(phoneNum));
                mContext.startActivity(intent);
                break;
            case "backNative":
                // The stored return params are set as the activity result before finishing, so the
                // opener receives them.
                setFinishResult();
                mJsParseCallBack.finishActivity();
                break;
            case "openWindow":
                // type is checked before symbol, so a request carrying both uses type.
                if (businessData.getParams().containsKey("type")) {
                    switch (businessData.getParams().get("type").toString()) {
                        case "merchantca":
                            //认证组件的调用方式
                            CertifyApp.getInstance().config("YOUR_CERTIFY_APP_ID", LoginClient.getUserID(mContext), LoginClient.getTicket(mContext, ".58.com", "PPU"));
                            CertifyApp.setPermissionApply(mPermissionApplyListener);
                            CertifyApp.startCertify((Activity) mContext, CertifyItem.LIST, null);
                            break;
                        case "shopmanager":
                            LibraryDistribute.getDistribute().gotoActivity(mContext, "mycenter.ShopInfoListActivity");
                            break;
                        case "shopwindow":
                            LibraryDistribute.getDistribute().gotoActivity(mContext, "mycenter.GoodsListActivity");
                            break;
                        case "infolist":
                            // infolist and trace finish the host before navigating or posting
                            // TraceJumpEvent.
                            mJsParseCallBack.finishActivity();
                            LibraryDistribute.getDistribute().gotoHomePageActivity(mContext, "info");
                            break;
                        case "trace":
                            mJsParseCallBack.finishActivity();
                            EventBus.getDefault().post(new TraceJumpEvent());
                            break;
                        default:
                            ToastUtils.showShortToast("不支持类型");
                            break;
                    }
                } else if (businessData.getParams().containsKey("symbol")) {
                    String symbol = businessData.getParams().get("symbol").toString();
                    switch (symbol) {
                        case "chatDetail":
                            // params is a JSON object written as a string and parsed into a String
                            // map for the host.
                            Map params = (Map<String, String>) new GsonBuilder().create().fromJson(businessData.getParams().get("params").toString(), new TypeToken<Map<String, String>>() {
                            }.getType());
                            mJsParseCallBack.openShopChatActivity(params);
                            break;
                        case "newTrace":
                            Map partams = (Map<String, String>) new GsonBuilder().create().fromJson(businessData.getParams().get("params").toString(), new TypeToken<Map<String, String>>() {
                            }.getType());
                            // Only the presence of isRuleView matters, not its value.
                            if (partams.containsKey("isRuleView")) {
                                UserUtils.setJoinFootprint(mContext, true);
                                mJsParseCallBack.openFootprintActivity();
                                mJsParseCallBack.finishActivity();
                            }
                            break;
                        default:
                            // Any other symbol becomes a RouterCommonBean: name defaults to
                            // EMPTY_STR and state to "1", and the other fields are set only when
                            // present.
                            Map<String, String> map = businessData.getParams();
                            RouterCommonBean routerCommonBean = new RouterCommonBean();
                            if (map.containsKey("jumpType")) {
                                routerCommonBean.setJumpType(map.get("jumpType"));
                            }
                            if (map.containsKey("name")) {
                                routerCommonBean.setName(map.get("name"));
                            } else {
                                routerCommonBean.setName(EMPTY_STR);
                            }
                            if (map.containsKey("symbol")) {
                                routerCommonBean.setSymbol(map.get("symbol"));
                            }
                            if (map.containsKey("url")) {
                                routerCommonBean.setUrl(map.get("url"));
                            }
                            if (map.containsKey("markPointName")) {
                                routerCommonBean.setMarkPointName(map.get("markPointName"));
                            }
                            if (map.containsKey("params")) {
                                routerCommonBean.setParams(map.get("params"));
                            }
                            if (map.containsKey("state")) {
                                routerCommonBean.setState(map.get("state"));
                            } else {
                                routerCommonBean.setState("1");
                            }
                            MerchantRouter.getInstance().jump(mContext, routerCommonBean);
                            break;
                    }
                }
                break;
            case "openWechat":
                // Launches the app's launcher screen by component name in a new task; when it is
                // missing, a toast asks the user to install it.
                if (AppInfoUtils.isWeixinAvilible(mContext)) {
                    Intent intent1 = new Intent();
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent1.setAction("android.intent.action.MAIN");
                    intent1.addCategory("android.intent.category.LAUNCHER");
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.setComponent(cmp);
                    mContext.startActivity(intent1);
                } else {
                    ToastUtils.showToast("您的手机没有安装微信，请安装");
                }
                break;
            // Function name as sent by the page; the host sends the location.
            case "loaction":
                mJsParseCallBack.sendLocationToJs(view);
                break;
            case "getLocation":
                mJsParseCallBack.sendLocationParamToJs(view);
                break;
            case "getServiceParams":
                mJsParseCallBack.sendParamToJs(view);
                break;
            case "initShare":
                Map<String, String> imageParams = businessData.getParams();
                // The host configures its right title button from these params.
                mJsParseCallBack.setTVRightButton(imageParams);
                break;
            case "callShareModule":
                Map callParams = businessData.getParams();
                String Title = (String) callParams.get("title");
                String Describle = (String) callParams.get("describle");
                String weburl = (String) callParams.get("url");
                String imageUrl = (String) callParams.get("imgUrl");
                ShareEntity shareEntity = new ShareEntity(Title, Describle, weburl, imageUrl);
                // This module always offers the same two channels.
                MYSHARE_MEDIA[] share_media = new MYSHARE_MEDIA[]{MYSHARE_MEDIA.WEIXIN,
                        MYSHARE_MEDIA.WEIXIN_CIRCLE};
                ShareCompUtils.getInstance().toShare(shareEntity, share_media, null, mContext);
                break;
            case "countEvent":
                // countName must be a string.
                LogUmengAgent.ins().log((String) businessData.getParams().get("countName"));
                break;
            case "countEventMap":
                Map countParams = businessData.getParams();
                // Every value is copied as a String; an empty or null params map logs nothing.
                HashMap countMap = new HashMap<>();
                if (countParams != null) {
                    Set<String> keys = countParams.keySet();
                    if (keys != null) {
                        for (String key : keys) {
                            countMap.put(key, (String) countParams.get(key));
                        }
                    }
                    if (countMap.size() > 0) {
                        AppLogDetailDaoOperate.sendLogEnent(countMap);
                    }
                }
                break;
            // platformType决定分享渠道
            case "showShareModule": {
                // The raw JSON is parsed again so platformType arrives as an int array.
                JsonBusinessDataBean jsonBusinessDataBean = new Gson().fromJson(jsData, JsonBusinessDataBean.class);
                ShareMoudleBean shareMoudleBean = jsonBusinessDataBean.getParams();
                int[] mPlatformTypeList = shareMoudleBean.getPlatformType();
                String wxKPath = shareMoudleBean.getPath();
                String shareDescrible = shareMoudleBean.getDescrible();
                String shareUrl = shareMoudleBean.getUrl();
                String shareTitle = shareMoudleBean.getTitle();
                String shareImgUrl = shareMoudleBean.getImgUrl();
                String WwkName = shareMoudleBean.getUserName();
                ShareEntity entity = new ShareEntity(shareTitle, shareDescrible, shareUrl, shareImgUrl,wxKPath,WwkName);
                MYSHARE_MEDIA[] shareMedia = new MYSHARE_MEDIA[mPlatformTypeList.length];
                int i = 0;
                // Codes 0 to 5 map to channels; other codes are skipped without advancing i, so
                // [1, 9, 0] fills WEIXIN and WEIXIN_CIRCLE and leaves the last slot null.
                for (int platformType : mPlatformTypeList) {
                    switch (platformType) {
                        case 0:
                            shareMedia[i] = MYSHARE_MEDIA.WEIXIN_CIRCLE;
                            break;
                        case 1:
                            shareMedia[i] = MYSHARE_MEDIA.WEIXIN;
                            break;
                        case 2:
                            shareMedia[i] = MYSHARE_MEDIA.QQ;
                            break;
                        case 3:
                            shareMedia[i] = MYSHARE_MEDIA.QQ_SPACE;
                            break;
                        case 4:
                            shareMedia[i] = MYSHARE_MEDIA.SINA;
                            break;
                        case 5:
                            shareMedia[i] = MYSHARE_MEDIA.WEIXINMINI;
                            break;
                        default:
                            continue;
                    }
                    i++;
                }
                ShareCompUtils.getInstance().toShare(entity, shareMedia, null, mContext);
                break;
            }
            case "callWXMini":
                Map<String, String> callWxMiniappParams = businessData.getParams();
                if (callWxMiniappParams != null) {
                    // path is passed as the original id and userName as the user name.
                    String originalId = callWxMiniappParams.get("path");
                    String username = callWxMiniappParams.get("userName");
                    String miniapiType = callWxMiniappParams.get("miniType");
                    ShareCompUtils.gotoMiniApps(mContext, username, originalId, miniapiType);
                }
                break;
            case "callCamera":
                // Camera requests are handled only on the path with a requestId.
                break;
            case "openToast":
                // content is shown as a long toast.
                Toast.makeText(mContext, businessData.getParams().get("content").toString(), Toast.LENGTH_LONG).show();
                break;
            case "nativeImagePicker":
                String imageUrls = (String) businessData.getParams().get("imageUrls");
                String callBackFuncName = (String) businessData.getParams().get("callBackFuncName");
                // Gson reads JSON numbers in untyped maps as Double, so maxNum 9 arrives as 9.0
                // and becomes 9.
                int imageNum = ((Double) businessData.getParams().get("maxNum")).intValue();
                // The callback name is kept for the 901 branch of onActivityResult.
                mFieldParameter.put("callBackFuncName", callBackFuncName);
                ((Activity) mContext).startActivityForResult(PostPickActivity.newIntent(mContext, imageUrls, imageNum), requestCode);
                break;
            //将以下的Pay58功能在web界面上呈现
            case "callPaySdk":
                // Result 0 runs the page-supplied paySuccess text as script; any other result runs
                // payFail.
                PaySdkUtil.invokePay((Activity) mContext,businessData.getParams(),new Pay58ResultCallback(){
                    @Override
                    public void pay58ResultCallback(PayResult payResult){
                        if (payResult.result == 0) {
                            mWebView.loadUrl("javascript:" + businessData.getParams().get("paySuccess"));
                        } else {
                            mWebView.loadUrl("javascript:" + businessData.getParams().get("payFail"));
                        }
                    }
                });
                break;
            default:
                ToastUtils.showShortToast("不支持协议");
                break;
        }
    }

    /**
     * The host must forward its results here. Codes tied to a pending bridge request reply to
     * currentRequestId, so a result answers whichever request last went through
     * jsRequestReturnMap.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_NEW_WINDOW:
                // A new-window page that closes without a result map replies null.
                Map resultMap = null;
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.containsKey("result")) {
                        SerializableMap map = (SerializableMap) bundle.get("result");
                        if (map != null) {
                            resultMap = map.getMap();
                        }
                    }
                }

                mJsParseCallBack.callBackJs(mWebView, mFieldParameter.get("currentRequestId"), resultMap);

                break;
            case REQUEST_CODE_START_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    // getPhoneContacts returns [name, phone]; phone stays null when the contact
                    // has no number.
                    String[] result = getPhoneContacts(data.getData());
                    Map contactMap = new HashMap();
                    contactMap.put("name", result[0]);
                    contactMap.put("phone", result[1]);
                    mJsParseCallBack.callBackJs(mWebView, mFieldParameter.get("currentRequestId"), contactMap);
                }
                break;
            case REQUEST_PIC_UPLOAD_PAGE:
                // Replies even when the upload page was cancelled, with an empty map.
                Map<String, String> responsePicData = new HashMap<>();
                //相册照片集数据
                if (data != null) {
                    Bundle pictureBundle = data.getExtras();
                    if (pictureBundle != null && pictureBundle.containsKey("list")) {
                        responsePicData.put("list", (String) pictureBundle.get("list"));
                    }
                }
                mJsParseCallBack.callBackJs(mWebView, mFieldParameter.get("currentRequestId"), responsePicData);
                break;
            case REQUEST_CODE_SELECT_VIDEO:
                Map<String, String> videoResult = new HashMap<>();
                if (data != null) {
                    String videoUrl = data.getStringExtra("videoUrl");
                    String imageUrl = data.getStringExtra("imageUrl");
                    videoResult.put("videoUrl", videoUrl);
                    videoResult.put("imageUrl", imageUrl);
                }
                mJsParseCallBack.callBackJs(mWebView, mFieldParameter.get("currentRequestId"), videoResult);
                break;
            case REQUEST_CODE_GET_VIDEO:
                // A cancel, empty data or a null Uri all reply status "1".
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri selectedVideo = data.getData(); // 获取视频的URI
                    if (selectedVideo != null) {
                        uploadVideo(selectedVideo);
                    } else {
                        uploadVideoOrPDFCallback("1", "");
                    }
                } else {
                    uploadVideoOrPDFCallback("1", "");
                }
                break;
            case REQUEST_CODE_GET_PDF:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        uploadPDF(uri);
                    } else {
                        uploadVideoOrPDFCallback("1", "");
                    }
                } else {
                    uploadVideoOrPDFCallback("1", "");
                }
                break;
        }

        // 901 equals requestCode (0x385), the PostPickActivity launch; the saved function is
        // called with picList wrapped in single quotes, such as cb('a,b').
        if (901 == requestCode) {
            if (StringUtil.isNotEmpty(mFieldParameter.get("callBackFuncName")) && data != null) {
                if (StringUtil.isNotEmpty(data.getStringExtra("picList"))) {
                    mWebView.loadUrl("javascript:" + mFieldParameter.get("callBackFuncName") + "('" + data.getStringExtra("picList") + "')");
                }
            }
        }

        // 认证结果回调
        if (requestCode == 23000) {

            // Code 23000 posts a credit refresh for merchantca and replies the raw resultCode as
            // text, so -1 becomes "-1".
            CreditRefreshEvent creditRefreshEvent = new CreditRefreshEvent();
            creditRefreshEvent.setData("merchantca");
            EventBus.getDefault().post(creditRefreshEvent);

            Map certifyResultMap = new HashMap();
            certifyResultMap.put("resultCode", String.valueOf(resultCode));
            mJsParseCallBack.callBackJs(mWebView, mFieldParameter.get("currentRequestId"), certifyResultMap);

        }

    }

    /**
     * 解析返回的contact 获取到具体信息
     *
     * @param uri
     * @return
     */
    private String[] getPhoneContacts(Uri uri) {
        // Slot 0 holds the display name and slot 1 the last phone number found.
        String[] sb = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = mContext.getContentResolver();
        //取得电话本中开始一项的光标
        // 得到这个联系人的全部信息,使用数据库的固化查询
        Cursor cursor = ((Activity) mContext).managedQuery(uri, null, null, null, null);
        // The picked row is read at its first position; name and _ID come from it.
        cursor.moveToFirst();
        //取得联系人名字
        int columPhnoe = cursor
                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        sb[0] = cursor.getString(columPhnoe);
        String contactID = cursor
                .getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
        // All numbers for that contact id are read; the loop keeps the last one.
        Cursor phone = cr
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                                + contactID, null, null);
        while (phone.moveToNext()) {
            sb[1] = phone
                    .getString(phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        return sb;
    }

    /**
     * Builds a new notice dialog on each call; either button only dismisses it.
     */
    private void showDialog() {
        final CommonDialog mBackDialog = new CommonDialog(mContext);
        mBackDialog.setContent("尊敬的商家，系统积分发放暂不对渠道开放，请联系渠道客服~");
        mBackDialog.setContentColor(R.color.common_text_gray_dark);
        mBackDialog.setBtnSureVisible(8);
        mBackDialog.setBtnCancelColor(R.color.common_text_gray_dark);
        mBackDialog.setBtnCancelText("知道了");
        mBackDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickSure() {
                mBackDialog.dismiss();
            }

            @Override
            public void onDialogClickCancel() {
                mBackDialog.dismiss();
            }
        });
        mBackDialog.show();
    }

    /**
     * 认证组件跳转协议转换
     *
     * @param jumpUri
     * @return
     */
    private CertifyItem getCertifyItem(String jumpUri) {
        // Unknown values give null, which the caller treats as not a certification route;
        // approveCertCenter and approveAuthList both give LIST.
        CertifyItem certifyItem = null;
        //认证组件的调用方式
        switch (jumpUri) {
            case "approveCertCenter":
                certifyItem = CertifyItem.LIST;
                break;
            // 实人认证
            case "approveFace":
                certifyItem = CertifyItem.ZHIMA;
                break;
            //营业执照认证
            case "approveLicense":
                certifyItem = CertifyItem.LICENSE;
                break;
            // 银行卡认证
            case "approveBank":
                certifyItem = CertifyItem.BANK;
                break;
            // 支付认证
            case "approvePayCert":
                certifyItem = CertifyItem.WX_PAY;
                break;
            // 公众号认证
            case "approvePubAccount":
                certifyItem = CertifyItem.PUBACCOUNT;
                break;
            // 法人认证
            case "approveLegalPerson":
                certifyItem = CertifyItem.LegalAuth;
                break;
            case "approveWeLink":
                certifyItem = CertifyItem.CHALEENGE;
                break;
            case "approveAuthList":
                certifyItem = CertifyItem.LIST;
                break;
            // 运营商认证
            case "approveGateway":
                certifyItem = CertifyItem.MOBILE;
                break;
            default:
                break;
        }

        return certifyItem;
    }

    /**
     * Built on the first unbind prompt and reused afterwards.
     */
    private CommonDialog commonDialog;

    private void showUnBindDialog() {
        // The listener is attached only at creation, so later calls just reshow the same dialog.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(mContext);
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
                    // Confirm logs the event and sends the request without closing the dialog
                    // here.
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
     * Status "0" means success: a toast, the current user's local call and contact tables are
     * cleared, and a logout dialog asks for a new login; any other status does nothing.
     */
    private void unBindRequest() {
        GetRequest getRequest = OkHttpUtils.get("https://app-api.example/app/master/slave/subUnbindMaster");
        // DialogCallback takes the host Activity.
        getRequest.execute(new DialogCallback<TempResponse>((Activity) mContext) {
            @Override
            public void onResponse(boolean isFromCache, TempResponse response, Request request, Response reply) {
                if (response != null) {
                    if (response.getStatus().equals("0")) {
                        Toast.makeText(mContext, "子账号删除成功，您将不再能查看、操作原主账号任何信息", Toast.LENGTH_SHORT).show();
                        //清空通讯录,通话本数据库
                        deleteCallDB();
                        LibraryDistribute.getDistribute().showLogoutDialog(activity, "身份变更，请重新登录");
                    }
                }
            }
        });
    }

    /**
     * Deletes call details, the call list and contact remarks for the signed-in user id.
     */
    private void deleteCallDB() {
        String strUserId = UserUtils.getUserId(mContext);
        CallDetailDaoOperate.deleteByUserId(strUserId);
        CallListDaoOperate.deleteByUserId(strUserId);
        ContactRemarkDaoOperate.deleteByUserId(strUserId);
    }

    /**
     * Channels are weixin, weixinCicle, wwk and saveImage; any other channel does nothing.
     * saveImage first asks for storage permission, and a refusal is silent.
     */
    private void shareImageBegin(String singleShareChannel, String singleShareUrl, String singleThumbImageUrl, String WWKShareTradeline) {
        if (singleShareChannel.equals("weixin")) {
            ShareEntity shareEntity = new ShareEntity(singleShareUrl, singleThumbImageUrl);
            ShareCompUtils.getInstance().toImageShareSingle(shareEntity, MYSHARE_MEDIA.WEIXIN, LogUmengEnum.SJDT_WEIXIN, mContext);
        } else if (singleShareChannel.equals("weixinCicle")) {
            ShareEntity shareEntity = new ShareEntity(singleShareUrl, singleThumbImageUrl);
            ShareCompUtils.getInstance().toImageShareSingle(shareEntity, MYSHARE_MEDIA.WEIXIN_CIRCLE, LogUmengEnum.SJDT_PENGYOUQ, mContext);
        } else if (singleShareChannel.equals("wwk")) {
            ShareEntity shareEntity = new ShareEntity(singleShareUrl, singleThumbImageUrl);
            WeComApi wecomApi = new WeComApi(mContext);
            wecomApi.share(WWKShareTradeline, new WwImage(shareEntity));
        } else if (singleShareChannel.equals("saveImage")) {
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
                HyPermissionManager.requestPermission((Activity)mContext, permissions, new HyPermissionRequestCallback() {
                    @Override
                    public void onAllPermissionGranted() {
                        savePic(singleShareUrl);
                    }

                    @Override
                    public void onAllPermissionNotGranted() {

                    }
                });
        }
    }

    /**
     * Runs on a new thread and records the url under picUrl in the shared map; both success forms,
     * a File or a Uri, toast on the UI thread, and no other outcome is handled here.
     */
    private void savePic(String singleShareUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = singleShareUrl;
                mFieldParameter.put("picUrl", url);
                BitmapUtil.saveImageByUrl(url, new BitmapUtil.SaveImageListener() {
                    @Override
                    public void onSaveSuccess(final File file) {
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToast("保存成功");
                            }
                        });
                    }

                    @Override
                    public void onSaveSuccess(final Uri uri) {
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToast("保存成功");
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Same channel names as images minus saveImage; the link carries title, description, URL and
     * thumbnail.
     */
    private void shareLinkBegin(String singleShareChannel, String singleShareUrl, String singleShareTitle,
                                String singleShareDescribe, String singleThumbImageUrl, String WWKShareTradeline) {
        if (singleShareChannel.equals("weixin")) {
            ShareEntity shareEntity = new ShareEntity(singleShareTitle, singleShareDescribe, singleShareUrl, singleThumbImageUrl);
            ShareCompUtils.getInstance().toShareSingle(shareEntity, MYSHARE_MEDIA.WEIXIN, null, mContext);
        } else if (singleShareChannel.equals("weixinCicle")) {
            ShareEntity shareEntity = new ShareEntity(singleShareTitle, singleShareDescribe, singleShareUrl, singleThumbImageUrl);
            ShareCompUtils.getInstance().toShareSingle(shareEntity, MYSHARE_MEDIA.WEIXIN_CIRCLE, null, mContext);
        } else if (singleShareChannel.equals("wwk")) {
            ShareEntity shareEntity = new ShareEntity(singleShareTitle, singleShareDescribe, singleShareUrl, singleThumbImageUrl);
            WeComApi wecomApi = new WeComApi(mContext);
            wecomApi.share(WWKShareTradeline, new WwWebPage(shareEntity));
        }
    }

    /**
     * 获得网络内容大小
     *
     * @param conn
     * @return
     */
    private int getContentSize(HttpURLConnection conn) {
        // Asking for identity encoding keeps the server from compressing the body, so the reported
        // length matches the bytes; it must be set before the connection opens.
        conn.setRequestProperty("Accept-Encoding", "identity");
        int contentSize = 0;
        // getContentLength gives -1 when unknown; headers are then scanned from index 1 until a
        // null key, so a Content-Length of "1024" gives 1024 and no such header leaves 0.
        if (conn.getContentLength() > 0) {
            contentSize = conn.getContentLength();
        } else {
            for (int i = 1; ; i++) {
                //获取头部所有key
                String key = conn.getHeaderFieldKey(i);
                if (key == null) {
                    break;
                }
                if (key.equals("Content-Length")) {
                    //获取key对应的Content-Length值
                    String contentLength = conn.getHeaderField(i);
                    contentSize = Integer.parseInt(contentLength);
                    break;
                }
            }
        }
        return contentSize;
    }

    /**
     * Set by setWebReturnParams and sent as the activity result by setFinishResult.
     */
    private Map<String, String> mWebReturnParams;

    /**
     * Returns the live map, not a copy, so callers read and change the same state as the
     * dispatcher.
     */
    public Map<String, String> getFieldParameter() {
        return mFieldParameter;
    }

    /**
     * 设置结果
     */
    public void setFinishResult() {
        // Nothing is set when the page stored no params or an empty map.
        if (mWebReturnParams != null && mWebReturnParams.size() > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("result", new SerializableMap(mWebReturnParams));
            intent.putExtras(bundle);
            ((Activity)mContext).setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * 映射关系
     */
    private com.dortefen.lbg.meeting.api.Environment getEnvironmentByType(String type) {
        // "0" gives FORMAL_ENVIRONMENT, "1" INTEG_ENVIRONMENT and "2" TEST_ENVIRONMENT; any other
        // value, such as "5", also gives FORMAL_ENVIRONMENT.
        switch (type) {
            case "0": {
                return com.dortefen.lbg.meeting.api.Environment.FORMAL_ENVIRONMENT;
            }
            case "1": {
                return com.dortefen.lbg.meeting.api.Environment.INTEG_ENVIRONMENT;
            }
            case "2": {
                return com.dortefen.lbg.meeting.api.Environment.TEST_ENVIRONMENT;
            }
        }
        return com.dortefen.lbg.meeting.api.Environment.FORMAL_ENVIRONMENT;
    }



    /**
     * 请求原生定位权限
     */
    private void requestNativeLocationPermission(Map<String, String> params, WebView view, String requestId) {
        // With fine location held it goes straight to the service check; a refusal replies
        // location "".
        String permissionLocation = Manifest.permission.ACCESS_FINE_LOCATION;
        String[] permissionRequest = new String[]{permissionLocation};
        if (HyPermissionManager.hasPermissions(mContext, permissionRequest)) {
            // 已授权
            checkNativeLocationService(view, requestId);
        } else {
            // 未授权
            HyPermissionManager.requestPermission((Activity) mContext, permissionRequest, new HyPermissionRequestCallback() {
                @Override
                public void onAllPermissionGranted() {
                    checkNativeLocationService(view, requestId);
                }

                @Override
                public void onAllPermissionNotGranted() {
                    Map<String, String> resultData = new HashMap<>(1);
                    resultData.put("location", "");
                    mJsParseCallBack.callBackJs(view, requestId, resultData);
                }
            });
        }
    }

    /**
     * 校验定位服务是否开启
     */
    private void checkNativeLocationService(WebView view, String requestId) {
        // When location service is off, a dialog offers the settings screen; declining replies
        // location "", and returning from settings checks the service before fetching.
        boolean locationServiceEnabled = AppInfoUtils.isLocationServiceEnabled(mContext);
        if (!locationServiceEnabled) {
            LocationServiceDialog locationServiceDialog = new LocationServiceDialog(mContext);
            locationServiceDialog.setOnClickListener(new LocationServiceDialog.OnClickListener() {
                @Override
                public void onPositiveClick() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    ActivityResultManager.getInstance().startActivityForResult((Activity) mContext, intent, new OnActivityFinishResultListener() {
                        @Override
                        public void onResultOK(Intent data) {
                            sendLocationToJs(view, requestId);
                        }

                        @Override
                        public void onResultCancel() {
                            // A cancel result still re-checks the service, so a user who turned it
                            // on and came back still gets a fix.
                            boolean locationServiceEnabled = AppInfoUtils.isLocationServiceEnabled(mContext);
                            if (!locationServiceEnabled) {
                                Map<String, String> resultData = new HashMap<>(1);
                                resultData.put("location", "");
                                mJsParseCallBack.callBackJs(view, requestId, resultData);
                            } else {
                                sendLocationToJs(view, requestId);
                            }
                        }
                    });
                }

                @Override
                public void onNegativeClick() {
                    Map<String, String> resultData = new HashMap<>(1);
                    resultData.put("location", "");
                    mJsParseCallBack.callBackJs(view, requestId, resultData);
                }
            }).show();
        } else {
            sendLocationToJs(view, requestId);
        }
    }

    /**
     * 获取手机原生客户端经纬度
     * @param view
     * @param requestId
     */
    private void sendLocationToJs(WebView view, String requestId) {
        // 获取手机原生客户端经纬度
        new LocationManager(mContext, (longitude, latitude) -> {
            // Null coordinates, or the text 4.9e-324 in either one, count as no fix and send "";
            // otherwise the reply is "lon,lat".
            boolean noLocation = longitude == null || latitude == null
                    || "4.9e-324".equalsIgnoreCase(longitude)
                    || "4.9e-324".equalsIgnoreCase(latitude);
            Map<String, String> resultData = new HashMap<>(1);
            resultData.put("location", noLocation ? "" : (longitude + "," + latitude));
            mJsParseCallBack.callBackJs(view, requestId, resultData);
        });
    }

    /**
     * Reads the DATA column of the row for the Uri; a null context or cursor gives null, and a
     * missing column throws.
     */
    private String getVideoPathFromUri(Uri uri) {
        if (mContext == null) {
            return null;
        }

        String path = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = mContext.getApplicationContext().getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            path = cursor.getString(columnIndex);
            cursor.close();
        }
        return path;
    }

    /**
     * Uploads the file as multipart field file with type application/pdf; code 0 replies status
     * "0" with data as url, and any other code, bad JSON, network error or unresolved path replies
     * status "1".
     */
    private void uploadPDF(Uri uri) {
        String filePath = CommonUriUtils.getPathFromUri(mContext, uri);
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            PostRequest postRequest = OkHttpUtils.post("https://upload-api.example/api/v1/commonupload");
            MediaType mediaType = MediaType.parse("application/pdf");
            postRequest.params("file", file, file.getName(), mediaType);
            postRequest.execute(new JsonCallback<String>() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                    try {
                        org.json.JSONObject responseObject  = new org.json.JSONObject(s);
                        if(responseObject.getInt("code") == 0) {
                            String pdfUrl = responseObject.getString("data");
                            uploadVideoOrPDFCallback("0",pdfUrl);
                        } else {
                            uploadVideoOrPDFCallback("1", "");
                        }
                    } catch (JSONException e) {
                        uploadVideoOrPDFCallback("1", "");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                    super.onError(isFromCache, call, response, e);
                    uploadVideoOrPDFCallback("1", "");
                }
            });
        } else {
            uploadVideoOrPDFCallback("1", "");
        }
    }

    /**
     * The message is used only when the dialog is first built; a visible dialog is dismissed and
     * shown again.
     */
    private void showLoading(String message) {
        if(mLoadingDialog == null) {
            mLoadingDialog = new IOSStyleLoading.Builder(mContext).setMessage(message).build();
        }
        if(mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog.show();

    }


    /**
     * Resolves the Uri to a path, enforces the 80 MB limit, shows the loading dialog and posts as
     * video/mp4; replies follow the same shape as uploadPDF.
     */
    private void uploadVideo(Uri videoUri) {
        String filePath = getVideoPathFromUri(videoUri);
        if (!TextUtils.isEmpty(filePath)) {

            File file = new File(filePath);
            if(isFileSmaller80M(filePath)) {

                if(mLoadingDialog == null) {
                    mLoadingDialog = new IOSStyleLoading.Builder(mContext).setMessage("上传中").build();
                    mLoadingDialog.show();
                } else {
                    if(!mLoadingDialog.isShowing()) {
                        mLoadingDialog.setTitle("上传中");
                        mLoadingDialog.show();
                    }
                }

                PostRequest postRequest = OkHttpUtils.post("https://upload-api.example/api/v1/videoUpload");
                MediaType mediaType = MediaType.parse("video/mp4");
                postRequest.params("file", file, file.getName(), mediaType);
                postRequest.execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        try {
                            org.json.JSONObject responseObject  = new org.json.JSONObject(s);
                            if(responseObject.getInt("code") == 0) {
                                String videoUrl = responseObject.getString("data");
                                uploadVideoOrPDFCallback("0",videoUrl);
                            } else {
                                uploadVideoOrPDFCallback("1", "");
                            }
                        } catch (JSONException e) {
                            uploadVideoOrPDFCallback("1", "");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        uploadVideoOrPDFCallback("1", "");
                    }
                });
            } else {
                // Larger files get a toast and status "1" without any request.
                ToastUtils.showToast("大于80MB的视频无法上传");
                uploadVideoOrPDFCallback("1", "");
            }
        } else {
            uploadVideoOrPDFCallback("1", "");
        }
    }

    /**
     * Closes the dialog but keeps it for reuse, then replies url and status to currentRequestId;
     * status "0" is success and "1" failure.
     */
    private void uploadVideoOrPDFCallback(String status,String url) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        Map<String, String> videoResult = new HashMap<>();
        videoResult.put("url", url);
        videoResult.put("status", status);
        mJsParseCallBack.callBackJs(mWebView, mFieldParameter.get("currentRequestId"), videoResult);
    }

    /**
     * Same as uploadVideoOrPDFCallback but without a url.
     */
    private void downloadVideoToGalleryCallback(String status) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        Map<String, String> videoResult = new HashMap<>();
        videoResult.put("status", status);
        mJsParseCallBack.callBackJs(mWebView, mFieldParameter.get("currentRequestId"), videoResult);
    }

    private boolean isFileSmaller80M(String filePath) {
        // 80 * 1024 * 1024 is 83,886,080 bytes; a file of exactly that size passes, and a missing
        // path or a directory fails.
        final int eightyMegabytesInBytes = 80 * 1024 * 1024;
        File file = new File(filePath);
        boolean fileSmaller = false;
        if (file.exists() && file.isFile()) {
            long fileSizeInBytes = file.length();
            if (fileSizeInBytes <= eightyMegabytesInBytes) {
                fileSmaller = true;
            }
        }
        return fileSmaller;
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        // Closes and drops the loading dialog.
        dismissLoading();
    }

    /**
     * Unlike the upload callbacks, this nulls the field, so the next showLoading builds a new
     * dialog with its own message.
     */
    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * switch_android_to_ios_code:将Android的errorcode转换为ios的errorcode
     */
    public String switchAndroidCodeToIos(int androidcode){
        // Unlisted codes keep the default "-1": 1 gives "2", 2 gives "5", 3 gives "6", and 7 gives
        // "-1".
        String result="-1";
        switch (androidcode){
            case 0:
                result="1";
                break; //成功
            case -1:
                result="-1";
                break; //失败或初始化错误
            case -2:
                result="3";
                break; //用户取消了支付
            case 1://订单最终状态未知
                result="2";
                break;
            case 2:
                result="5";
                break;
            case 3:
                result="6";
                break;
        }
        return result;
    }
}
