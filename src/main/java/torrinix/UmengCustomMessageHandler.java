/*
 * Turns Umeng pass-through messages into PushMessageModel objects for PushHandler, and only logs
 * notification messages and notification building without changing them. dealWithCustomMessage
 * parses the custom string as JSON, fills in a title, a description and an optional decoded
 * MessageInfo, then delivers the model. Empty text or malformed JSON reports error 1015 to
 * PushHandler instead.
 */
package torrinix;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.parameter.bean.MessageInfo;
import com.dortefen.wbpush.parameter.bean.PushMessageModel;
import com.dortefen.wbpush.utils.PushUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cynetix.PushHandler;
import telvato.PushErrorMessages;
import prinelin.StringBuilders;

public final class UmengCustomMessageHandler extends UmengMessageHandler {
    @Override // com.umeng.message.UmengMessageHandler
    public final void dealWithCustomMessage(Context context, UMessage uMessage) {
        super.dealWithCustomMessage(context, uMessage);
        // The fields shared by every pass-through model are set before parsing, but the model is
        // delivered only when parsing succeeds.
        PushMessageModel pushMessageModel = new PushMessageModel();
        pushMessageModel.pushType = "umeng";
        pushMessageModel.isReceiver = true;
        pushMessageModel.messageType = Push.MessageType.PassThrough;
        String custom = uMessage.custom;
        // Null and empty custom text both take this branch, and no model is delivered.
        if (TextUtils.isEmpty(custom)) {
            PushUtils.LogE("UmengManager", "dealWithCustomMessage customContent is null or empty.");
            PushHandler pushHandler = PushHandler.getInstance();
            HashMap messages = PushErrorMessages.messages;
            pushHandler.onError(1015, PushErrorMessages.getInstance().getMessage(context, 1015));
        } else {
            try {
                JSONObject json = new JSONObject(custom);
                // optString returns an empty string for a missing key, so title and description
                // are never null here; for example, custom {"custom_title":"Hi"} gives title "Hi",
                // description "" and leaves serveMessage unset.
                pushMessageModel.title = json.optString("custom_title");
                pushMessageModel.description = json.optString("custom_description");
                // Only an object value counts; a missing key or a non-object value leaves
                // serveMessage unset instead of throwing.
                JSONObject customContent = json.optJSONObject("custom_content");
                if (customContent != null) {
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.decode(customContent);
                    pushMessageModel.serveMessage = messageInfo;
                }
                PushHandler.getInstance().onMessageModelArrive(pushMessageModel);
            } catch (JSONException e) {
                e.printStackTrace();
                PushUtils.LogE("UmengManager", "dealWithCustomMessage customContent decode error," + e.toString());
                PushHandler pushHandler2 = PushHandler.getInstance();
                HashMap messages2 = PushErrorMessages.messages;
                pushHandler2.onError(1015, PushErrorMessages.getInstance().getMessage(context, 1015));
            }
        }
        // Runs after either branch, so every custom message is logged with its raw payload,
        // including ones that failed to parse.
        PushUtils.LogD("UmengManager", StringBuilders.newBuilder("UmengManager dealWithCustomMessage(处理透传消息):").append(uMessage.getRaw().toString()).toString());
    }

    @Override // com.umeng.message.UmengMessageHandler
    public final void dealWithNotificationMessage(Context context, UMessage uMessage) {
        super.dealWithNotificationMessage(context, uMessage);
        PushUtils.LogD("UmengManager", StringBuilders.newBuilder("UmengManager dealWithNotificationMessage(处理通知栏消息):").append(uMessage.getRaw().toString()).toString());
    }

    @Override // com.umeng.message.UmengMessageHandler
    public final Notification getNotification(Context context, UMessage uMessage) {
        PushUtils.LogD("UmengManager", StringBuilders.newBuilder("UmengManager getNotification(自定义通知样式):").append(uMessage.toString()).toString());
        // Logs uMessage.toString() rather than the raw payload, then returns the base class
        // notification unchanged.
        return super.getNotification(context, uMessage);
    }
}
