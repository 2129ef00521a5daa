/*
 * Turns vendor push callbacks into PushMessageModel objects, passes them to app-registered
 * listeners, and handles notification clicks. handleVivoMessage and handleMessage both build a
 * model and fill in a default MessageInfo when the payload can't be parsed. Both report the model
 * through onMessageModelArrive and send Notify messages on to handleClick. handleClick runs on
 * TaskExecutor and filters by app ID and by the shared receivedMessages list. It then fires the
 * pass-through and CLICK callbacks and opens an intent URI, a web URI or the launcher activity.
 * The singleton and its public listener fields are shared, and an event that arrives while its
 * listener field is null is dropped.
 */
package cynetix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.Push.PushMessage;
import com.dortefen.wbpush.parameter.bean.ArriveReportParameter.OperateType;
import com.dortefen.wbpush.parameter.bean.BeanUitls;
import com.dortefen.wbpush.parameter.bean.MessageInfo;
import com.dortefen.wbpush.parameter.bean.PushMessageModel;
import com.dortefen.wbpush.utils.PushUtils;

import java.io.IOException;
import java.util.ArrayList;

import prinelin.LogUtil2;
import prinelin.StringBuilders;
import belbevo.JsonLogic;
import ralrazo.AppIdChecker;
import wp_surliness.GzipUtil;
import wp_surliness.TaskExecutor;
import telvato.ErrorListener;
import telvato.MessageListener;
import telvato.NotificationStatusListener;
import telvato.PassThroughListener;
import telvato.TagsListener;
import telvato.TokenListener;

/**
 * PushHandler 类是一个多接口实现类，负责处理各种推送消息和相关操作。
 */
public final class PushHandler implements ErrorListener, MessageListener, TokenListener, PassThroughListener, TagsListener, NotificationStatusListener {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile PushHandler instance; // 单例实例
    public Context context; // 应用上下文

    public MessageListener messageListener; // 消息监听器，处理接收到的消息
    public ErrorListener errorListener; // 错误监听器，处理推送过程中出现的错误
    public TagsListener tagListener; // 标签监听器，处理标签相关的事件
    public TokenListener notificationStatusListener; // Token 监听器，处理 Token 到达事件
    public PassThroughListener pushMessageListener; // 推送消息监听器，通知点击时回调
    public NotificationStatusListener notificationListener; // 通知状态监听器，处理通知相关事件

    // 用于存储已点击的消息，以便进行重复消息过滤
    public final ArrayList<PushMessage> receivedMessages = new ArrayList<>();

