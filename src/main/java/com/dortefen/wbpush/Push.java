/*
 * Runs a push client that combines several vendor channels behind one singleton. initPush stores
 * the config, points each of PushHandler's six listener fields at the singleton's PushCallback2
 * and calls internalRegisterPush. That either restores a cached device record, which registers the
 * channels through registerPushInternal, or schedules fetching one. Tokens return through
 * onTokenArrive, which saves them and posts a token bind; user, user-list and alias binds wait
 * until mPushStatus is 2 or 5. Arriving messages are de-duplicated, reported, spaced about ten
 * seconds apart and handed to WPushListener objects, or stored when none are registered.
 */
package com.dortefen.wbpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.utils.LogUtil;
import com.hihonor.push.sdk.HonorPushClient;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.dortefen.wbpush.activity.IThemeSetter;
import com.dortefen.wbpush.flavor.FlavorManager;
import com.dortefen.wbpush.flavor.IPushFlavor;
import com.dortefen.wbpush.parameter.bean.AliasParameter;
import com.dortefen.wbpush.parameter.bean.ArriveReportParameter;
import com.dortefen.wbpush.parameter.bean.BeanUitls;
import com.dortefen.wbpush.parameter.bean.DeviceIDInfo;
import com.dortefen.wbpush.parameter.bean.DeviceResponseInfo;
import com.dortefen.wbpush.parameter.bean.HistoryMessage;
import com.dortefen.wbpush.parameter.bean.MessageReponseInfo;
import com.dortefen.wbpush.parameter.bean.PushMessageModel;
import com.dortefen.wbpush.parameter.bean.TokenParameter;
import com.dortefen.wbpush.parameter.bean.UnCallBackMessage;
import com.dortefen.wbpush.parameter.bean.UserIDParameter;
import com.dortefen.wbpush.parameter.bean.UserInfo;
import com.dortefen.wbpush.parameter.bean.UserListParameter;
import com.dortefen.wbpush.parameter.bean.VersionInfo;
import com.dortefen.wbpush.utils.PushUtils;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

import prinelin.AvailableListener;
import prinelin.BindTokenRunnable;
import prinelin.GetDeviceIdRunnable;
import prinelin.MessageTypeNames;
import prinelin.ReportAliveRunnable;
import prinelin.ReportAliveTask;
import melvolin.HttpClientManager;
import melvolin.ResponseCallback;
import dalnenor.DBOperator;
import cynetix.PushHandler;
import cynetix.PushLogger;
import belbevo.JsonLogic;
import belbevo.MultiInstanceSync;
import ralrazo.PushSettings;
import telvato.ErrorListener;
import telvato.MessageListener;
import telvato.NotificationStatusListener;
import telvato.PassThroughListener;
import telvato.PushErrorMessages;
import telvato.TagsListener;
import telvato.TokenListener;
import fenmeza.HmsPushManager;
import belderen.HonorNotificationCallback;
import belderen.HonorTokenCallback;
import zalrezo.OppoPushManager;
import elrelia.VivoPushManager;
import wp_surliness.EmuiChecker;
import wp_surliness.TaskExecutor;
import wp_surly.MessageFilter;

/**
 * Implements IPushService and is normally reached through getInstance. Shared state lives partly
 * in this object's fields and partly in the PushSettings singleton, which most methods read and
 * update directly. They take the PushSettings lock where its lists or times are touched.
 */
public class Push implements IPushService {
    public static final class NotificationStatus {
        public static final int OPEN = 0;
        public static final int CLOSE = 1;
    }

    /**
     * Callbacks for applications registered through addPushListener. notifyErrorInfo calls onError
     * on each listener from a task posted to TaskExecutor. The other methods are reached through
     * the task objects this class posts, such as DeviceIdAvailableTask, MessageArrivedTask and
     * RequiredPermissionsTask.
     */
    public interface WPushListener {
        void onDeviceIDAvailable(String deviceID);

        /**
         * Carries success notices as well as failures. The code sends 1 after a user or user-list
         * bind, 2 after an alias bind, 3 after an alias clear and 0 with the first token in one
         * path. It also sends the server's msgCode and msgdesc on rejection, and 1001 when a
         * request fails.
         */
        void onError(final int errorCode, final String errorString);

        void onMessageArrived(PushMessage pushMessage);

        void onNotificationClicked(PushMessage event);

        void onRequiredPermissions(String[] permissions);

        void onNotificationStatus(int status);
    }

    /**
     * Before delivery, onMessageModelArrive reports a PassThrough message whose passthrough flag
     * equals CUSTOMER_MESSAGE_TYPE_NOTIFY as Notify. reportPassThroughMessageClicked then refuses
     * to report clicks for any Notify message.
     */
    public enum MessageType {
        Notify,
        PassThrough
    }

    /**
     * Plain data holder for one message as handed to listeners and to reporting.
     * onMessageModelArrive builds it with BeanUitls.convertToPushMessage and then overwrites
     * messageType. reportMessage reads only messageID, user and source from it.
     */
    public static class PushMessage {
        public String alert;
        public int badge;
        public String channelId;
        public String channelName;
        public String intentUri;
        public String messageContent;
        public int messageContentType;
        public String messageID;
        public Map<String, String> messageInfos;
        public MessageType messageType;
        public String pushType;
        public String sound;
        public String source;
        public String user;
        public String webUri;

        /**
         * Needs messageType and messageInfos to be non-null, because both are dereferenced. Every
         * other field may be null and simply prints as "null".
         */
        @Override
        public String toString() {
            return "PushMessage : # messageId : " + messageID + "# messageContent :" + messageContent
                    + "# messageType :" + messageType.toString() + "# alert :" + alert + "# badge :" + badge
                    + "# sound :" + sound + "# messageInfos :" + messageInfos.toString()
                    + "# messageContentType :" + messageContentType + "# pushType :" + pushType
                    + "# intentUri :" + intentUri + "# webUri :" + webUri + "# user :" + user
                    + "# source :" + source + "# channelId :" + channelId + "# channelName :" + channelName;
        }
    }

    /**
     * One object implements six listener interfaces, and initPush installs the singleton's
     * instance in each PushHandler listener field. As an inner class it reads the enclosing Push's
     * mContext, pushConfig and listeners directly, so its methods assume initPush has already set
     * pushConfig.
     */
    public final class PushCallback2 implements ErrorListener,MessageListener,TokenListener,PassThroughListener,TagsListener,NotificationStatusListener {
        @Override
        public final void onMessageModelArrive(PushMessageModel messageModel){
            PushUtils.LogD("PushService", "onMessageArrive，param: messageModel");
            // Both levels must be present. A null model, or one without serveMessage, is only
            // logged and dropped, with no report and no callback.
            if(messageModel != null && messageModel.serveMessage != null){
                // msgid is the key for duplicate checks, history records and arrival reports, so a
                // message without one is dropped before any of them.
                if(TextUtils.isEmpty(messageModel.serveMessage.msgid)){
                    PushUtils.LogD("PushService", "onMessageArrive: messageId is null");
                    return;
                }

                // The conversion happens before the branches below so that one PushMessage is used
                // for the arrival report, the Notify rewrite and the eventual listener task.
                PushMessage pushMessage = BeanUitls.convertToPushMessage(messageModel);
                // Only a freshly received model is de-duplicated, recorded in history and reported
                // as arrived. A model saved further down has isReceiver cleared first, so if it
                // passes through this method again it skips these steps.
                if(messageModel.isReceiver){
                    // A msgid that PushSettings already knows ends processing here, so a repeated
                    // message reaches listeners at most once and is not reported twice.
                    if(PushSettings.getInstance().isDuplicateMessage(messageModel.serveMessage.msgid,mContext)){
                        PushUtils.LogD("PushService", "exit same message :" + messageModel.serveMessage.msgid);
                        return;
                    }

                    PushSettings historySettings = PushSettings.getInstance();
                    // Locks the settings singleton because historyMessages is shared with
                    // reportPassThroughMessageClicked, which lazily loads the list under the same
                    // lock. While the list is still null, only the database row is written, and
                    // the later load reads the database.
                    synchronized (historySettings) {
                        // The timestamp is the current time in whole seconds, parsed back to a
                        // long from its string form. reportPassThroughMessageClicked prunes
                        // history with a cutoff of now minus 604800 seconds, which is seven days.
                        HistoryMessage historyMessage = new HistoryMessage(messageModel.serveMessage.msgid, messageModel.pushType,
                                messageModel.serveMessage.passthrough, Long.valueOf(PushSettings.getCurrentTimeSecondsString()).longValue());
                        ArrayList<HistoryMessage> historyMessages = historySettings.historyMessages;
                        if (historyMessages != null) {
                            historyMessages.add(historyMessage);
                        }
                        DBOperator.getInstance(mContext).save(historyMessage);
                    }
                    // The arrival report goes out before the appid check below. A message for a
                    // different appid is therefore still reported as arrived even though no
                    // listener sees it.
                    reportMessage(pushMessage, ArriveReportParameter.OperateType.ARRIVE, messageModel.pushType,mContext);
                }

                // A message whose appid PushSettings.checkAppId rejects stops here. It has already
                // been de-duplicated and reported, but it gets no notification, throttling or
                // callback.
                if(!PushSettings.getInstance().checkAppId(mContext,messageModel.serveMessage.appid)){
                    PushUtils.LogE("PushService", "messageId: " + messageModel.serveMessage.msgid + "," + "该消息不进行回调处理，原因是appid和服务端提供的不一致");
                    return;
                }

                // 是否默认开启透传消息通知栏展示开关
                boolean defaultPassThroughNotification = pushConfig.defaultPassThroughNotification;

                // 透传消息且为通知类型时才做通知栏的展示
                if( messageModel.messageType == MessageType.PassThrough &&
                        PushUtils.CUSTOMER_MESSAGE_TYPE_NOTIFY == messageModel.serveMessage.passthrough && messageModel.isReceiver && defaultPassThroughNotification){
                    // The two-part condition reduces to: pendingValue is empty, or differs from
                    // msgid ignoring case. With pendingValue "abc", a message "ABC" is not shown
                    // again, while "abd" is shown and becomes the new pendingValue.
                    if ((!TextUtils.isEmpty(PushSettings.getInstance().pendingValue) && !PushSettings.getInstance().pendingValue.equalsIgnoreCase(messageModel.serveMessage.msgid))
                            || TextUtils.isEmpty(PushSettings.getInstance().pendingValue)) {
                        try {
                            // pendingValue is set before the call, so a notification attempt that
                            // throws still counts as shown and the same msgid is not tried again.
                            PushSettings.getInstance().pendingValue = messageModel.serveMessage.msgid;
                            PushUtils.notificationPassThrough(mContext,messageModel,pushConfig.backgroundStartCompatEnable);
                        } catch (Exception e) {
                            PushUtils.LogE("PushService", "notificationPassThrough exception: " + e.toString());
                        }catch (NoClassDefFoundError noClassException){
                            PushUtils.LogE("PushService", "noClassDefFoundError: " + noClassException.toString());
                        }
                    }
                }

                // The rewrite happens whatever the notification switch above decided. Notify
                // messages and pass-through messages with another passthrough value keep their
                // original type.
                pushMessage.messageType = (messageModel.messageType == MessageType.PassThrough && messageModel.serveMessage.passthrough == PushUtils.CUSTOMER_MESSAGE_TYPE_NOTIFY) ?
                        MessageType.Notify :
                        messageModel.messageType;

                // lastTime is the time, in seconds, at which the previous callback was scheduled
                // to run. It is read under the settings lock here and written under it further
                // down.
                PushSettings settings = PushSettings.getInstance();
                long beforeTime;
                synchronized (settings) {
                    beforeTime = settings.lastTime;
                }
                long interval = PushSettings.getCurrentTimeSeconds() - beforeTime;
                long delayTime;
                // 两条消息回调之间至少间隔10秒
                if (Math.abs(interval) < 10L) {
                    // Worked example: lastTime 100 and now 103 give interval 3 and delayTime 7, so
                    // this callback runs at 110 and lastTime becomes 110. A gap of 10 or more
                    // gives 0. Math.abs treats a lastTime in the future like one in the past:
                    // lastTime 105 and now 103 give delayTime 8.
                    delayTime = 10L - Math.abs(interval);
                } else {
                    delayTime = 0L;
                }

                PushUtils.LogD("PushService", "onMessageArrive callback delayTime：" + delayTime);
                // A message rejected by MessageFilter still advances lastTime and defaultPushType,
                // so it uses up a spacing slot. It gets no callback and is not stored for later
                // delivery.
                if (MessageFilter.Holder.INSTANCE.isFiltered(pushMessage.messageContent)) {
                    PushSettings filteredSettings = PushSettings.getInstance();
                    long lastTime = PushSettings.getCurrentTimeSeconds() + delayTime;
                    synchronized (filteredSettings) {
                        filteredSettings.lastTime = lastTime;
                    }
                    // defaultPushType remembers the channel of the latest message.
                    // reportPassThroughMessageClicked uses it as the click report's channel when
                    // no history record supplies one.
                    PushSettings.getInstance().defaultPushType = messageModel.pushType;
                    return;
                }

                // With at least one listener, delivery is a MessageArrivedTask posted to
                // TaskExecutor's callbackHandler after delayTime. The size is read without taking
                // the listeners lock.
                if(listeners.size() > 0) {
                    PushSettings callbackSettings = PushSettings.getInstance();
                    long lastTime = PushSettings.getCurrentTimeSeconds() + delayTime;
                    synchronized (callbackSettings) {
                        callbackSettings.lastTime = lastTime;
                    }
                    PushSettings.getInstance().defaultPushType = messageModel.pushType;
                    TaskExecutor taskExecutor = TaskExecutor.getInstance();
                    MessageArrivedTask messageArrivedTask = new MessageArrivedTask(Push.this, pushMessage);
                    long delayMillis = delayTime * 1000L;
                    // delayTime is between 0 and 10 here, so delayMillis is 0 to 10000 and this
                    // check always holds.
                    if (delayMillis >= 0L) {
                        taskExecutor.callbackHandler.postDelayed(messageArrivedTask, delayMillis);
                    }
                    return;
                }

                // With no listener registered, the model is wrapped in an UnCallBackMessage and
                // saved to the database. isReceiver is cleared on the shared model object before
                // the save, so the stored copy is marked as not freshly received.
                PushUtils.LogD("PushService", "can not report message,save message to db");
                UnCallBackMessage pushMessageEntity = new UnCallBackMessage();
                pushMessageEntity.pushMessageModel = messageModel;
                messageModel.isReceiver = false;
                DBOperator.getInstance(mContext).save(pushMessageEntity);
            }else{
                PushUtils.LogD("PushService", "onMessageArrive: messageModel or serveMessage is null");
            }
        }

