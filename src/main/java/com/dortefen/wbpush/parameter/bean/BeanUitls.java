/*
 * Converts a decoded PushMessageModel into the Push.PushMessage form, copying fields from the
 * model itself and from its serveMessage.
 */
package com.dortefen.wbpush.parameter.bean;

import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.utils.PushUtils;

import java.util.HashMap;

public class BeanUitls {
    private static final String TAG = BeanUitls.class.getSimpleName();

    public static Push.PushMessage convertToPushMessage(PushMessageModel messageModel) {
        Push.PushMessage pushMessage = new Push.PushMessage();
        // The map is created before the null check, so even the early return yields a message with
        // an empty, non-null messageInfos and every other field at its default.
        pushMessage.messageInfos = new HashMap<>();
        MessageInfo messageInfo = messageModel.serveMessage;
        if (messageInfo == null) {
            PushUtils.LogD(TAG, "serveMsg is null");
            return pushMessage;
        }
        pushMessage.messageID = messageInfo.msgid;
        pushMessage.messageContent = messageInfo.customer;
        pushMessage.messageType = messageModel.messageType;
        // pushType is stored twice: in messageInfos under the key pushType and in its own field.
        pushMessage.messageInfos.put("pushType", messageModel.pushType);
        pushMessage.messageContentType = messageInfo.custom_info_type;
        pushMessage.pushType = messageModel.pushType;
        pushMessage.intentUri = messageInfo.intent_uri;
        pushMessage.webUri = messageInfo.web_uri;
        pushMessage.channelId = messageInfo.channel_id;
        pushMessage.channelName = messageInfo.channel_name;
        pushMessage.user = messageInfo.user;
        pushMessage.source = messageInfo.source;
        return pushMessage;
    }
}
