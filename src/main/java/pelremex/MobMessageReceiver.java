/*
 * Receives Mob push events. Only custom pass-through messages become a PushMessageModel for
 * PushHandler; notification arrival and opening, alias and tag callbacks are only logged. A custom
 * message carries its fields in the extras map. Its custom_content JSON must decode into a
 * MessageInfo before the model is delivered; otherwise PushHandler gets error 1015 instead.
 */
package pelremex;

import android.content.Context;
import android.text.TextUtils;

import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.parameter.bean.MessageInfo;
import com.dortefen.wbpush.parameter.bean.PushMessageModel;
import com.dortefen.wbpush.utils.PushUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cynetix.PushHandler;
import telvato.PushErrorMessages;

public final class MobMessageReceiver implements MobPushReceiver {
    public final void onAliasCallback(Context context, String alias, int operation, int errorCode) {
        PushUtils.LogD("MobReceiver", "onAliasCallback ");
    }

    public final void onCustomMessageReceive(Context context, MobPushCustomMessage customMessage) {
        StringBuilder builder = new StringBuilder();
        builder.append("onCustomMessageReceive ");
        builder.append(customMessage.toString());
        PushUtils.LogD("MobReceiver", builder.toString());
        customMessage.getContent();
        customMessage.getMessageId();
        // The title, description and payload come from the extras keys title, content and
        // custom_content, not from the message's own content field.
        HashMap properties = customMessage.getExtrasMap();
        String title = (String) properties.get("title");
        PushMessageModel model = new PushMessageModel();
        // Marks the model as a pass-through message from the mob channel, with isReceiver set.
        model.messageType = Push.MessageType.PassThrough;
        model.pushType = "mob";
        model.isReceiver = true;
        model.title = title;
        model.description = (String) properties.get("content");
        String customContent = (String) properties.get("custom_content");
        MessageInfo messageInfo = new MessageInfo();
        // An absent or empty payload stops here. The error is reported with code 1015 and the text
        // resolved from PushErrorMessages, and no model is delivered.
        if (customContent == null || TextUtils.isEmpty(customContent)) {
            PushUtils.LogE("MobReceiver", "onCustomMessageReceive customerContent is null or empty.");
            HashMap hashMap = PushErrorMessages.messages;
            PushHandler.getInstance().onError(1015, PushErrorMessages.getInstance().getMessage(context, 1015));
            return;
        }
        // The model is delivered only after the payload parses as a JSON object and MessageInfo
        // decodes it. A payload such as plain text fails to parse and lands in the catch below.
        try {
            messageInfo.decode(new JSONObject(customContent));
            model.serveMessage = messageInfo;
            PushHandler.getInstance().onMessageModelArrive(model);
        } catch (JSONException e) {
            e.printStackTrace();
            PushUtils.LogE("MobReceiver", "onCustomMessageReceive customerContent decode error," + e.toString());
            HashMap hashMap2 = PushErrorMessages.messages;
            PushHandler.getInstance().onError(1015, PushErrorMessages.getInstance().getMessage(context, 1015));
        }
    }

    public final void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage notifyMessage) {
        StringBuilder builder = new StringBuilder();
        builder.append("onNotifyMessageOpenedReceive ");
        builder.append(notifyMessage.toString());
        PushUtils.LogD("MobReceiver", builder.toString());
    }

    public final void onNotifyMessageReceive(Context context, MobPushNotifyMessage notifyMessage) {
        StringBuilder builder = new StringBuilder();
        builder.append("onNotifyMessageReceive ");
        builder.append(notifyMessage.toString());
        PushUtils.LogD("MobReceiver", builder.toString());
    }

    public final void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
        PushUtils.LogD("MobReceiver", "onTagsCallback ");
    }
}
