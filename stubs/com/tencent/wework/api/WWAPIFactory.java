// Stand-in for the WeCom (WeChat Work) open SDK (com.tencent.wework.api), which is not on Maven Central: called members only.
// No WeCom app runs here: the api records every message sent (sentMessages) and answers as the app
// would: nothing is sent when WeCom (com.tencent.wework) is not installed; otherwise the handler gets
// a WWSimpleRespMessage, errCode 0 for a registered app and a complete message, else -1.
package com.tencent.wework.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWSimpleRespMessage;

import java.util.ArrayList;
import java.util.List;

public class WWAPIFactory {
    public static final String WEWORK_APP = "com.tencent.wework";
    /** Every message sent, oldest first. */
    public static final List<BaseMessage> sentMessages = new ArrayList<>();

    public static IWWAPI createWWAPI(final Context context) {
        return new IWWAPI() {
            private String schema;

            @Override
            public boolean registerApp(String schema) {
                this.schema = schema;
                return schema != null && !schema.isEmpty();
            }

            @Override
            public boolean isWWAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEWORK_APP, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendMessage(BaseMessage message) {
                return sendMessage(message, null);
            }

            @Override
            public boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler) {
                if (!isWWAppInstalled()) return false;
                synchronized (sentMessages) {
                    sentMessages.add(message);
                }
                WWSimpleRespMessage resp = new WWSimpleRespMessage();
                resp.errCode = schema != null && message.checkArgs() ? 0 : -1;
                if (handler != null) handler.handleResp(resp);
                return resp.errCode == 0;
            }
        };
    }
}
