/*
 * The constructor does all the work: it reads the ids and keys from the manifest meta-data, adds
 * the listener, then starts Push. AppPushListener only logs every callback except message arrival.
 * There, a pass-through body is parsed as JSON and handed on only when it names an order with an
 * id.
 */
package com.dortefen.smarthousekeeping.utils;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dortefen.smarthousekeeping.grab.bean.GrabOrderBean;
import com.dortefen.smarthousekeeping.grab.manager.GrabOrderManager;
import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.PushConfig;
import com.dortefen.wbpush.utils.PushUtils;

/**
 * Starts the push SDK with the keys from the manifest and listens to it: registering with the
 * vendors and binding their tokens happen inside Push; tapped notifications open through the
 * SDK (intent URI, web URI, else the launcher). A grab order arrives as a pass-through message
 * whose body is the order (GrabOrderBean) and goes to GrabOrderManager, which shows its card.
 */
public class WPushInitUtils {
    private static final String TAG = "WPushInitUtils";
    /**
     * Passed by full class name, so renaming or moving that activity means changing this string
     * too.
     */
    public static final String LAUNCHER = "com.dortefen.smarthousekeeping.activity.GuideActivity";

    public WPushInitUtils(Application application) {
        PushConfig config = new PushConfig()
                .setAppId(PushUtils.getMetaValue(application, "WPUSH_APPID"))
                .setAppKey(PushUtils.getMetaValue(application, "WPUSH_APPKEY"))
                .setAppPn(application.getPackageName())
                .setUmengAppKey(PushUtils.getMetaValue(application, "UMENG_APPKEY"))
                .setUmengMsgSecret(PushUtils.getMetaValue(application, "UMENG_MESSAGE_SECRET"))
                .setLauncherActivityName(LAUNCHER);
        // The listener is added before initPush, so it is already in place for any callback the
        // start raises.
        Push.getInstance().addPushListener(new AppPushListener());
        Push.getInstance().initPush(application, config);
        // push starts only after the privacy dialog was accepted, so Mob gets the grant here
        Push.getInstance().grantMobPrivacy(true);
    }

    public static class AppPushListener implements Push.WPushListener {
        @Override
        public void onDeviceIDAvailable(String deviceID) {
            Log.d(TAG, "push device id: " + deviceID);
        }

        @Override
        public void onError(int errorCode, String errorString) {
            Log.d(TAG, "push result " + errorCode + ": " + errorString);
        }

        @Override
        public void onMessageArrived(Push.PushMessage pushMessage) {
            Log.d(TAG, "push message: " + pushMessage.messageID + " " + pushMessage.messageContent);
            // Other message types stop here after the log line; only pass-through bodies are read
            // as orders.
            if (pushMessage.messageType != Push.MessageType.PassThrough) {
                return;
            }
            GrabOrderBean order;
            // A body that fastjson cannot parse throws here; it is logged and dropped.
            try {
                order = JSON.parseObject(pushMessage.messageContent, GrabOrderBean.class);
            } catch (Exception e) {
                Log.d(TAG, "not a grab order: " + pushMessage.messageID);
                return;
            }
            // A null result, for example from an empty body, or an order without an id is dropped,
            // so only identifiable orders reach the manager.
            if (order != null && !TextUtils.isEmpty(order.getId())) {
                GrabOrderManager.getInstance().addOrder(order);
            }
        }

        @Override
        public void onNotificationClicked(Push.PushMessage pushMessage) {
            Log.d(TAG, "push notification clicked: " + pushMessage.messageID);
        }

        @Override
        public void onRequiredPermissions(String[] permissions) {
            Log.d(TAG, "push needs permissions: " + permissions.length);
        }

        @Override
        public void onNotificationStatus(int status) {
            Log.d(TAG, "push notification status: " + status);
        }
    }
}
