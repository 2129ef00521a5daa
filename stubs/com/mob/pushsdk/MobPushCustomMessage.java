// Stand-in for the Mob push SDK's custom (pass-through) message (not served by Maven Central).
package com.mob.pushsdk;

import java.util.HashMap;

public class MobPushCustomMessage {
    private final String content;
    private final String messageId;
    private final HashMap<String, String> extras;

    public MobPushCustomMessage(String messageId, String content, HashMap<String, String> extras) {
        this.messageId = messageId;
        this.content = content;
        this.extras = extras;
    }

    public String getContent() {
        return content;
    }

    public String getMessageId() {
        return messageId;
    }

    public HashMap<String, String> getExtrasMap() {
        return extras;
    }

    @Override
    public String toString() {
        return "MobPushCustomMessage{" + messageId + ", " + extras + "}";
    }
}
