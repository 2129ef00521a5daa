/*
 * Converts a push message to and from JSON, as PushUtils does to carry it in an Intent extra;
 * decode and encode use the same keys, so encode then decode restores title, description,
 * pushType, isReceiver, messageType and serveMessage.
 */
package com.dortefen.wbpush.parameter.bean;

import com.dortefen.wbpush.Push;

import org.json.JSONObject;

/**
 * A message as a vendor channel hands it over: the server's payload in serveMessage, the
 * notification's title and description, and the channel name in pushType.
 */
public class PushMessageModel implements IBaseBeanAction {
    public MessageInfo serveMessage;
    public String title;
    public String description;
    public Push.MessageType messageType;
    public boolean isReceiver;
    public String pushType;

    @Override
    public void decode(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing key keeps the field's current value instead of clearing it.
        title = jsonObject.optString("title", title);
        description = jsonObject.optString("description", description);
        pushType = jsonObject.optString("pushType", pushType);
        isReceiver = jsonObject.optBoolean("isReceiver", isReceiver);
        // Only 0 means Notify; any other number or a missing key gives PassThrough, e.g. 2 yields
        // PassThrough.
        messageType = jsonObject.optInt("messageType", 1) == 0 ? Push.MessageType.Notify : Push.MessageType.PassThrough;
        JSONObject serve = jsonObject.optJSONObject("serveMessage");
        // Without serveMessage in the JSON, any existing serveMessage is kept as it was.
        if (serve != null) {
            serveMessage = new MessageInfo();
            serveMessage.decode(serve);
        }
    }

    @Override
    public void encode(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put("title", title);
            jsonObject.put("description", description);
            jsonObject.put("pushType", pushType);
            jsonObject.put("isReceiver", isReceiver);
            // A null messageType is written as 1, so it decodes back as PassThrough.
            jsonObject.put("messageType", messageType == Push.MessageType.Notify ? 0 : 1);
            if (serveMessage != null) {
                JSONObject serve = new JSONObject();
                serveMessage.encode(serve);
                jsonObject.put("serveMessage", serve);
            }
        } catch (Exception e) {
            // a key that cannot be written is left out
        }
    }
}
