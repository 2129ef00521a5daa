/*
 * Holds, as public string constants, the names of calls that H5 pages can make into the native
 * app, and exist tells whether a given name is one of them. exist reads each public field of the
 * class by reflection and compares the field's value with the name. A name is therefore recognised
 * as soon as a public static String field holding it is declared here, with no separate list to
 * update. Matching is exact and case-sensitive, and the class has only static members.
 */
package com.utils;

import java.lang.reflect.Field;

public class JSRouter {

    /**
     * exist compares each constant's value, not its name; most values equal their field names, and
     * the exceptions are marked below.
     */
    public static final String task = "task";
    public static final String outbound = "outbound";
    public static final String contact = "contact";
    public static final String downloadVideoToGallery = "downloadVideoToGallery";
    /**
     * Holds the same value as openMeetingPage below, so exist answers "1" for that value through
     * either field.
     */
    public static final String hyRouter= "openMeetingPage";
    public static final String newUserCity = "newUserCity";
    public static final String newUserProfession = "newUserProfession";
    //每日签到
    public static final String daysign = "daysign";
    //h5获取设备id
    public static final String deviceId = "deviceId";
    /**
     * The value differs from the field name: exist("callPayCenter") gives "1", but
     * exist("callCashier") gives "0".
     */
    public static final String callCashier = "callPayCenter";
    public static final String noOrderRecharge = "noOrderRecharge";
    public static final String callRecharge = "callRecharge";
    public static final String gotoLoginPage = "gotoLoginPage";
    //微信小程序
    public static final String shareWXMini = "shareWXMini";
    //企业微信小程序
    public static final String shareWWMini = "shareWWMini";
    //开通母子号跳转
    public static final String createSubBindToken = "createSubBindToken";
    public static final String changeTitle = "changeTitle";
    //编辑个人资料成功提示
    public static final String editPersonInfoSuccess = "editPersonInfoSuccess";
    //第三方编辑个人资料成功提示
    public static final String thirdSidesEditPersonInfoSuccess = "thirdSidesEditPersonInfoSuccess";
    //公共分享能力
    public static final String singleShare = "singleShare";
    public static final String checkFunc = "checkFunc";
    //打开聊天窗口
    public static final String openChatWindow = "openChatWindow";
    public static final String getUserUnreadCount = "getUserUnreadCount";
    //小红书能力
    public static final String openXiaohongshu = "openXiaohongshu";
    public static final String openNativePicEditUploadPage = "openNativePicEditUploadPage";
    public static final String callPayWeChatOrAli = "callPayWeChatOrAli";
    public static final String callMapNavigation = "callMapNavigation";
    public static final String callCamera = "callCamera";
    public static final String jumpSystemWebView = "jumpSystemWebView";
    public static final String openVideoPublishPage = "openVideoPublishPage";
    public static final String extendBtn = "extendBtn";
    public static final String getppu = "getppu";
    public static final String getSomeInfo="getSomeInfo";
    public static final String nativeRouter = "nativeRouter";
    public static final String publishCity = "publishCity";
    //开启提醒优化
    public static final String reminderOptimization = "reminderOptimization";
    //获取状态栏高度
    public static final String statusBarHeight = "statusBarHeight";
    //是否展示分享弹窗
    public static final String showSharePopWindowModule = "showSharePopWindowModule";
    //打开原生半屏webview
    public static final String openHalfPageWebView = "openHalfPageWebView";
    public static final String openAuthCertification = "openAuthCertification";
    public static final String directEnterMerchant = "directEnterMerchant";
    public static final String openTaskNativeWindow = "openTaskNativeWindow";
    public static final String switchPage = "switchPage";
    //业务线切换
    public static final String switchBusinessLine = "switchBusinessLine";
    //顶部标题
    public static final String updateTitleBarVisibility = "updateTitleBarVisibility";
    //添加获取用户的位置
    public static final String getCurrentLocation = "getCurrentLocation";
    public static final String requestNativeLocation = "requestNativeLocation";
    public static final String openEnterpriseWX = "openEnterpriseWX";
    public static final String goback = "goback";
    //扫一扫
    public static final String openQRScan = "openQRScan";
    //getVideoOrPDF
    public static final String  getVideoOrPDF = "getVideoOrPDF";
    public static final String  removeSubEnterprise="removeSubEnterprise";
    //父页面显示关闭按钮告知
    public static final String  ifShowCloseButton="ifShowCloseButton";
    //获取位置信息
    public static final String  location="location";
    //获取位置信息权限
    public static final String  locationAuthority="locationAuthority";
    //新增求助解约子账号弹框
    public static final String  showRelieveSubAccountDialog="showRelieveSubAccountDialog";
    //选择视频
    public static final String  selectVideo="selectVideo";
    public static final String  nativeCacheGet="nativeCacheGet";
    public static final String  nativeCacheSet="nativeCacheSet";
    public static final String  onKeyBoardStateChange="onKeyBoardStateChange";
    //h5传递给原生参数
    public static final String  sendParamsToNative="sendParamsToNative";
    //h5给原生返回参数
    public static final String  setWebReturnParams="setWebReturnParams";
    //开启系统通知页面
    public static final String  openNotificationSettingPage="openNotificationSettingPage";
    //开启系统通知设置优化页面
    public static final String  openNotificationOptimizePage="openNotificationOptimizePage";
    //原生判断是否弹出好评弹窗
    public static final String  whetherShowTaskScoreDialog="whetherShowTaskScoreDialog";
    //保存在线pdf文件
    public static final String  savePdf="savePdf";
    //原生返回getAppVersion给h5，当前原生app版本号
    public static final String getAppVersion="getAppVersion";
    public static final String getMeetingSDKVersion="getMeetingSDKVersion";
    /**
     * Like callCashier, these two are matched by their values openDouyin and openKwai, not by
     * their field names.
     */
    public static final String shareDouYin="openDouyin";
    public static final String shareKwai="openKwai";
    public static final String openWebView="openWebView";
    public static final String openPDFReaderPage="openPDFReaderPage";
    public static final String gotoSmartMarketHomePage="gotoSmartMarketHomePage";
    public static final String enterSaasSuccessCallback="enterSaasSuccessCallback";
    public static final String openMeetingPage="openMeetingPage";
    //        拉起打开相册接口
    public static final String getImagesFromAlbum="getImagesFromAlbum";

