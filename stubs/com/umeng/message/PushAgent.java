// Stand-in for the Umeng push SDK's PushAgent (not served by Maven Central): register makes a device token
// once UMConfigure has an app key, else fails; deliver() hands a custom message to the app's handler, as the
// SDK's service would.
package com.umeng.message;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;
    private int displayNumber;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void register(UPushRegisterCallback callback) {
        if (UMConfigure.appKey == null || UMConfigure.appKey.isEmpty()) {
            callback.onFailure("-1", "no app key");
            return;
        }
        callback.onSuccess("umeng-" + UUID.nameUUIDFromBytes((UMConfigure.appKey + context.getPackageName()).getBytes()));
    }

    public void deliver(UMessage message) {
        if (messageHandler != null) {
            messageHandler.dealWithCustomMessage(context, message);
        }
    }
}
