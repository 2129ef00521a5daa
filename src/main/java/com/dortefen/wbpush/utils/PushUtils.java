/*
 * Static helpers for the push SDK: server URLs built from one host, logging that feeds an optional
 * ILogger and logcat, a private settings file, manifest and package lookups, main process and
 * network checks, and the notification for a pass-through message. The public static fields are
 * global mutable state, so setting IS_RELEASE_ENV, ENABLE_LOG, sILogger or sLauncherIcon affects
 * every later call.
 */
package com.dortefen.wbpush.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.dortefen.wbpush.activity.NotificationClickedActivity;
import com.dortefen.wbpush.logger.ILogger;
import com.dortefen.wbpush.parameter.bean.DeviceInfo;
import com.dortefen.wbpush.parameter.bean.PushMessageModel;

import org.json.JSONObject;

import java.net.URLDecoder;

/**
 * Settings, logging, device facts and the pass-through notification of the push SDK.
 */
public final class PushUtils {
    public static final String ENCRYPT_SEED = "com.dortefen.wbpush.local";
    public static final boolean CUSTOMER_MESSAGE_TYPE_NOTIFY = true;
    /**
     * Sent as sdkversion by getDeviceInfo.
     */
    public static final String SDK_VERSION = "1.7.3.20";
    public static final String ONLINE_SERVER = "https://wpush.example";
    public static final String TEST_SERVER = "https://wpush-test.example";

    public static String MainActivityName;
    public static boolean NOTIFICATION_CLICKED_JUMP = true;
    public static boolean IS_RELEASE_ENV = true;
    public static boolean ENABLE_UPDATE_HMS;
    public static boolean ENABLE_LOG;
    public static ILogger sILogger;
    /**
     * Launcher icon resource id; 0 until setLauncherIcon runs, and 0 makes the notification use a
     * system icon.
     */
    public static int sLauncherIcon;

    /**
     * Endpoint URLs written by setServerConfig; they are non-final so a host switch can rewrite
     * them.
     */
    public static String GetDeviceID;
    public static String BINDER_TOKEN;
    public static String BINDER_USEID;
    public static String BINDER_ALIAS;
    public static String MSG_report;
    public static String LIVE_report;

    static {
        // Runs after IS_RELEASE_ENV is initialised, since static initialisers run in text order,
        // so the URLs start on the online host; moved above that field, this block would read
        // false and pick the test host.
        setServerConfig(null);
    }

    public static void LogD(String tag, String msg) {
        // The ILogger gets every line whatever ENABLE_LOG says; only the logcat copy is gated.
        if (sILogger != null) {
            sILogger.log(Log.DEBUG, tag, msg);
        }
        if (ENABLE_LOG) {
            // String.valueOf turns a null msg into the text null, since Log refuses a null
            // message.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void LogE(String tag, String msg) {
        if (sILogger != null) {
            sILogger.log(Log.ERROR, tag, msg);
        }
        // Errors always go to logcat, even with ENABLE_LOG off.
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Points the server URLs at the online or the test server, as IS_RELEASE_ENV says.
     */
    public static void setServerConfig(Context context) {
        // Must be called again after IS_RELEASE_ENV changes, as the URLs do not follow the flag by
        // themselves; with false, GetDeviceID becomes TEST_SERVER plus the device id path.
        String host = IS_RELEASE_ENV ? ONLINE_SERVER : TEST_SERVER;
        GetDeviceID = host + "/push/device/id";
        BINDER_TOKEN = host + "/push/bind/token";
        BINDER_USEID = host + "/push/bind/user";
        BINDER_ALIAS = host + "/push/bind/alias";
        MSG_report = host + "/push/report/msg";
        LIVE_report = host + "/push/report/alive";
    }

    public static SharedPreferences getSharePreference(Context context) {
        return context.getSharedPreferences("wpush_settings", Context.MODE_PRIVATE);
    }

    /**
     * A manifest meta-data value as text, or "" when it is missing.
     */
    public static String getMetaValue(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Meta-data may be a number or boolean; String.valueOf turns an integer 5 into "5".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            LogE("PushUtils", "getMetaValue " + key + " error: " + e);
            return "";
        }
    }

    public static DeviceInfo getDeviceInfo(Context context, String appId, String pn) {
        // ip is always empty, and the version name is "" when the package lookup in
        // getAPPVersionName fails.
        DeviceInfo info = new DeviceInfo();
        info.brand = Build.BRAND;
        info.devtmodel = Build.MODEL;
        info.osver = Build.VERSION.RELEASE;
        info.appid = appId;
        info.pn = pn;
        info.appver = getAPPVersionName(context);
        info.sdkversion = SDK_VERSION;
        info.ip = "";
        return info;
    }

    public static String getAPPPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getAPPVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // No process list means answering true, treating this as the main process.
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                // The main process is named exactly after the package; a process named
                // package:push gives false.
                return context.getPackageName().equals(info.processName);
            }
        }
        // This pid missing from the list also counts as main.
        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // False when there is no connectivity service or no active network.
        return network != null && network.isConnected();
    }

    /**
     * Push runs only in the app's main process, which must hold the INTERNET permission.
     */
    public static boolean canUse(Context context) {
        // isMainProcess is reached only with a non-null context, because && stops at the first
        // false.
        return context != null && isMainProcess(context)
                && context.checkCallingOrSelfPermission("android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED;
    }

    public static void setLauncherIcon(Context context) {
        sLauncherIcon = context.getApplicationInfo().icon;
    }

    public static String toURLDecoded(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            // Turns %20 and + into spaces; a malformed escape such as %zz fails and the input is
            // returned as it was.
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            LogE("PushUtils", "toURLDecoded error: " + e);
            return text;
        }
    }

    /**
     * Shows a pass-through message as a notification; tapping it opens NotificationClickedActivity
     * with the model. With backgroundStartCompat the activity starts in a task of its own.
     */
    public static void notificationPassThrough(Context context, PushMessageModel model, boolean backgroundStartCompat) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // model.serveMessage must be set. The channel id defaults to wpush and the name to the id.
        String channelId = TextUtils.isEmpty(model.serveMessage.channel_id) ? "wpush" : model.serveMessage.channel_id;
        String channelName = TextUtils.isEmpty(model.serveMessage.channel_name) ? channelId : model.serveMessage.channel_name;
        // Channels exist only from API 26; creating one again with an existing id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        JSONObject json = new JSONObject();
        // The whole model travels as JSON text so it can be rebuilt with PushMessageModel.decode.
        model.encode(json);
        Intent intent = new Intent(context, NotificationClickedActivity.class)
                .setAction("com.dortefen.wbpush.RECEIVE_NOTIFICATION_CLICKED")
                .putExtra("push_message_model", json.toString());
        if (backgroundStartCompat) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The same number is the PendingIntent request code and the notification id, so a second
        // message with the same msgid replaces the first and FLAG_UPDATE_CURRENT gives it the new
        // extras; all messages without msgid share slot 0.
        int requestCode = model.serveMessage.msgid == null ? 0 : model.serveMessage.msgid.hashCode();
        PendingIntent pending = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setContentTitle(model.title)
                .setContentText(model.description)
                .setSmallIcon(sLauncherIcon != 0 ? sLauncherIcon : android.R.drawable.ic_dialog_info)
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(requestCode, builder.build());
    }
}