    // 获取 PushHandler 的单例实例
    public static PushHandler getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (PushHandler.class) {
                if (instance == null) {
                    instance = new PushHandler();
                }
            }
        }
        return instance;
    }


    // 处理错误事件
    @Override
    public final void onError(int code, String msg) {
        // An event is silently dropped when no listener is set; the other callbacks below follow
        // the same null-checked forwarding.
        if (errorListener != null) {
            errorListener.onError(code, msg);
        }
    }

    // 处理消息模型到达事件
    @Override
    public final void onMessageModelArrive(PushMessageModel pushMessageModel) {
        if (messageListener != null) {
            messageListener.onMessageModelArrive(pushMessageModel);
        }
    }

    // 处理消息到达事件
    @Override
    public final void onMessageArrive(PushMessage pushMessage, OperateType operateType, String pushType, Context context) {
        if (messageListener != null) {
            messageListener.onMessageArrive(pushMessage, operateType, pushType, context);
        }
    }

    // 处理 Token 到达事件
    @Override
    public final void onTokenArrive(String token, String pushType, boolean success) {
        // Token events go to the TokenListener-typed field notificationStatusListener, not to
        // notificationListener.
        if (notificationStatusListener != null) {
            notificationStatusListener.onTokenArrive(token, pushType, success);
        }
    }

    // 处理透传消息事件
    @Override
    public final void onPassThroughMessage(PushMessage pushMessage) {
        if (pushMessageListener != null) {
            pushMessageListener.onPassThroughMessage(pushMessage);
        }
    }

    // 处理标签结果事件
    @Override
    public final void onTagsResult(String[] tagArray) {
        if (tagListener != null) {
            tagListener.onTagsResult(tagArray);
        }
    }

    // 处理通知状态的设置事件
    @Override
    public final void onNotificationStatus(int statusCode) {
        if (notificationListener != null) {
            notificationListener.onNotificationStatus(statusCode);
        }
    }

    // 处理来自 VIVO 推送服务的消息
    public final void handleVivoMessage(Context context, Push.MessageType type, String title, String description, String customContent, String platform) {
        // customContent is parsed as the MessageInfo JSON, while the platform argument carries the
        // custom payload that ends up in MessageInfo.customer.
        PushUtils.LogD("c", "handleMessage pushType: vivo, messageType:" + type + ",title:" + title + ",description:" + description + ", configContent:" + customContent + ", customContent:" + platform);

        PushMessageModel pushMessageModel = new PushMessageModel();
        pushMessageModel.title = title;
        pushMessageModel.description = description;
        pushMessageModel.messageType = type;
        pushMessageModel.isReceiver = true;
        pushMessageModel.pushType = "vivo";

        MessageInfo messageInfo = JsonLogic.parseObject(customContent, MessageInfo.class);

        if (messageInfo != null) {
            // With isGzip set, platform is treated as Base64 text: it is decoded to bytes,
            // gunzipped and turned into a String with the default charset; an IOException leaves
            // customer empty instead of dropping the message.
            if (messageInfo.isGzip) { // 自定义内容经过 gzip 压缩时先解压
                try {
                    messageInfo.customer = new String(GzipUtil.decompress(Base64.decode(platform, Base64.DEFAULT)));
                } catch (IOException e) {
                    messageInfo.customer = "";
                    PushUtils.LogE("c", StringBuilders.newBuilder("customContent cannot be decompressed with the exception of ").append(e.getMessage()).toString());
                }
            } else {
                messageInfo.customer = platform;
            }
        } else {
            PushUtils.LogE("c", "handleMessage customContent is null or format error");

            // A missing or unparseable payload still yields a delivered message: a blank
            // MessageInfo with the notify passthrough type keeps the raw platform string as
            // customer, and the other string fields are set to "" so later reads of appid or the
            // URIs see "" rather than null.
            messageInfo = new MessageInfo();
            messageInfo.msgid = "";
            messageInfo.customer = platform;
            messageInfo.passthrough = PushUtils.CUSTOMER_MESSAGE_TYPE_NOTIFY;
            messageInfo.intent_uri = "";
            messageInfo.web_uri = "";
            messageInfo.appid = "";
            messageInfo.custom_info_type = 0;
            messageInfo.channel_id = "";
            messageInfo.channel_name = "";
        }
        pushMessageModel.serveMessage = messageInfo;

        // The model listener sees every message type first; only Notify messages go on to the
        // click path.
        onMessageModelArrive(pushMessageModel); // 通知消息监听者

        if (type == Push.MessageType.Notify) { // 通知消息按点击处理
            handleClick(context, pushMessageModel);
        }
    }

    // 处理推送消息
    public final void handleMessage(Context context, Push.MessageType type, String customContent, String title, String description, String pushType) {
        PushUtils.LogD("c", "handleMessage pushType: " + pushType + ", messageType:" + type);

        PushMessageModel pushMessageModel = new PushMessageModel();
        pushMessageModel.title = title;
        pushMessageModel.description = description;
        pushMessageModel.messageType = type;
        pushMessageModel.isReceiver = true;
        pushMessageModel.pushType = pushType;

        MessageInfo messageInfo;

        if (TextUtils.isEmpty(customContent)) {
            messageInfo = null;
        } else {
            // The payload is URL-decoded before JSON parsing, so percent-escaped content such as
            // %7B...%7D parses as {...}.
            String decodedContent = PushUtils.toURLDecoded(customContent);
            PushUtils.LogD("c", "decodeMessageInfo customContent:" + decodedContent);
            try {
                // Any parse exception is caught and treated like an empty payload, so it falls
                // through to the default MessageInfo below.
                messageInfo = JsonLogic.parseObject(decodedContent, MessageInfo.class);
            } catch (Exception e) {
                PushUtils.LogE("c", "decodeMessageInfo parseObject error:");
                messageInfo = null;
            }
        }


        if (messageInfo == null) {
            PushUtils.LogE("c", "handleMessage customContent is null or format error");

            messageInfo = new MessageInfo();
            messageInfo.msgid = "";
            // Here the raw, undecoded customContent, which may be null or empty, is kept as
            // customer.
            messageInfo.customer = customContent;
            messageInfo.passthrough = PushUtils.CUSTOMER_MESSAGE_TYPE_NOTIFY;
            messageInfo.intent_uri = "";
            messageInfo.web_uri = "";
            messageInfo.appid = "";
            messageInfo.custom_info_type = 0;
            messageInfo.channel_id = "";
            messageInfo.channel_name = "";
        }
        pushMessageModel.serveMessage = messageInfo;

        onMessageModelArrive(pushMessageModel);

        if (type == Push.MessageType.Notify) { // 通知消息按点击处理
            handleClick(context, pushMessageModel);
        }
    }

    // 处理消息点击事件
    public final void handleClick(Context context, PushMessageModel pushMessageModel) {
        // The work runs on TaskExecutor, so listener callbacks and activity launches happen off
        // the caller's thread, and exceptions are only logged inside run.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A model without serveMessage can't be converted or checked, so it is ignored
                    // without logging.
                    if (pushMessageModel == null || pushMessageModel.serveMessage == null) {
                        return;
                    }

                    final PushMessage pushMessage = BeanUitls.convertToPushMessage(pushMessageModel);

                    // Messages whose appid AppIdChecker rejects stop here, before duplicate
                    // tracking, so they are not added to receivedMessages.
                    if (!AppIdChecker.getInstance().isAppIdMatched(context, pushMessageModel.serveMessage.appid)) {
                        PushUtils.LogE("c", "messageId: " + pushMessage.messageID + ",该消息不进行回调处理，原因appid和服务端提供的不一致!");
                        return;
                    }

                    // isDuplicate both checks and records, so a second click carrying the same
                    // message ID returns here without any callbacks.
                    if (isDuplicate(pushMessage)) {
                        PushUtils.LogD("c", "messageId: " + pushMessage.messageID + ",VPUSH click 相同的msgid 消息 丢弃!");
                        return;
                    }

                    // The pass-through listener is called directly, then onMessageArrive forwards
                    // a CLICK operation to messageListener; both fire before any navigation.
                    if (pushMessageListener != null) {
                        pushMessageListener.onPassThroughMessage(pushMessage);
                    }

                    onMessageArrive(pushMessage, OperateType.CLICK, pushMessageModel.pushType, context);

                    // A messageContentType of 2 still receives both callbacks but skips
                    // navigation.
                    if (pushMessage.messageContentType == 2) {
                        return;
                    }
                    PushUtils.LogD("c", "onReceive: 开始进行跳转");

                    // Navigation depends on the global PushUtils.NOTIFICATION_CLICKED_JUMP flag;
                    // when it is set, intentUri wins over webUri, and the launcher activity is the
                    // fallback when both are empty.
                    if (PushUtils.NOTIFICATION_CLICKED_JUMP) {
                        PushUtils.LogD("c", "onReceive intentUrl:" + pushMessage.intentUri + " webUrl:" + pushMessage.webUri);

                        if (!TextUtils.isEmpty(pushMessage.intentUri)) {
                            openActivity(PushHandler.this, context, pushMessage.intentUri);
                        } else if (!TextUtils.isEmpty(pushMessage.webUri)) {
                            openWeb(PushHandler.this, context, pushMessage.webUri);
                        } else {
                            PushUtils.LogD("c", "onReceive: intentUrl和webUrl都没匹配到,准备调起应用");
                            openApplication(PushHandler.this, context, pushMessage.pushType);
                        }
                    } else {
                        PushUtils.LogD("c", "onReceive: 不进入点击");
                    }
                } catch (Exception e) {
                    LogUtil2.logError(e, StringBuilders.newBuilder("onReceive error: "), "c");
                }
            }
        });
    }

    // 打开应用的 Activity
    public static void openActivity(PushHandler pushHandler, Context context, String intentUri) {
        PushUtils.LogD("c", "openActivity with intentUri: " + intentUri);
        if (context == null || TextUtils.isEmpty(intentUri)) {
            return;
        }

        try {
            // URI_INTENT_SCHEME parses intent: URIs, including any component, extras and selector
            // they encode.
            Intent pushIntent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
            String packageName = context.getPackageName();
            // Clearing the selector and then pinning the package keep resolution inside this app;
            // an explicit component from another package is rejected before launch.
            pushIntent.setSelector(null);
            ComponentName component = pushIntent.getComponent();
            if (component != null && !packageName.equals(component.getPackageName())) {
                PushUtils.LogE("c", "openActivity 目标组件不属于当前应用");
                return;
            }
            pushIntent.setPackage(packageName);
            // setFlags replaces any flags parsed from the URI; NEW_TASK is needed because the
            // launch goes through the application context, not an activity.
            pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // resolveActivity returns null when no matching activity exists in this package, which
            // is logged instead of calling startActivity.
            if (pushIntent.resolveActivity(context.getPackageManager()) != null) {
                context.getApplicationContext().startActivity(pushIntent);
            } else {
                PushUtils.LogE("c", "openActivity 不存在对应的 Activity");
            }
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("openActivity with error:"), "c");
        }
    }

    // 打开网页链接
    public static void openWeb(PushHandler pushHandler, Context context, String webUri) {
        PushUtils.LogD("c", "openWeb with webUri: " + webUri);
        if (context == null || TextUtils.isEmpty(webUri)) {
            return;
        }
        try {
            // Unlike openActivity, no package is set, so any app that handles ACTION_VIEW for the
            // URI may open it; launch failures such as a missing handler are caught and logged.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(webUri));
            context.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("onReceive IllegalArgumentException:"), "c");
        }
    }

    // 打开应用
    public static void openApplication(PushHandler pushHandler, Context context, String pushType) {
        PushUtils.LogD("c", "openApplication with pushType = " + pushType);
        // Launching needs both a package name from PushUtils and the static MainActivityName; if
        // either is empty, it logs an error and returns.
        if (TextUtils.isEmpty(PushUtils.getAPPPackageName(context))) {
            PushUtils.LogE("c", "openApplication: 获取不到包名，无法调起应用");
            return;
        }

        if (TextUtils.isEmpty(PushUtils.MainActivityName)) {
            PushUtils.LogE("c", "openApplication: 获取不到 MainActivityName，无法调起应用");
            return;
        }

        PushUtils.LogD("c", StringBuilders.newBuilder("openApplication 包名：").append(PushUtils.getAPPPackageName(context)).append("，MainActivityName：").append(PushUtils.MainActivityName).toString());

        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The explicit class name targets the configured main activity directly instead of
        // resolving through the launcher category.
        mainIntent.setClassName(PushUtils.getAPPPackageName(context), PushUtils.MainActivityName);

        // Clicks with pushType "oppo" (any case) use NEW_TASK only; every other pushType also adds
        // RESET_TASK_IF_NEEDED, which lets Android reset an existing task when it is brought to
        // the front.
        if (pushType.equalsIgnoreCase("oppo")) {
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }

        context.getApplicationContext().startActivity(mainIntent);
    }

    // 判断消息是否重复
    public final boolean isDuplicate(PushMessage pushMessage) {
        // Locking receivedMessages makes the scan and the add one atomic step, so two concurrent
        // clicks with the same ID can't both pass. Example: "A1" arrives first, is added and
        // returns false; "a1" then matches case-insensitively and returns true. The scan is linear
        // in the number of stored messages.
        synchronized (receivedMessages) {
            boolean isDuplicate = false;

            for (PushMessage message : receivedMessages) {
                // A null messageID on the incoming message throws here, and handleClick's catch
                // logs it.
                if (pushMessage.messageID.equalsIgnoreCase(message.messageID)) {
                    isDuplicate = true;
                    break;
                }
            }

            if (!isDuplicate) {
                receivedMessages.add(pushMessage);
            }

            return isDuplicate;
        }
    }
}