    /**
     * These values are lowercase, so exist("hs_record_start") gives "1" while
     * exist("HS_RECORD_START") gives "0".
     */
    public static final String HS_RECORD_START = "hs_record_start";
    public static final String HS_RECORD_STOP = "hs_record_stop";
    public static final String HS_RECORD_EVENT = "hs_record_event";
    public static final String HS_RECORD_PAUSE = "hs_record_pause";
    public static final String HS_RECORD_RESUME = "hs_record_resume";
    /**
     * 判断本类是否有该值的公共字段，有返回"1"，否则返回"0"
     */
    public static String exist(String methodName) {
        // An empty name is rejected before any reflection and answers "0".
        if (StringUtil.isEmpty(methodName)) {
            return "0";
        }
        // Matches the fields' values, the names that the bridge switches on. The result is the
        // string "1" or "0", not a boolean.
        Field[] fields = JSRouter.class.getFields();
        if (null != fields && fields.length > 0) {
            // Two fields may hold one value; either match gives "1".
            for (Field field : fields) {
                field.setAccessible(true);
                // name is an Object because get returns one; equals below compares it with the
                // String directly, with no conversion.
                Object name;
                try {
                    // get(null) works only because every field here is static; a public instance
                    // field would throw NullPointerException at this call, which the catch below
                    // does not handle.
                    name = field.get(null);
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is skipped rather than ending the scan.
                    continue;
                }
                // Calling equals on methodName means a null field value never matches.
                if (methodName.equals(name)) {
                    // Returns at the first match, so later fields are not read.
                    return "1";
                }
            }
        }
        // Reached when no field value equals the name, for example a misspelled or unregistered
        // call.
        return "0";
    }

    /**
     * Only static members are used, so the private constructor stops instances from being made.
     */
    private JSRouter() {

    }
}
