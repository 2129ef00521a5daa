/*
 * Supplies the LibraryDistribute hooks the screens call into, so they can run under Robolectric
 * without the rest of the app. Only getApplication returns something real, the Robolectric
 * application; every navigation hook does nothing, and every query returns 0 or null. A screen
 * that navigates through one of these hooks therefore starts no activity, so the tests see only
 * the activities a screen starts through its own intents.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import com.netbean.AuthCheckParamBean;
import com.utils.push.PushNotification;
import java.util.List;
import java.util.Map;
import com.distribute.LibraryDistribute;
import org.robolectric.RuntimeEnvironment;

/** The app's hooks as the screens under test need them: the application context; the rest do nothing. */
public class TestDistribute extends LibraryDistribute {
    /**
     * Screens that take their context from here get the same application object the tests get from
     * RuntimeEnvironment.getApplication().
     */
    @Override public Context getApplication() { return RuntimeEnvironment.getApplication(); }
    /**
     * No activity list is kept: add and remove do nothing, and getActivityList further down
     * returns null rather than an empty list.
     */
    @Override public void addToActivityList(Activity activity) { }
    @Override public void removeFromActivityList(Activity activity) { }
    @Override public void gotoActivity(Context context, String intName) { }
    @Override public void gotoWChatUIKitActivity(Context context, String intName) { }
    @Override public void gotoActivityWithString(Context context, String intName, Map<String, String> params) { }
    @Override public void gotoActivitynewTaskWithString(Context context, String intName, Map<String,String> map) { }
    /**
     * Role 0 comes back on every call, so any branch chosen by account role always takes the
     * role-0 path.
     */
    @Override public int getAccountRole() { return 0; }
    @Override public void showLogoutDialog(Activity activity, String message) { }
    @Override public void decorateHomePageIntent(Context context, Intent intent) { }
    @Override public void homeToTrace(Context context, Intent intent) { }
    @Override public void gotoPostInfoActivity(Context context, Map<String, Object> params) { }
    @Override public void gotoFangXinActivity(Context context, Map<String, Object> params) { }
    @Override public void executeShopHandShakeMethod(Context context, Map<String,String> contentMap) { }
    @Override public void sendLocationToJs(final Context context, final WebView webview, final String responseId) { }
    @Override public void sendLocationParamToJs(final Context context, final WebView webview) { }
    @Override public void gotoSelectVideoActivityforResult(Activity context, int requestCode, int maxTime) { }
    /**
     * setUUID stores nothing, so getUUID returns null even after a value was set.
     */
    @Override public void setUUID(String uuid) { }
    @Override public String getUUID() { return null; }
    @Override public void decorateSystemNotificationList(Context context, Intent intent) { }
    @Override public void decorateSystemNotificationDetail(Context context, Intent intent, PushNotification pushBean) { }
    @Override public void gotoQrcodeActivity(Activity context) { }
    @Override public void gotoHomePageActivity(Context context, String needJump) { }
    @Override public void gotoFlutterPage(Context context, String url, Map<String, Object> extraParam) { }
    /**
     * No notifications are ever counted; the number is 0 whatever context is passed.
     */
    @Override public int getSystemNotificationNum(Context context) { return 0; }
    @Override public void gotoRouter(Activity context, String url) { }
    @Override public void gotoKeFuxiaoWu(Context context, Map<String, Object> extraParam) { }
    @Override public void checkUpdateInfo() { }
    @Override public void decorateIntentWithString(Context context, Intent intent, String clazzName) { }
    @Override public void traceHomePageIntent(Context context, Intent intent) { }
    @Override public void gotoBusiCollegeCateListActivity(Context context, String id, String title, String symbol) { }
    @Override public void gotoGmacsChatActivity(Context context, String userId, String symbol) { }
    @Override public void goToActivityByHysjt(Context context, String hysjtUrl) { }
    /**
     * Every String query here, including app type, activity name, both coordinates and the Flutter
     * URL, returns null, so callers get null rather than an empty string.
     */
    @Override public String getCurrentAppType(Context context) { return null; }
    @Override public String getCurrentActivityName(Context context) { return null; }
    @Override public void sendEventToFlutter(String event) { }
    @Override public void directEnterMerchant(Activity activity) { }
    @Override public String getLatitude() { return null; }
    @Override public String getLongitude() { return null; }
    @Override public void getAppUpdateInfo(Activity activity) { }
    @Override public List<Activity> getActivityList() { return null; }
    /**
     * No top activity is ever reported; a caller asking for one gets null.
     */
    @Override public Activity getTopActivity() { return null; }
    @Override public String getFlutterUrl(Context context, String type) { return null; }
    @Override public void jumpRouter(Context context, AuthCheckParamBean bean, String successJumpUrl) { }
    @Override public void singleDeviceLoginError() { }
}
