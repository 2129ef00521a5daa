/*
 * Defines the services that library code asks of the app as abstract methods: moving to screens
 * and routes, keeping track of activities, the account role, location, update checks, a UUID and
 * events for Flutter. The app subclasses it and registers one instance with setDistribute; library
 * code then calls getDistribute() and invokes the methods on whatever was registered. The holder
 * is a plain static field, so the last instance set wins.
 */
package com.distribute;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.netbean.AuthCheckParamBean;
import com.utils.push.PushNotification;

import java.util.List;
import java.util.Map;

/**
 * What the shared library code asks of the app: the app registers its implementation once
 * (setDistribute) and library code reaches it through getDistribute().
 */
public abstract class LibraryDistribute {

    private static LibraryDistribute sDistribute;

    /**
     * Returns null until setDistribute has run, so library code that calls it early must cope with
     * null.
     */
    public static LibraryDistribute getDistribute() {
        return sDistribute;
    }

    /**
     * Replaces any instance set before; passing null clears it, and getDistribute() then returns
     * null.
     */
    public static void setDistribute(LibraryDistribute distribute) {
        sDistribute = distribute;
    }

    /**
     * Every method from here on is abstract, so each subclass must implement all of them, even the
     * ones its app never calls.
     */
    public abstract Context getApplication();
    public abstract void addToActivityList(Activity activity);
    public abstract void removeFromActivityList(Activity activity);
    public abstract void gotoActivity(Context context, String intName);
    public abstract void gotoWChatUIKitActivity(Context context, String intName);
    public abstract void gotoActivityWithString(Context context, String intName, Map<String, String> params);
    public abstract void gotoActivitynewTaskWithString(Context context, String intName, Map<String,String> map);
    public abstract int getAccountRole();
    public abstract void showLogoutDialog(Activity activity, String message);
    public abstract void decorateHomePageIntent(Context context, Intent intent);
    public abstract void homeToTrace(Context context, Intent intent);
    public abstract void gotoPostInfoActivity(Context context, Map<String, Object> params);
    public abstract void gotoFangXinActivity(Context context, Map<String, Object> params);
    public abstract void executeShopHandShakeMethod(Context context, Map<String,String> contentMap);
    /**
     * WebView methods must be called on the thread that created the view, so an implementation
     * that answers later has to post its reply back to that thread.
     */
    public abstract void sendLocationToJs(final Context context, final WebView webview, final String responseId);
    public abstract void sendLocationParamToJs(final Context context, final WebView webview);
    public abstract void gotoSelectVideoActivityforResult(Activity context, int requestCode, int maxTime);
    /**
     * The base class keeps no value of its own; getUUID returns whatever the implementation stores
     * here.
     */
    public abstract void setUUID(String uuid);
    public abstract String getUUID();
    public abstract void decorateSystemNotificationList(Context context, Intent intent);
    public abstract void decorateSystemNotificationDetail(Context context, Intent intent, PushNotification pushBean);
    public abstract void gotoQrcodeActivity(Activity context);
    public abstract void gotoHomePageActivity(Context context, String needJump);
    public abstract void gotoFlutterPage(Context context, String url, Map<String, Object> extraParam);
    public abstract int getSystemNotificationNum(Context context);
    public abstract void gotoRouter(Activity context, String url);
    public abstract void gotoKeFuxiaoWu(Context context, Map<String, Object> extraParam);
    public abstract void checkUpdateInfo();
    public abstract void decorateIntentWithString(Context context, Intent intent, String clazzName);
    public abstract void traceHomePageIntent(Context context, Intent intent);
    public abstract void gotoBusiCollegeCateListActivity(Context context, String id, String title, String symbol);
    public abstract void gotoGmacsChatActivity(Context context, String userId, String symbol);
    public abstract void goToActivityByHysjt(Context context, String hysjtUrl);
    public abstract String getCurrentAppType(Context context);
    public abstract String getCurrentActivityName(Context context);
    public abstract void sendEventToFlutter(String event);
    public abstract void directEnterMerchant(Activity activity);
    public abstract String getLatitude();
    public abstract String getLongitude();
    public abstract void getAppUpdateInfo(Activity activity);
    public abstract List<Activity> getActivityList();
    public abstract Activity getTopActivity();
    public abstract String getFlutterUrl(Context context, String type);
    /**
     * The bean and successJumpUrl are only handed over; what is checked and when the jump happens
     * is decided by the subclass.
     */
    public abstract void jumpRouter(Context context, AuthCheckParamBean bean, String successJumpUrl);
    public abstract void singleDeviceLoginError();
}