        /**
         * Forwards channel errors unchanged to the application listeners through notifyErrorInfo.
         */
        @Override
        public final void onError(int errorCode,final String errorString){
            notifyErrorInfo(errorCode,errorString);
        }

        @Override
        public final void onPassThroughMessage(PushMessage pushMessage) {
            PushUtils.LogD("PushService", "------------ notifyNotificationMessageClicked, size of listener:" + listeners.size());
            synchronized (listeners) {
                TaskExecutor.getInstance().post(new NotificationClickedTask(Push.this, pushMessage));
            }
        }

        /**
         * Receives each channel's registration result, keyed by type strings such as "mi", "hw" or
         * "honor". A successful token is stored on PushSettings by type, then written to the token
         * table, and a BindTokenRunnable is queued to send it. registerPushInternal and
         * connectHmsService pass tokens to PushHandler.onTokenArrive with these same type strings.
         */
        @Override
        public final void onTokenArrive(String type,String token,boolean statusSuccess){
            PushUtils.LogD("PushService", "onTokenArrive type=" + type + " token=" + token + " success=" + statusSuccess);
            // A Mi token is kept in memory even when binding is skipped. Before
            // registerPushInternal sets mRegistered, or while PushSettings reports no Mi support,
            // the method returns right after storing miToken.
            if("mi".equalsIgnoreCase(type) && statusSuccess){
                PushSettings.getInstance().miToken = token;

                if(mRegistered){
                    if(!PushSettings.getInstance().isSupportPush() ){
                        PushUtils.LogD("PushService", "------------ onTokenArrive is not support MIPush, the token is saved by memory ------------");
                        return;
                    }
                }else{
                    PushUtils.LogD("PushService", "------------ onTokenArrive is return.but XMPushToken is saved by memory ------------");
                    return;
                }
            }else if("oppo".equalsIgnoreCase(type) && statusSuccess){
                PushSettings.getInstance().oppoToken = token;
            }else if("vivo".equalsIgnoreCase(type) && statusSuccess){
                PushSettings.getInstance().vivoToken = token;
            }else if("hw".equalsIgnoreCase(type) && statusSuccess){
                PushSettings.getInstance().hwToken = token;
            }else if("honor".equalsIgnoreCase(type) && statusSuccess){
                PushSettings.getInstance().honorToken = token;
            }else if("gt".equalsIgnoreCase(type) && statusSuccess){
                PushSettings.getInstance().gtToken = token;
            }else if("mob".equalsIgnoreCase(type) && statusSuccess){
                PushSettings.getInstance().mobToken = token;
            }else if("umeng".equalsIgnoreCase(type) && statusSuccess){
                PushSettings.getInstance().umengToken = token;
            }

            PushSettings.getInstance().isSupportPush();
            PushUtils.LogD("PushService", "------------ onTokenArrive can bind token " + statusSuccess + " ------------ ");
            // A failed result stops here. Every store above also requires statusSuccess, so a
            // failure leaves PushSettings unchanged.
            if(!statusSuccess){
                PushUtils.LogD("PushService", "------------ onTokenArrive can not bind token because of getting token failed ------------");
                return;
            }

            // A null context is only logged; the database and settings calls that follow still
            // receive it.
            if(mContext == null){
                PushUtils.LogD("PushService", "------------ onTokenArrive context is null ------------");
            }

            // 判断DB中是否存在相同的设备信息和token
            String appId = PushSettings.getInstance().getAppId(mContext);
            // An empty appId reports 1014 to listeners but does not stop the token from being
            // saved and bound.
            if(TextUtils.isEmpty(appId)) {
                PushUtils.LogE("PushService", "------------ reportMessage appid is empty ------------");
                notifyErrorInfo(1014, PushErrorMessages.getInstance().getMessage(mContext, 1014));
            }

            if(hasSameDevInfoAndUserId(appId)){
                containSameTokenInfo(appId, type, token);
            }

            // statusFlag is set just before the check, so each successful token is saved to the
            // database and a bind is posted to the task handler.
            PushSettings.getInstance().statusFlag = true;
            // Counts successful tokens since internalRegisterPush last reset the counter to 0.
            mGettedTokenCount++;
            // 存储token信息
            if(PushSettings.getInstance().statusFlag) {
                PushUtils.LogD("PushService", "------------ NeedUpdateTokenInfo2DB ------------");
                // The token record is rebuilt by PushSettings.buildTokenParameter from the current
                // settings and saved. The server bind itself runs later, in BindTokenRunnable on
                // taskHandler.
                DBOperator.getInstance(mContext).save(PushSettings.getInstance().buildTokenParameter(mContext));
                TaskExecutor.getInstance().taskHandler.post(new BindTokenRunnable(Push.this));
            }else{
                PushUtils.LogD("PushService", "------------ not NeedUpdateTokenInfo2DB bind userid directly mGettedTokenCount:" + mGettedTokenCount + " ------------");
                // Code 0 is sent only when this is the first token counted since registration
                // began.
                if(mGettedTokenCount == 1){
                    notifyErrorInfo(0,PushErrorMessages.getInstance().getMessage(mContext,0));
                }

                if(mPushStatus == 3){
                    mPushStatus = 2;
                    bindUserIdInternal();
                }else if(mPushStatus == 4){
                    mPushStatus = 2;
                    bindUserList(PushSettings.getInstance().userInfoList);
                }else if(mPushStatus != 5){
                    mPushStatus = 2;
                }

                // initialized is set by bindAliasList when an alias arrived before binding was
                // possible, and bindAliasInternal clears it after sending.
                if(PushSettings.getInstance().initialized){
                    bindAliasInternal();
                }
            }
        }

        /**
         * Lets other components report an arrive or click for a message through the same
         * reportMessage path used here.
         */
        @Override
        public final void onMessageArrive(PushMessage pushMessage, ArriveReportParameter.OperateType operateType, String type, Context context) {
            reportMessage(pushMessage, operateType, type, context);
        }

        /**
         * Forwards the tags array to a RequiredPermissionsTask only where runtime permissions
         * apply. The device and the app's targetSdkVersion must both be at API 23 (M) or above,
         * and the array must be non-empty; otherwise nothing happens.
         */
        @Override
        public final void onTagsResult(String[] tags){
            if (mContext != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && mContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M
                    && tags != null && tags.length > 0) {
                synchronized (listeners) {
                    TaskExecutor.getInstance().post(new RequiredPermissionsTask(Push.this, tags));
                }
            }
        }

        /**
         * Posts the status to a NotificationStatusTask without taking the listeners lock, unlike
         * the other posting methods in this class.
         */
        @Override
        public final void onNotificationStatus(final int status){
            TaskExecutor.getInstance().post(new NotificationStatusTask(Push.this, status));
        }
    }

    public static Push sInstance;

    /**
     * Double-checked creation under the Push.class lock. The unlocked test avoids locking once the
     * instance exists, and the locked re-test stops two racing threads from each creating one.
     */
    public static Push getInstance(){
        if(sInstance == null){
            synchronized (Push.class){
                if(sInstance == null){
                    sInstance = new Push();
                }
            }
        }
        return sInstance;
    }

    /**
     * Static form of initPush on the shared instance. Calls after the first do nothing, because
     * initPush checks the static initialized flag.
     */
    @Deprecated
    public static void init(Context context,PushConfig config){
        Push.getInstance().initPush(context,config);
    }

    // 如果Activity为空，则不用处理
    public final void connectHmsService(final Activity launcherActivity) {
        PushUtils.LogD("PushService", "-------------- start connectHmsService --------------");
        // Only on EMUI devices, and only after initPush has created mHmsPushManager, does this
        // request an HMS token in the background and feed a non-empty one to
        // PushHandler.onTokenArrive as type "hw". A null activity, a non-EMUI device or an
        // uninitialised SDK only log. Exceptions during setup are caught and logged.
        if (EmuiChecker.isEmui()) {
            PushUtils.LogD("PushService", "-------------- is Emui --------------");
            try {
                if (launcherActivity == null) {
                    PushUtils.LogD("PushService", "传入的launcherActivity为空");
                    return;
                }
                if (mHmsPushManager != null) {
                    boolean needUpdateHms;
                    if (EmuiChecker.isEmui()) {
                        // Reads the versionCode of the installed com.huawei.hwid package. A
                        // missing package or any lookup error counts as version 0, which always
                        // falls below the threshold checked next.
                        PackageManager packageManager = mHmsPushManager.context.getPackageManager();
                        int hmsVersionCode;
                        try {
                            PackageInfo packageInfo = packageManager.getPackageInfo("com.huawei.hwid", 0);
                            if (packageInfo != null) {
                                hmsVersionCode = packageInfo.versionCode;
                            } else {
                                hmsVersionCode = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            hmsVersionCode = 0;
                        }
                        needUpdateHms = hmsVersionCode < 20603301;
                    } else {
                        needUpdateHms = true;
                    }

                    // HMS版本过低时，只有允许更新HMS且网络可用才去连接
                    boolean isAllowConnect = true;
                    // When HMS needs an update, connecting is allowed only if ENABLE_UPDATE_HMS
                    // (copied from PushConfig.enableUpdateHms by initPush) is on and the network
                    // is connected. An HMS version at or above the threshold always connects.
                    if (needUpdateHms && (!PushUtils.ENABLE_UPDATE_HMS
                            || !PushUtils.isNetworkConnected(launcherActivity.getApplicationContext()))) {
                        isAllowConnect = false;
                    }

                    PushUtils.LogD("PushService", "isAllowConnect = " + isAllowConnect);

                    if (isAllowConnect) {
                        // HmsInstanceId.getToken is a blocking call, so the token request runs on
                        // TaskExecutor instead of the caller's thread.
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    PushUtils.LogD("HmsPushManager", "connectHmsService run launcherActivity=" + launcherActivity);
                                    if (launcherActivity != null) {
                                        Intent intent = launcherActivity.getIntent();
                                        String action = intent.getAction();
                                        Set<String> categories = intent.getCategories();
                                        // Proceeds only when the activity was started with
                                        // ACTION_MAIN and has a LAUNCHER category, both compared
                                        // ignoring case. Any other start only logs and returns
                                        // without a token request.
                                        if (action != null && action.equalsIgnoreCase("android.intent.action.MAIN")) {
                                            if (categories != null) {
                                                boolean isLauncher = false;
                                                for (String category : categories) {
                                                    if (category.equalsIgnoreCase("android.intent.category.LAUNCHER")) {
                                                        isLauncher = true;
                                                        break;
                                                    }
                                                }
                                                PushUtils.LogD("HmsPushManager", "connectHmsService run isLaucncher=" + isLauncher);
                                                if (isLauncher) {
                                                    // The HMS app id comes from the AGConnect
                                                    // configuration key client/app_id, and the token is
                                                    // requested for the scope "HCM".
                                                    String hmsAppId = AGConnectServicesConfig.fromContext(launcherActivity).getString("client/app_id");
                                                    PushUtils.LogD("HmsPushManager", "hms appid :" + hmsAppId);
                                                    String token = HmsInstanceId.getInstance(launcherActivity).getToken(hmsAppId, "HCM");
                                                    PushUtils.LogD("HmsPushManager", "hms getToken :" + token);
                                                    if (!TextUtils.isEmpty(token)) {
                                                        PushHandler.getInstance().onTokenArrive("hw", token, true);
                                                    }
                                                    return;
                                                }
                                                PushUtils.LogE("HmsPushManager", "categories is not  CATEGORY_LAUNCHER");
                                                return;
                                            }
                                            PushUtils.LogE("HmsPushManager", "categories is null ");
                                        } else {
                                            PushUtils.LogE("HmsPushManager", "action is null or actionName is not ACTION_MAIN");
                                        }
                                    }
                                } catch (Exception e) {
                                    PushUtils.LogE("HmsPushManager", "connectHmsService exception:" + e.toString());
                                }
                            }
                        });
                    }
                } else {
                    PushUtils.LogD("PushService", "Push SDK is not initialized");
                }
            } catch (Exception e) {
                PushUtils.LogD("PushService", "connectHmsService : " + e.toString());
            }
        } else {
            PushUtils.LogD("PushService", "-------------- not Emui --------------");
        }
        PushUtils.LogD("PushService", "-------------- end connectHmsService --------------");
    }

    /**
     * Set by internalRegisterPush from PushUtils.canUse. While it is false, bindAliasList,
     * bindUser and bindUserList return at once without any listener notice.
     */
    public static boolean pushEnabled;
    /**
     * Static, so after the first initPush it blocks initialisation through any Push object.
     * Nothing in this class clears it, not even unregisterPush.
     */
    public static volatile boolean initialized;
    /**
     * Application context stored by initPush. It is volatile because network callbacks and
     * TaskExecutor tasks read it from other threads.
     */
    public volatile Context mContext;
    /**
     * Set by registerPushInternal. Until then, onTokenArrive only keeps a Mi token in memory.
     */
    public volatile boolean mRegistered = false;
    public IThemeSetter interceptActivityThemeSetter;
    /**
     * Flavor hook fetched from FlavorManager when the object is constructed. Every use in this
     * class is guarded by a null check, so it may be null.
     */
    public IPushFlavor pushFlavor = FlavorManager.getInstance().getPushFlavor();
    /**
     * The single PushCallback2 of this instance; initPush installs it in all six PushHandler
     * listener fields.
     */
    public final PushCallback2 callback = new PushCallback2();
    // 1:初始化 2:token绑定成功 3:等待绑定userID 4:等待绑定用户列表 5:userID绑定成功
    public volatile int mPushStatus = 1;

    public Push(){
        PushUtils.LogE("PushService", String.format(Locale.getDefault(),"WPush SDK Build Info---VersionCode:%s VersionName:%s Type:%s Time:%s",
                "15", "1.7.3.20", "release", "2023-09-27 14:14"));
    }

    /**
     * Needs a non-null context and config and runs at most once per process. The static
     * initialized flag is set before any other work, so a failure part way through cannot be
     * retried. The method stores the context and config, copies the switches into PushUtils
     * statics, wires the callbacks, creates the HMS manager on EMUI, initialises the Honor client
     * and the flavor, then starts registration.
     */
    @Override
    public void initPush(Context context, PushConfig pushConfig){
        PushUtils.LogD("PushService", "[initPush]");
        if(context == null || pushConfig == null){
            PushUtils.LogE("PushService", "init : applicationContext or pushConfig is null");
            return;
        }

        if(initialized){
            PushUtils.LogD("PushService", "WPush SDK has been initialized.");
            return;
        }

        PushUtils.LogD("PushService", "initPush online environment: " + pushConfig.online);

        initialized = true;

        // Only the application context is stored in mContext. The flavor's initPush still receives
        // the context exactly as passed in.
        mContext = context.getApplicationContext();
        this.pushConfig = pushConfig;
        // MessageFilter gets the context before any message can arrive, because
        // onMessageModelArrive consults the filter for every delivered message.
        MessageFilter.Holder.INSTANCE.context = mContext;

        if(TextUtils.isEmpty(pushConfig.launcherActivityName)){
            PushUtils.LogE("PushService", "Please set Launcher Activity Name in PushConfig()");
        }else{
            PushUtils.LogD("PushService", "pushConfig.launcherActivityName is " + pushConfig.launcherActivityName);
            PushUtils.MainActivityName = pushConfig.launcherActivityName;
        }

        PushUtils.ENABLE_LOG = pushConfig.enableLog;
        PushUtils.ENABLE_UPDATE_HMS = pushConfig.enableUpdateHms;
        PushUtils.NOTIFICATION_CLICKED_JUMP = pushConfig.enableJump;
        PushUtils.sILogger = pushConfig.logger;
        PushUtils.IS_RELEASE_ENV = pushConfig.online;
        PushUtils.setServerConfig(mContext);

        Push instance = Push.getInstance();
        PushHandler pushHandler = PushHandler.getInstance();
        // Reads the context back from getInstance(). When initPush runs on the singleton, this is
        // the context just stored, and PushHandler receives its application context before the
        // launcher icon is set.
        Context instanceContext = instance.mContext;
        try {
            PushUtils.setLauncherIcon(pushHandler.context = instanceContext.getApplicationContext());
        } catch (Exception e) {
            PushUtils.LogE("c", "PushInternal initLauncherActivityNameAndIcon with exception :" + e.toString());
        }
        PushHandler loggerHandler = PushHandler.getInstance();
        // Mi SDK logging follows enableLog: a PushLogger is installed when it is on, and null is
        // passed when it is off.
        if (PushUtils.ENABLE_LOG) {
            Logger.setLogger(loggerHandler.context, new PushLogger());
        } else {
            Logger.setLogger(loggerHandler.context, null);
        }

        // All six PushHandler listener fields point at the singleton's callback, not at this
        // object's, so the singleton's PushCallback2 handles these events.
        PushHandler.getInstance().errorListener = instance.callback;
        PushHandler.getInstance().messageListener = instance.callback;
        PushHandler.getInstance().pushMessageListener = instance.callback;
        PushHandler.getInstance().tagListener = instance.callback;
        PushHandler.getInstance().notificationStatusListener = instance.callback;
        PushHandler.getInstance().notificationListener = instance.callback;

        // The HMS manager exists only on EMUI devices, and connectHmsService uses its presence to
        // tell whether initPush has run.
        if(EmuiChecker.isEmui()){
            mHmsPushManager = new HmsPushManager(mContext);
        }

        PushUtils.LogD("HonorPushManager", "init");
        // The Honor client is initialised on every device, not only on Honor ones, before the
        // flavor and registration run.
        HonorPushClient.getInstance().init(mContext, true);

        if(pushFlavor != null){
            pushFlavor.initPush(context, this.pushConfig);
        }

        // 初始化的时候，就去注册推送
        Push.getInstance().internalRegisterPush();
    }

    /**
     * Reads the app id, key and package name from the config and continues only when
     * PushUtils.canUse allows push. With a cached device ID and its stored record, registration
     * continues synchronously through getDeviceIdFromCache. Otherwise one instance fetches the ID
     * while others wait for it.
     */
    private void internalRegisterPush(){
        PushUtils.LogD("PushService", "********************************************************************************************");
        PushUtils.LogD("PushService", "[internalRegisterPush]");

        String appId = pushConfig.getAppId();
        String appKey = pushConfig.getAppKey();
        String packageName = pushConfig.getAppPn();
        // The app key is logged as "******" unless it is empty.
        PushUtils.LogD("PushService", "------------ register config: appId:" + appId + ",appKey:" + (TextUtils.isEmpty(appKey) ? appKey : "******") + ",pn:" + packageName + " ------------");

        pushEnabled = PushUtils.canUse(mContext);
        if(pushEnabled){
            // An empty appId reports 1014, but registration continues and the empty value is
            // stored in PushSettings.
            if(TextUtils.isEmpty(appId)) {
                PushUtils.LogE("PushService", "reportMessage appid is empty");
                notifyErrorInfo(1014, PushErrorMessages.getInstance().getMessage(mContext, 1014));
            }
            PushSettings.getInstance().setAppId(appId,mContext);
            PushSettings.getInstance().setAppKey(appKey,mContext);
            PushSettings.getInstance().setPackageName(packageName,mContext);

            // Token counting restarts for this registration; onTokenArrive compares the count with
            // 1 to send code 0 only once.
            mGettedTokenCount = 0;

            // The OPPO and vivo managers are created here, and other methods re-create them if
            // they are null. Registration on them happens later, in registerPushInternal.
            mOppoPushManager = new OppoPushManager(mContext);

            mVivoPushManager = new VivoPushManager(mContext);

            if(pushFlavor != null){
                pushFlavor.checkAndCreatePushManagers(mContext);
            }

            try {
                // The static fields of DispatchUnCallbackMessageTask are set before
                // getDeviceIdFromCache calls startDispatch. unregisterPush sets listeners and
                // appContext back to null.
                DispatchUnCallbackMessageTask.listeners = PushHandler.getInstance();
                DispatchUnCallbackMessageTask.appContext = mContext;
                DispatchUnCallbackMessageTask.instance = null;
                if(hasDeviceIdAndDeviceInfo(appId)) {
                    getDeviceIdFromCache();

                    // With a cached ID, a ReportAliveTask repeats every 1800000 ms (30 minutes)
                    // after an initial 30-minute delay, on a Timer of its own.
                    new Timer().schedule(new ReportAliveTask(this), 1800000L, 1800000L);
                } else {
                    // The get_device_id_point flag in MultiInstanceSync lets the first instance
                    // sharing the context fetch the device ID through GetDeviceIdRunnable on
                    // taskHandler. Later instances register an AvailableListener and wait for the
                    // result instead.
                    if(!MultiInstanceSync.getInstance(mContext).isAccessed("get_device_id_point")){
                        MultiInstanceSync.getInstance(mContext).setAccessed("get_device_id_point",true);
                        TaskExecutor.getInstance().taskHandler.post(new GetDeviceIdRunnable(this));
                    } else {
                        MultiInstanceSync.getInstance(mContext).waitForDeviceId(new AvailableListener(this));
                    }
                }
                PushUtils.LogD("PushService", "------------ end registerPush ------------");
            } catch (Exception e) {
                PushUtils.LogE("PushService", "registerPush error: " + e.toString());
            }
            PushUtils.LogD("PushService", "********************************************************************************************");
        }
    }

    /**
     * Sends PushSettings.aliasSet to the BINDER_ALIAS endpoint on TaskExecutor. It skips an empty
     * set, skips when another instance holds bind_alias_point, and skips an unchanged list unless
     * more than two days have passed. Once it takes bind_alias_point, the skip path and every
     * response path release it again.
     */
    public final void bindAliasInternal(){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if(PushSettings.getInstance().aliasSet.size() == 0){
                    PushUtils.LogE("PushService", "_bindAlias, the size of AliasQueue is 0.");
                    return;
                }

                if(MultiInstanceSync.getInstance(mContext).isAccessed("bind_alias_point")){
                    PushUtils.LogE("PushService", "_bindAlias, other instance has bind alias");
                    return;
                }else{
                    MultiInstanceSync.getInstance(mContext).setAccessed("bind_alias_point",true);
                }

                String originAliasListJsonString = PushSettings.getInstance().getSavedAliasListJson(mContext);
                PushUtils.LogD("PushService", "originAliasListJsonString: " + originAliasListJsonString);

                String currentAliasListJsonString;
                ArrayList<String> aliasList = new ArrayList<String>(PushSettings.getInstance().aliasSet);
                // A set holding only the empty string is the unbind request from unbindAlias, and
                // it compares as an empty string. Any other set is written as a JSON array in the
                // set's iteration order, so {"a"} becomes ["a"].
                if (aliasList.size() == 1 && TextUtils.isEmpty(aliasList.get(0))) {
                    currentAliasListJsonString = "";
                } else {
                    JSONArray jsonArray = new JSONArray();
                    for (String alias : aliasList) {
                        jsonArray.put(alias);
                    }
                    currentAliasListJsonString = jsonArray.toString();
                }
                PushUtils.LogD("PushService", "currentAliasListJsonString: " + currentAliasListJsonString);

                if (TextUtils.equals(originAliasListJsonString, currentAliasListJsonString)) {
                    PushUtils.LogE("PushService", "_bindAlias, currentAliasListJsonString is same to the originalAliasListJsonString");
                    // An unchanged list is resent only when isTimeForBindAlias is true and a saved
                    // list exists. Otherwise code 1016 goes to listeners and the flag is released.
                    // A repeated unbindAlias therefore stops here, since both strings are empty.
                    if (!isTimeForBindAlias() || TextUtils.isEmpty(PushSettings.getInstance().getSavedAliasListJson(mContext))) {
                        notifyErrorInfo(1016, PushErrorMessages.getInstance().getMessage(mContext, 1016));
                        MultiInstanceSync.getInstance(mContext).setAccessed("bind_alias_point",false);
                        PushUtils.LogE("PushService", "_bindAlias, it is not time for bind alias.");
                        return;
                    }
                }

                PushSettings settings = PushSettings.getInstance();
                // The request carries a DeviceIDInfo built from the constant 4 and the current
                // appId and deviceId, plus the whole alias set.
                final AliasParameter parameter = new AliasParameter(new DeviceIDInfo(4, settings.appId, settings.deviceId), settings.aliasSet);
                JSONObject jsonObjApply = JsonLogic.toJSONObject(parameter);
                if (parameter.aliasList.size() == 1 && TextUtils.isEmpty((CharSequence) parameter.aliasList.iterator().next())) {
                    PushUtils.LogE("PushService", "_unbindAlias, AliasParameter JsonObject with no alias data.");
                } else {
                    PushUtils.LogD("PushService", "_bindAlias with AliasParameter: " + jsonObjApply.toString());
                }

                ResponseCallback callback = new ResponseCallback(){
                    @Override
                    public void onSuccess(String response) {
                        // An empty response body is treated as a failure to parse. It only
                        // releases the flag and sends no code to listeners, so saved aliases stay
                        // as they were.
                        if (TextUtils.isEmpty(response)) {
                            PushUtils.LogE("PushService", "_bindAlias postAsync with non response");
                            MultiInstanceSync.getInstance(mContext).setAccessed("bind_alias_point",false);
                            return;
                        }
                        PushUtils.LogD("PushService", "_bindAlias postAsync success:" + response);
                        MessageReponseInfo responseInfo = JsonLogic.parseObject(response, MessageReponseInfo.class);
                        if (responseInfo == null) {
                            PushUtils.LogE("PushService", "bindAlias responseInfo is null");
                            MultiInstanceSync.getInstance(mContext).setAccessed("bind_alias_point",false);
                            return;
                        }

                        PushUtils.LogD("PushService", "bindAlias_ postAsync success responseInfo msgCode:" + responseInfo.msgCode);
                        // Code 0 with the single-empty-alias request reports 3 and clears the
                        // stored alias. Code 0 with any other set reports 2 and saves the aliases.
                        // Any other code is passed on with the server's description.
                        if (responseInfo.msgCode == 0) {
                            if (parameter.aliasList.size() == 1 && TextUtils.isEmpty((CharSequence) parameter.aliasList.iterator().next())) {
                                notifyErrorInfo(3, PushErrorMessages.getInstance().getMessage(mContext, 3));
                                PushSettings.getInstance().clearStoredAlias(mContext);
                            } else {
                                notifyErrorInfo(2, PushErrorMessages.getInstance().getMessage(mContext, 2));
                                PushSettings.getInstance().saveAlias(mContext);
                            }
                        }else{
                            notifyErrorInfo(responseInfo.msgCode,responseInfo.msgdesc);
                        }

                        if(MultiInstanceSync.getInstance(mContext) != null){
                            MultiInstanceSync.getInstance(mContext).setAccessed("bind_alias_point",false);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        PushUtils.LogE("PushService", "_bindAlias postAsync fail:" + errorMessage);
                        notifyErrorInfo(1001, PushErrorMessages.getInstance().getMessage(mContext, 1001));
                        if(MultiInstanceSync.getInstance(mContext) != null){
                            MultiInstanceSync.getInstance(mContext).setAccessed("bind_alias_point",false);
                        }
                    }
                };

                HttpClientManager.getInstance(mContext).postAsyncWithHeader(PushUtils.BINDER_ALIAS, callback, jsonObjApply.toString(), PushSettings.getInstance().getAppId(mContext));
                // Clears the pending-alias mark as soon as the request is handed to
                // HttpClientManager, whatever the response. The earlier skip paths leave the mark
                // set.
                PushSettings.getInstance().initialized = false;
            }
        });
    }

    /**
     * A single alias replaces the whole alias set, because bindAliasList assigns aliasSet instead
     * of adding to it.
     */
    @Override
    public void bindAlias(String alias){
        bindAliasList(Collections.singleton(alias));
    }


    /**
     * Stores the set, and binds immediately when a token is bound (status 2 or 5). In statuses 1,
     * 3 and 4 it only marks PushSettings.initialized, so the token path can bind later. A null or
     * empty set, a missing context or disabled push returns early without any listener notice.
     */
    @Override
    public void bindAliasList(Set<String> aliasList){
        if(!pushEnabled){
            return;
        }

        if(mContext == null){
            PushUtils.LogE("PushService", "bindAliasList error for the reason of null mContext");
            return;
        }

        if(aliasList == null || aliasList.size() == 0){
            PushUtils.LogE("PushService", "bindAliasList error for the reason that aliasList is empty.");
            return;
        }

        PushUtils.LogD("PushService", "bindAliasList mPushStatus:" + MessageTypeNames.typeName(mPushStatus) + ", aliasList.size() = " + aliasList.size());
        try {
            // The caller's set object itself is stored, not a copy; bindAliasInternal copies it
            // into a list only when it runs.
            PushSettings.getInstance().aliasSet = aliasList;
            if(mPushStatus == 2 || mPushStatus == 5){
                bindAliasInternal();
            }else if(mPushStatus == 1 || mPushStatus == 3 || mPushStatus == 4){
                PushSettings.getInstance().initialized = true;
                PushUtils.LogD("PushService", "bindAlias delay bind alias");
            }else{
                PushUtils.LogE("PushService", "bindAlias error status:" + MessageTypeNames.typeName(mPushStatus));
            }
        } catch (Exception e) {
            PushUtils.LogE("PushService", "bindAlias error:" + e.toString());
        }
    }

    /**
     * Unbinding is a bind of one empty alias. bindAliasInternal recognises this shape, sends it,
     * and on success reports 3 and clears the saved alias.
     */
    @Override
    public void unbindAlias() {
        bindAlias("");
    }

    /**
     * Passing null makes bindUserListInternal skip the cache and multi-instance checks and send an
     * empty user list string.
     */
    @Override
    public void unBindUserList() {
        bindUserListInternal(null);
    }

    /**
     * Binds the current entry of PushSettings' user queue on TaskExecutor. After a success, or a
     * skip within the time window, it calls itself again while entries remain, so several bindUser
     * calls are sent one at a time.
     */
    public final void bindUserIdInternal(){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // When PushSettings.isEnableBinderUserId is false, 1013 is reported and nothing is
                // sent; the queue is left untouched.
                if(!PushSettings.getInstance().isEnableBinderUserId()){
                    notifyErrorInfo(1013, PushErrorMessages.getInstance().getMessage(mContext, 1013));
                    return;
                }

                final UserInfo userInfo = PushSettings.getInstance().getCurrentUserInfo();
                if(userInfo == null || userInfo.getUserid() == null){
                    PushUtils.LogE("PushService", "bindUserID_ error userInfo or userID is null");
                    return;
                }

                if(PushSettings.getInstance().getUserInfoQueueSize() == 0){
                    PushUtils.LogD("PushService", "bindUserID_ : size of UserIDQueue is 0,not bind");
                    return;
                }

                UserInfo savedUserInfo = PushSettings.getInstance().getSavedUserInfo(mContext);
                boolean sendUserIDSuccess = PushSettings.getInstance().getSendUserIdSuccess(mContext);

                PushUtils.LogD("PushService", "userID:" + userInfo.getUserid());
                PushUtils.LogD("PushService", "savedUserID:" + savedUserInfo.getUserid() + " sendUserIDSuccess:" + sendUserIDSuccess);
                // An identical user already sent successfully is not sent again within 180 seconds
                // of save_userid_time. The status becomes 5, the entry leaves the queue, and the
                // next entry is processed if any remain. For example, a second bindUser("u1") 60
                // seconds after a successful one skips the request.
                if (userInfo.equals(savedUserInfo) && !isTimeForBindUserId() && sendUserIDSuccess) {
                    PushUtils.LogD("PushService", "bindUserID_,It is not time for bind userID:" + userInfo.getUserid());
                    mPushStatus = 5;
                    PushSettings.getInstance().exitQueueUserInfo(userInfo);
                    if(PushSettings.getInstance().getUserInfoQueueSize() > 0){
                        bindUserIdInternal();
                    }else{
                        PushUtils.LogD("PushService","bindUserID_ It is not time for bind userID size of UserIDQueueSize is 0");
                    }
                    return;
                }

                // bind_userid_point stops two instances from sending at once. If another instance
                // holds it, this call returns and the entry stays queued.
                if(mContext != null && MultiInstanceSync.getInstance(mContext).isAccessed("bind_userid_point")){
                    PushUtils.LogD("PushService","bindUserID_ other instance has bind userid");
                    return;
                }

                if(mContext != null){
                    MultiInstanceSync.getInstance(mContext).setAccessed("bind_userid_point",true);
                }

                PushSettings settings = PushSettings.getInstance();
                JSONObject jsonObjApply = JsonLogic.toJSONObject(new UserIDParameter(new DeviceIDInfo(4, settings.appId, settings.deviceId), settings.getCurrentUserInfo()));
                PushUtils.LogD("PushService", "start bind user id with userList:" + jsonObjApply.toString());
                // The success flag is cleared before sending. A failed or unanswered request
                // therefore leaves sendUserIdSuccess false, and the next attempt for the same user
                // is not skipped.
                PushSettings.getInstance().saveSendUserIdSuccess(false,mContext);

                ResponseCallback callback = new ResponseCallback(){
                    @Override
                    public void onSuccess(String response) {
                        PushUtils.LogD("PushService", "bindUserID_ postAsync success:" + response);
                        MessageReponseInfo responseInfo = JsonLogic.parseObject(response, MessageReponseInfo.class);
                        if (responseInfo == null) {
                            PushUtils.LogE("PushService", "bindUserID responseInfo is null");
                            MultiInstanceSync.getInstance(mContext).setAccessed("bind_userid_point",false);
                            return;
                        }

                        PushUtils.LogD("PushService", "bindUserID_ postAsync success responseInfo msgCode:" + responseInfo.msgCode);
                        // On code 0, a non-empty userID moves the status to 5, sets the
                        // MessageFilter user and reports 1. The bind time and success flag are
                        // saved, and the entry leaves the queue, even for an empty userID.
                        if (responseInfo.msgCode == 0) {
                            if (!TextUtils.isEmpty(userInfo.getUserid())){
                                mPushStatus = 5;
                                MessageFilter.Holder.INSTANCE.setUserId(userInfo.getUserid());
                                notifyErrorInfo(1,PushErrorMessages.getInstance().getMessage(mContext,1));
                            }
                            PushSettings.getInstance().saveBindTokenTime(mContext);
                            PushSettings.getInstance().saveSendUserIdSuccess(true,mContext);
                            PushSettings.getInstance().exitQueueUserInfo(userInfo);

                            if(PushSettings.getInstance().getUserInfoQueueSize() > 0){
                                bindUserIdInternal();
                            }else{
                                PushUtils.LogD("PushService","bindUserID_ postAsync success size of UserIDQueueSize is 0");
                            }
                        }else{
                            // A rejected user is also removed from the queue, so it is not
                            // retried. The loop does not continue to later entries on this path;
                            // they wait for the next bind.
                            PushSettings.getInstance().exitQueueUserInfo(userInfo);
                            notifyErrorInfo(responseInfo.msgCode,responseInfo.msgdesc);
                        }

                        if(mContext != null){
                            MultiInstanceSync.getInstance(mContext).setAccessed("bind_userid_point",false);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        PushUtils.LogE("PushService", "bindUserID_ postAsync fail:" + errorMessage);
                        notifyErrorInfo(1001, PushErrorMessages.getInstance().getMessage(mContext, 1001));
                        if(mContext != null){
                            MultiInstanceSync.getInstance(mContext).setAccessed("bind_userid_point",false);
                        }
                    }
                };

                HttpClientManager.getInstance(mContext).postAsyncWithHeader(PushUtils.BINDER_USEID, callback,jsonObjApply.toString(),
                        PushSettings.getInstance().getAppId(mContext));
            }
        });
    }

    /**
     * Delegates with an empty source string.
     */
    @Override
    public void bindUser(String userId){
        bindUser(userId,"");
    }

    /**
     * A null userId or source becomes an empty string, so a null userId still queues an entry with
     * an empty ID.
     */
    @Override
    public void bindUser(String userId, String source){
        if(!pushEnabled){
            return;
        }

        try {
            if(userId == null){
                PushUtils.LogE("PushService", "bind userid failed, userid is null");
                userId = "";
            }

            if(source == null){
                source = "";
            }

            PushUtils.LogD("PushService", "binderUserID mPushStatus:" + MessageTypeNames.typeName(mPushStatus) + " userID:" + userId + ",source: " + source);
            PushSettings settings = PushSettings.getInstance();
            // The queue is appended under the settings lock, the same lock PushSettings is guarded
            // with elsewhere in this class.
            synchronized (settings) {
                ArrayList<UserInfo> userInfoQueue = settings.userInfoQueue;
                if (userInfoQueue != null) {
                    userInfoQueue.add(new UserInfo(userId, source));
                }
            }
            // Status 2 or 5 starts binding now. Status 1 becomes 3 so the token path binds later.
            // Status 3 just leaves the new entry queued. Any other status, including 4, logs an
            // error, and the entry waits in the queue.
            if(mPushStatus == 2 || mPushStatus == 5){
                bindUserIdInternal();
            }else if(mPushStatus == 1){
                mPushStatus = 3;
                PushUtils.LogD("PushService", "binderUserID delay bind userID");
            }else if(mPushStatus == 3){
                PushUtils.LogD("PushService", "binderUserID is request bind");
            }else{
                PushUtils.LogE("PushService", "binderUserID error status:" + MessageTypeNames.typeName(mPushStatus));
            }
        } catch (Exception e) {
            PushUtils.LogE("PushService", "binderUserID error: " + e.toString());
        }
    }

    /**
     * Sends the whole user list as one JSON string to the BINDER_USEID endpoint also used for
     * single users, on TaskExecutor. For a non-null list it skips an unchanged list within 180
     * seconds and guards with bind_userid_list_point. A null list skips both checks.
     */
    public final void bindUserListInternal(final List<UserInfo> userInfoList) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!PushSettings.getInstance().isEnableBinderUserId()) {
                    notifyErrorInfo(1013, PushErrorMessages.getInstance().getMessage(mContext, 1013));
                    return;
                }

                // Stays the empty string for a null or empty list, so both send "" as the user
                // list.
                String currentUserListJsonString = "";
                if (userInfoList != null) {
                    String savedUserListString = PushSettings.getInstance().getSavedUserList(mContext);
                    if (userInfoList != null && userInfoList.size() != 0) {
                        JSONArray jsonArray = new JSONArray();
                        // Each user becomes an object, for example
                        // [{"userid":"u1","source":"app"},{"userid":"u2","source":"web"}] for two
                        // users. A user whose fields fail to serialise is left out, and the rest
                        // are still sent.
                        for (UserInfo userInfo : userInfoList) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("userid", userInfo.getUserid());
                                jsonObject.put("source", userInfo.getSource());
                                jsonArray.put(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        currentUserListJsonString = jsonArray.toString();
                    }

                    PushUtils.LogD("PushService", "bindUserList_ read cache current :\n" + currentUserListJsonString + "\n history:\n" + savedUserListString);

                    // An unchanged list within 180 seconds of save_user_list_time sets the status
                    // to 5 without a request, as if the bind had succeeded.
                    if (currentUserListJsonString.equals(savedUserListString) && !isTimeForBindUserList()) {
                        mPushStatus = 5;
                        PushUtils.LogD("PushService", "bindUserList_,It is not time for bind users");
                        return;
                    }

                    if (mContext != null && MultiInstanceSync.getInstance(mContext).isAccessed("bind_userid_list_point")) {
                        PushUtils.LogD("PushService", "bindUserList_ other instance has bind users");
                        return;
                    }

                    if (mContext != null) {
                        MultiInstanceSync.getInstance(mContext).setAccessed("bind_userid_list_point", true);
                    }
                }

                PushSettings settings = PushSettings.getInstance();
                JSONObject jsonObjApply = JsonLogic.toJSONObject(new UserListParameter(new DeviceIDInfo(4, settings.appId, settings.deviceId), currentUserListJsonString));
                PushUtils.LogD("PushService", "bindUserList_ UserListParameter:" + jsonObjApply.toString());

                // Captured so that the success handler saves exactly the string that was sent;
                // after a null-list unbind this saves the empty string.
                final String userListJsonString = currentUserListJsonString;
                ResponseCallback callback = new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        PushUtils.LogD("PushService", "bindUserList_ postAsync success:" + response);
                        MessageReponseInfo responseInfo = JsonLogic.parseObject(response, MessageReponseInfo.class);
                        if (responseInfo == null) {
                            PushUtils.LogE("PushService", "bindUserList_ parses responseInfo is null");
                            MultiInstanceSync.getInstance(mContext).setAccessed("bind_userid_list_point", false);
                            return;
                        }

                        PushUtils.LogD("PushService", "bindUserList_ postAsync success responseInfo msgCode:" + responseInfo.msgCode);
                        if (responseInfo.msgCode == 0) {
                            // Success sets the status to 5, reports 1 and stores the sent string
                            // for the next comparison. Other codes are passed on, and nothing is
                            // saved.
                            mPushStatus = 5;
                            notifyErrorInfo(1, PushErrorMessages.getInstance().getMessage(mContext, 1));
                            PushSettings.getInstance().saveUserList(mContext, userListJsonString);
                        } else {
                            notifyErrorInfo(responseInfo.msgCode, responseInfo.msgdesc);
                        }

                        if (mContext != null) {
                            MultiInstanceSync.getInstance(mContext).setAccessed("bind_userid_list_point", false);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        PushUtils.LogE("PushService", "bindUserList_ postAsync fail:" + errorMessage);
                        notifyErrorInfo(1001, PushErrorMessages.getInstance().getMessage(mContext, 1001));
                        if (mContext != null) {
                            MultiInstanceSync.getInstance(mContext).setAccessed("bind_userid_list_point", false);
                        }
                    }
                };

                HttpClientManager.getInstance(mContext).postAsyncWithHeader(PushUtils.BINDER_USEID, callback, jsonObjApply.toString(),
                        PushSettings.getInstance().getAppId(mContext));
            }
        });
    }

    /**
     * Returns without notice when push is disabled, and logs an empty or null list.
     */
    @Override
    public void bindUserList(List<UserInfo> userList){
        if(!pushEnabled){
            return;
        }

        if (userList == null || userList.size() == 0) {
            PushUtils.LogE("PushService", "bind users failed, userList is empty");
            return;
        }

        // A one-user list goes through bindUser, so it uses the single-user queue and its
        // 180-second skip.
        if (userList.size() == 1) {
            UserInfo userInfo = userList.get(0);
            bindUser(userInfo.getUserid(), userInfo.getSource());
            return;
        }

        // A longer list is rejected as a whole if any userid is empty; no entry is bound.
        for (UserInfo userInfo : userList) {
            if (TextUtils.isEmpty(userInfo.getUserid())) {
                PushUtils.LogE("PushService", "bind users failed, useid is empty");
                return;
            }
        }

        // Status 2 or 5 binds now. Status 1 stores the list in PushSettings.userInfoList and
        // becomes 4 so the token path binds it later. In status 4 the new list is ignored and the
        // first stored one is kept. Status 3 falls through to the error log.
        if(mPushStatus == 2 || mPushStatus == 5){
            bindUserListInternal(userList);
        }else if(mPushStatus == 1){
            mPushStatus = 4;
            PushSettings.getInstance().userInfoList = userList;
            PushUtils.LogD("PushService", "binderUserList delay bind userList");
        }else if(mPushStatus == 4){
            PushUtils.LogD("PushService", "binderUserList is request bind");
        }else{
            PushUtils.LogE("PushService", "binderUserList error status:" + MessageTypeNames.typeName(mPushStatus));
        }
    }

    @Override
    public boolean getEnvironment(){
        return PushUtils.IS_RELEASE_ENV;
    }

    /**
     * Duplicates are not filtered, so adding the same listener twice makes notifyErrorInfo call
     * its onError twice.
     */
    @Override
    public void addPushListener(WPushListener listener){
        if(listener != null && listeners != null){
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Removes every occurrence, matched by identity rather than equals, while holding the
     * listeners lock.
     */
    @Override
    public void removePushListener(WPushListener pushListener){
        if (pushListener != null && listeners != null) {
            synchronized (listeners) {
                if (listeners.isEmpty()) {
                    return;
                }
                Iterator<WPushListener> it = listeners.iterator();
                while (it.hasNext()) {
                    Object object = it.next();
                    if (object == null) {
                        continue;
                    }
                    if (object == pushListener) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * 空实现，已废弃
     */
    @Override
    @Deprecated
    public void reportPushMessageClicked(PushMessage pushMessage){
        PushUtils.LogD("PushService", "调用空实现方法：reportPushMessageClicked()");
    }

    /**
     * 上报透传消息的点击，通知消息不上报
     */
    @Override
    public void reportPassThroughMessageClicked(PushMessage pushMessage){
        // The CLICK report's channel comes from the message's history record, else from the last
        // channel seen, else "mi". A null context or message only logs, and an empty messageID
        // reports 1009.
        if(mContext == null || pushMessage == null){
            PushUtils.LogD("PushService", "reportPassThroughMessageClicked context is null");
            return;
        }

        PushUtils.LogD("PushService", "reportPassThroughMessageClicked messageID:" + pushMessage.messageID);
        // Notify also covers pass-through messages rewritten to Notify on arrival, so their clicks
        // are not reported either.
        if(MessageType.Notify == pushMessage.messageType){
            PushUtils.LogD("PushService", "reportPassThroughMessageClicked：通知消息不予上报");
            return;
        }

        if(TextUtils.isEmpty(pushMessage.messageID)) {
            notifyErrorInfo(1009, PushErrorMessages.getInstance().getMessage(mContext, 1009));
            return;
        }

        PushSettings settings = PushSettings.getInstance();
        String messageID = pushMessage.messageID;
        Context context = mContext;
        HistoryMessage historyMessage;
        synchronized (settings) {
            historyMessage = null;
            if (!TextUtils.isEmpty(messageID) && context != null) {
                // The history list is loaded only while historyMessages is null. After that,
                // clicks and arrivals use the in-memory list.
                if (settings.historyMessages == null) {
                    // 清理7天之前的历史消息后再读取
                    DBOperator.getInstance(context).deleteMessagesBefore(new HistoryMessage(messageID, null, false, 0L),
                            Long.valueOf(PushSettings.getCurrentTimeSecondsString()).longValue() - 604800L);
                    settings.historyMessages = (ArrayList) DBOperator.getInstance(context).queryMessages(new HistoryMessage(messageID, null, false, 0L));
                }
                if (settings.historyMessages != null) {
                    for (int i = 0; i < settings.historyMessages.size(); i++) {
                        // Matches msgid ignoring case and takes the first match in list order.
                        if (messageID.equalsIgnoreCase(settings.historyMessages.get(i).msgid)) {
                            historyMessage = (HistoryMessage) settings.historyMessages.get(i);
                            break;
                        }
                    }
                }
            }
        }
        String customer;
        if(historyMessage != null && !TextUtils.isEmpty(historyMessage.customer)){
            customer = historyMessage.customer;
        }else{
            // 获取最后一个消息的来源通道
            customer = PushSettings.getInstance().defaultPushType;
            // Example: with no history match and no message seen since start, defaultPushType is
            // empty, so the click is reported under "mi".
            if(TextUtils.isEmpty(customer)){
                customer = "mi";
            }
        }

        reportMessage(pushMessage, ArriveReportParameter.OperateType.CLICK,customer,mContext);
    }

    /**
     * Builds an ArriveReportParameter on TaskExecutor and posts it to MSG_report; a null message
     * or empty messageID sends nothing. While the appid or devid is still empty, the report is
     * saved to the database and 1014 is reported instead of sending.
     */
    public final void reportMessage(PushMessage pushMessage, final ArriveReportParameter.OperateType operateType, final String customer, final Context context) {
        if(pushMessage == null){
            return;
        }
        // The fields are copied out before posting, so the task uses their values at call time
        // even if the caller changes the message afterwards.
        final String messageId = pushMessage.messageID;
        final String user = pushMessage.user;
        final String source = pushMessage.source;
        if(TextUtils.isEmpty(messageId)){
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PushSettings settings = PushSettings.getInstance();
                String appId = settings.getAppId(context);
                String deviceId = settings.getDeviceId(context);
                DeviceIDInfo deviceIDInfo = new DeviceIDInfo(4, appId, deviceId);
                UserInfo userInfo = new UserInfo(user, source);
                String time = PushSettings.getCurrentTimeSecondsString();
                // Package name: the "pn" shared preference when a context is given, falling back
                // to settings.packageName. Without a context it is settings.packageName, or null
                // when that is empty.
                String packageName = !TextUtils.isEmpty(settings.packageName) ? settings.packageName : null;
                if (context != null) {
                    try {
                        packageName = PushUtils.getSharePreference(context).getString("pn", settings.packageName);
                    } catch (Exception e) {
                        PushUtils.LogE("a", "getPn error: " + e.toString());
                    }
                }
                String appVersionName = PushUtils.getAPPVersionName(context);
                // The operate code is "1" for ARRIVE and "2" for every other type, including
                // CLICK.
                String operate = String.valueOf(operateType == ArriveReportParameter.OperateType.ARRIVE ? 1 : 2);
                // The current alias from PushSettings is sent as the report's extra field.
                String reportExtra = settings.getAlias(context);
                ArriveReportParameter parameter = new ArriveReportParameter(deviceIDInfo, userInfo, time, packageName,
                        appVersionName, messageId, operate, customer, reportExtra);
                if (TextUtils.isEmpty(parameter.appid) || TextUtils.isEmpty(parameter.devid)) {
                    PushUtils.LogE("PushService", "reportMessage appid is empty,save it to db");
                    if (mContext == null) {
                        PushUtils.LogE("PushService", "mContext is NULL");
                        return;
                    }
                    DBOperator.getInstance(mContext).save(parameter);
                    notifyErrorInfo(1014, PushErrorMessages.getInstance().getMessage(mContext, 1014));
                } else {
                    JSONObject jsonObject = JsonLogic.toJSONObject(parameter);
                    PushUtils.LogD("PushService", "reportMessage reportMessage:" + jsonObject.toString());

                    ResponseCallback callback = new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            PushUtils.LogD("PushService", "reportMessage postAsync success:" + response);
                            MessageReponseInfo responseInfo = JsonLogic.parseObject(response, MessageReponseInfo.class);
                            if (responseInfo == null) {
                                PushUtils.LogE("PushService", "report message responseInfo is null");
                                return;
                            }
                            if (responseInfo.msgCode != 0) {
                                // Non-zero server codes go to listeners. A success, an empty body
                                // or an unparsable body produces no listener call.
                                notifyErrorInfo(responseInfo.msgCode, responseInfo.msgdesc);
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            PushUtils.LogE("PushService", "reportMessage postAsync failed with the error message of " + errorMessage);
                            notifyErrorInfo(1001, PushErrorMessages.getInstance().getMessage(mContext, 1001));
                        }
                    };
                    HttpClientManager.getInstance(mContext).postAsyncWithHeader(PushUtils.MSG_report, callback, jsonObject.toString(),
                            PushSettings.getInstance().getAppId(mContext));
                }
            }
        });
    }

    /**
     * Needs a launcher activity. It asks HMS for a token through connectHmsService, requests the
     * Honor token and notification-center status, then lets the flavor connect. An exception from
     * one step skips the steps after it and is only logged.
     */
    @Override
    public void connectService(Activity launcherActivity){
        PushUtils.LogD("PushService", "********************************************************************************************");
        PushUtils.LogD("PushService", "[connectService] start connectService in activity");

        PushUtils.LogD("PushService", "-------------- start connectService in activity --------------");
        try{
            if(launcherActivity == null){
                PushUtils.LogD("PushService", "connectService:launcherActivity is null");
                return;
            }

            connectHmsService(launcherActivity);
            PushUtils.LogD("HonorPushManager", "register");
            HonorPushClient.getInstance().getPushToken(new HonorTokenCallback());
            HonorPushClient.getInstance().getNotificationCenterStatus(new HonorNotificationCallback());
            if(pushFlavor != null){
                pushFlavor.connectService(launcherActivity.getApplicationContext());
            }
        } catch (Exception e) {
            PushUtils.LogE("PushService", e.toString());
        }
        PushUtils.LogD("PushService", "-------------- end connectService in activity --------------");

        PushUtils.LogD("PushService", "********************************************************************************************");
    }

    /**
     * Connects the flavor's gt channel. MiPush is registered again with the stored id and key when
     * PushSettings supports it and enableMiPush is on. Exceptions are logged at debug level only.
     */
    @Override
    public void handleGrantedPermissions(){
        try {
            if(mContext == null){
                PushUtils.LogD("PushService", "handleGrantedPermissions mContext is null");
                return;
            }

            PushUtils.LogD("PushService", "registerPush_handleGrantedPermissions");

            if(pushFlavor != null){
                pushFlavor.connectGt(mContext);
            }

            if (PushSettings.getInstance().isSupportPush() && pushConfig.enableMiPush) {
                PushUtils.LogD("PushService", "handleGrantedPermissions register mipush with default config");
                MiPushClient.registerPush(mContext, PushSettings.getInstance().getXMPushId(),
                        PushSettings.getInstance().getXMPushKey());
            }
        } catch (Exception e) {
            PushUtils.LogD("PushService", "handleGrantedPermissions exception " + e.getMessage());
        }
    }

    /**
     * Clears the listeners, returns the status to 1 and detaches DispatchUnCallbackMessageTask.
     * initialized, pushEnabled, the stored tokens and the repeating alive timer keep their state,
     * so initPush cannot run a second time.
     */
    public void unregisterPush(Context context){
        synchronized (listeners) {
            listeners.clear();
        }
        mPushStatus = 1;
        DispatchUnCallbackMessageTask.listeners = null;
        DispatchUnCallbackMessageTask.appContext = null;
        PushUtils.LogD("PushService", "unregisterPush");
    }

    public void setInterceptActivityTheme(IThemeSetter themeSetting) {
        interceptActivityThemeSetter = themeSetting;
    }

    public IThemeSetter getInterceptActivityThemeSetter() {
        return interceptActivityThemeSetter;
    }

    @Override
    public void grantMobPrivacy(boolean granted) {
        if(pushFlavor != null){
            pushFlavor.grantMobPrivacy(mContext,granted);
        }
    }

    /**
     * Created by initPush only on EMUI devices. While it is null, connectHmsService logs that the
     * SDK is not initialised and requests no token.
     */
    public volatile HmsPushManager mHmsPushManager;

    /**
     * Reset to 0 by internalRegisterPush and incremented for each successful token in
     * onTokenArrive.
     */
    public volatile int mGettedTokenCount = 0;

    /**
     * oppo push 相关
     */
    public OppoPushManager mOppoPushManager;

    /**
     * The OPPO methods create the manager on demand, so they can be called before
     * internalRegisterPush has run. The permission request goes straight to the mcssdk PushManager
     * singleton, and its exceptions are only logged.
     */
    @Override
    public void requestOppoNotificationPermission(){
        if(mOppoPushManager == null){
            mOppoPushManager = new OppoPushManager(mContext);
        }
        PushUtils.LogD("COSPushManager", "requestNotificationPermission");
        try {
            PushManager.getInstance().requestNotificationPermission();
        } catch (Exception e) {
            PushUtils.LogE("COSPushManager", e + "  in requestNotificationPermission");
        }
    }

    @Override
    public void getOppoNotificationStatus(){
        if(mOppoPushManager == null){
            mOppoPushManager = new OppoPushManager(mContext);
        }
        // The result of the status query is not returned here; this method only triggers
        // getNotificationStatus2 on the manager.
        mOppoPushManager.getNotificationStatus2();
    }

    @Override
    public void openOppoNotificationSetting(){
        if(mOppoPushManager == null){
            mOppoPushManager = new OppoPushManager(mContext);
        }
        PushUtils.LogD("COSPushManager", "openNotificationSetting");
        try {
            PushManager.getInstance().openNotificationSettings();
        } catch (Exception e) {
            PushUtils.LogE("COSPushManager", e + "  in openNotificationSetting");
        }
    }

    @Override
    public boolean isSupportOppo(){
        if(mOppoPushManager == null){
            mOppoPushManager = new OppoPushManager(mContext);
        }
        LogUtil.d("PushService","isSupportOppo:" + mOppoPushManager.isSupportPush());
        return mOppoPushManager.isSupportPush();
    }

    /**
     * vivo push 相关
     */
    public VivoPushManager mVivoPushManager;

    /**
     * Each call posts one Runnable that calls onError on every listener present when the Runnable
     * runs. The lock here covers only the posting.
     */
    public final void notifyErrorInfo(final int errorCode,final String errorString){
        PushUtils.LogD("PushService", "------------ notifyErrorInfo errorCode:" + errorCode + " errorString:" + errorString + " ");
        synchronized(listeners){
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    for(WPushListener observer:listeners){
                        observer.onError(errorCode,errorString);
                    }
                }
            });
        }
    }

    /**
     * Restores registration from the stored DeviceResponseInfo for the saved device ID. It copies
     * the bindUser flag and channel access list into PushSettings, registers the channels,
     * announces the device ID to listeners, starts dispatch of stored messages and queues an alive
     * report. If no record is found, nothing after the lookup runs.
     */
    public final void getDeviceIdFromCache() {
        PushUtils.LogD("PushService", "------------ start getDeviceIDFromCatch ------------");

        String deviceID = PushSettings.getInstance().getDeviceId(mContext);
        DBOperator dbOperator = DBOperator.getInstance(mContext);
        // The freshly built DeviceResponseInfo serves as the query template, and the saved device
        // ID is the lookup key.
        DeviceResponseInfo deviceResponseInfo = (DeviceResponseInfo) dbOperator.query(new DeviceResponseInfo(0, "", "", false, null),deviceID);
        if(deviceResponseInfo == null){
            PushUtils.LogE("PushService", "------------ getDeviceIDFromCatch deviceResponseInfo is null ------------");
            return;
        }

        PushUtils.LogD("PushService", "------------ parameter.deviceId:" + deviceResponseInfo.deviceId + " binduser:" + deviceResponseInfo.bindUser  +" ------------");
        for (int i = 0; i < deviceResponseInfo.pushConfigInfo.size(); i++) {
            DeviceResponseInfo.AccessInfo accessInfo = deviceResponseInfo.pushConfigInfo.get(i);
            PushUtils.LogD("PushService", "registerPush " + i + " type:" + accessInfo.type + " accessId:" + accessInfo.accessId + " accessKey:" + (TextUtils.isEmpty(accessInfo.accessKey) ? accessInfo.accessKey : "******"));
        }
        PushSettings.getInstance().setDeviceId(deviceID,mContext);
        PushSettings.getInstance().enableBinderUserId = deviceResponseInfo.bindUser;

        PushSettings settings = PushSettings.getInstance();
        ArrayList<DeviceResponseInfo.AccessInfo> pushConfigInfo = deviceResponseInfo.pushConfigInfo;
        // accessInfos is cleared and refilled under its own lock, before registerPushInternal runs
        // and before listeners hear of the device ID.
        synchronized (settings.accessInfos) {
            settings.accessInfos.clear();
            settings.accessInfos.addAll(pushConfigInfo);
        }

        registerPushInternal();

        final String deviceId = deviceResponseInfo.deviceId;
        synchronized(listeners){
            TaskExecutor.getInstance().post(new DeviceIdAvailableTask(this,deviceId));
        }

        // Dispatch of stored messages starts only after the device ID task is posted; it uses the
        // PushHandler and context set in internalRegisterPush.
        DispatchUnCallbackMessageTask.startDispatch();

        if(mContext != null){
            TaskExecutor.getInstance().execute(new ReportAliveRunnable(this));
        }

        PushUtils.LogD("PushService", "------------ end getDeviceIDFromCatch ------------");
    }

    /**
     * Marks the instance registered, then registers MiPush (when supported and enabled), OPPO,
     * vivo and the flavor's channels. It finally passes cached "hw" and "gt" tokens to
     * PushHandler.onTokenArrive again.
     */
    public final void registerPushInternal(){
        PushUtils.LogD("PushService", "------------ start _registerPush ------------");
        // Set first, so a Mi token arriving during the registration below is no longer held back
        // by onTokenArrive's mRegistered check.
        mRegistered = true;

        if (PushSettings.getInstance().isSupportPush() && pushConfig.enableMiPush) {
            PushUtils.LogD("PushService", "------------ register mipush with default config ------------");
            MiPushClient.registerPush(mContext, PushSettings.getInstance().getXMPushId(),
                    PushSettings.getInstance().getXMPushKey());
        }

        if (mOppoPushManager == null) {
            mOppoPushManager = new OppoPushManager(mContext);
        }
        PushUtils.LogD("PushService", "register oppopush ");
        mOppoPushManager.register2();

        if (mVivoPushManager == null) {
            mVivoPushManager = new VivoPushManager(mContext);
        }
        PushUtils.LogD("PushService", "register vivopush ");
        mVivoPushManager.doRegister();

        if(pushFlavor != null){
            pushFlavor._registerPush(mContext,pushConfig);
        }

        // An empty cached token is skipped for either channel, so only channels that already
        // produced a token are passed on.
        if(!TextUtils.isEmpty(PushSettings.getInstance().hwToken)) {
            PushUtils.LogD("PushService", "------------ 执行华为补充策略 ------------");
            PushHandler.getInstance().onTokenArrive("hw",PushSettings.getInstance().hwToken,true);
        } else {
            PushUtils.LogD("PushService", "------------ 执行华为补充策略，Push Service不支持华为Push 或者 该策略下的Token为Null ------------");
        }

        if(!TextUtils.isEmpty(PushSettings.getInstance().gtToken)) {
            PushUtils.LogD("PushService", "------------ 执行个推补充策略 ------------");
            PushHandler.getInstance().onTokenArrive("gt",PushSettings.getInstance().gtToken,true);
        } else {
            PushUtils.LogD("PushService", "------------ 执行个推补充策略，Push Service不支持个推Push 或者 该策略下的Token为Null ------------");
        }

        PushUtils.LogD("PushService", "------------ end _registerPush ------------");
    }

    /**
     * True only when a device ID is saved and the database still holds its DeviceResponseInfo. An
     * ID without its record counts as absent, so internalRegisterPush fetches a new one.
     */
    public final boolean hasDeviceIdAndDeviceInfo(String appId){
        if(!TextUtils.isEmpty(PushSettings.getInstance().getDeviceId(mContext))){
            PushUtils.LogD("PushService", "------------ hasDeviceID，" + " appID:" + appId + ",deviceID:" + PushSettings.getInstance().getDeviceId(mContext) + " ------------");

            DBOperator dbOperator = DBOperator.getInstance(mContext);
            DeviceResponseInfo deviceResponseInfo = (DeviceResponseInfo) dbOperator.query(new DeviceResponseInfo(0, "", "", false, null),PushSettings.getInstance().getDeviceId(mContext));
            if(deviceResponseInfo != null) {
                PushUtils.LogD("PushService", "------------ has DeviceID and DeviceInfo ------------");
                return true;
            } else {
                PushUtils.LogD("PushService", "------------ has DeviceID but no DeviceInfo ------------");
            }
        } else {
            PushUtils.LogD("PushService", "------------ no DeviceID, appID: " + appId + " ------------");
        }

        return false;
    }

    /**
     * Case-insensitive search of the stored token list for appID, looking for a matching type and
     * token. An empty appID or type, or a null token, returns false without a query.
     */
    public final boolean containSameTokenInfo(String appID, String type, String token) {
        if(TextUtils.isEmpty(appID) || TextUtils.isEmpty(type) || token == null){
            return false;
        }

        boolean isContain = false;
        TokenParameter tokenParameterDB = (TokenParameter) DBOperator.getInstance(mContext).query(PushSettings.getInstance().buildTokenParameter(mContext), appID);
        if(tokenParameterDB != null) {
            ArrayList<TokenParameter.TokenInfo> tokenInfos = tokenParameterDB.token_list;
            if(tokenInfos != null){
                for(int i = 0; i < tokenInfos.size(); i++){
                    PushUtils.LogD("PushService", "------------ containSameTokenInfo db token type:" + tokenInfos.get(i).type + " token :" + tokenInfos.get(i).token + " ------------");
                    if (type.equalsIgnoreCase(tokenInfos.get(i).type) && token.equalsIgnoreCase(tokenInfos.get(i).token)){
                        isContain = true;
                        break;
                    }
                }
            }
        }
        PushUtils.LogD("PushService", "------------ containSameTokenInfo :" + isContain +" ------------");
        return isContain;
    }

    /**
     * True when a stored token record for appId exists, its info equals the current device info,
     * and it equals a VersionInfo built with version 4 and the current appId. The device-info
     * comparison is also computed once more, for the log line only.
     */
    public final boolean hasSameDevInfoAndUserId(String appId) {
        TokenParameter tokenParameterDB = (TokenParameter) DBOperator.getInstance(mContext).query(PushSettings.getInstance().buildTokenParameter(mContext), appId);
        boolean isSameInfo = false;
        if(tokenParameterDB != null) {
            PushSettings settings = PushSettings.getInstance();
            boolean sameDeviceInfo = tokenParameterDB.info.equals(PushUtils.getDeviceInfo(mContext, settings.appId, settings.packageName));
            PushSettings versionSettings = PushSettings.getInstance();
            VersionInfo versionInfo = new VersionInfo();
            versionInfo.version = 4;
            versionInfo.appid = versionSettings.appId;
            PushUtils.LogD("PushService", "hasSameDevInfoAndUserID: DeviceInfo:" + sameDeviceInfo + " getVersionInfo:" + tokenParameterDB.equals(versionInfo));
            PushSettings deviceSettings = PushSettings.getInstance();
            if(tokenParameterDB.info.equals(PushUtils.getDeviceInfo(mContext, deviceSettings.appId, deviceSettings.packageName))){
                PushSettings currentSettings = PushSettings.getInstance();
                VersionInfo currentVersionInfo = new VersionInfo();
                currentVersionInfo.version = 4;
                currentVersionInfo.appid = currentSettings.appId;
                if (tokenParameterDB.equals(currentVersionInfo)) {
                    isSameInfo = true;
                }
            }
        }

        PushUtils.LogD("PushService", "hasSameDevInfoAndUserID:" + isSameInfo);
        return isSameInfo;
    }

    /**
     * The alias window is open when more than 172800 seconds separate now from save_alias_time. A
     * missing or unreadable value reads as 0, which opens the window. Math.abs also counts a saved
     * time in the future as elapsed.
     */
    public final boolean isTimeForBindAlias() {
        long curTime = PushSettings.getCurrentTimeSeconds();
        Context context = mContext;
        long savedTime = 0L;
        try {
            savedTime = PushUtils.getSharePreference(context).getLong("save_alias_time", 0L);
        } catch (Exception e) {
            PushUtils.LogE("a", "getSavedAliaTime error: " + e.toString());
        }
        // 别名绑定间隔为两天
        boolean bResult = Math.abs(curTime - savedTime) > 172800L;

        PushUtils.LogD("PushService", "timeForBindAlias:" + bResult);
        return bResult;
    }

    /**
     * The same check for user IDs with a 180-second window on save_userid_time. Example: saved
     * 1000 and now 1100 give 100, not more than 180, so the result is false. A null context leaves
     * the saved time at 0.
     */
    public final boolean isTimeForBindUserId() {
        long curTime = PushSettings.getCurrentTimeSeconds();
        Context context = mContext;
        long savedTime = 0L;
        if (context == null) {
            PushUtils.LogE("a", "getSavedUserIdTime context is null");
        } else {
            try {
                savedTime = PushUtils.getSharePreference(context).getLong("save_userid_time", 0L);
            } catch (Exception e) {
                PushUtils.LogE("a", "getSavedUserId error:" + e.toString());
            }
        }
        boolean bResult = Math.abs(curTime - savedTime) > 180L;

        PushUtils.LogD("PushService", "timeForBindUserID:" + bResult);
        return bResult;
    }

    /**
     * The same 180-second check on save_user_list_time, used by bindUserListInternal to skip an
     * unchanged list.
     */
    public final boolean isTimeForBindUserList() {
        long curTime = PushSettings.getCurrentTimeSeconds();
        Context context = mContext;
        long savedTime = 0L;
        if (context == null) {
            PushUtils.LogE("a", "getSavedUserListTime context is null");
        } else {
            try {
                savedTime = PushUtils.getSharePreference(context).getLong("save_user_list_time", 0L);
            } catch (Exception e) {
                PushUtils.LogE("a", "getSavedUserListTime error:" + e.toString());
            }
        }
        boolean bResult = Math.abs(curTime - savedTime) > 180L;

        PushUtils.LogD("PushService", "timeForBindUserList:" + bResult);
        return bResult;
    }

    /**
     * Set by initPush. internalRegisterPush, registerPushInternal, handleGrantedPermissions and
     * PushCallback2 dereference it, so they assume initPush has run.
     */
    public PushConfig pushConfig;
    /**
     * Registered application listeners; the list is also the lock object for adding, removing,
     * clearing and posting. It is final and never null, so the null checks in addPushListener and
     * removePushListener always pass.
     */
    public final ArrayList<WPushListener> listeners = new ArrayList<>();

}
