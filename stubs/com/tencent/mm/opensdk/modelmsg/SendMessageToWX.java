// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk). The served wechat-sdk-android 6.8.34 fails JVM
// bytecode verification under Robolectric (VerifyError: no stackmap frames), so it is replaced here: called members only.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public boolean checkArgs() {
            // Unlike the real SDK, thumbData, title and description go unchecked here.
            return message != null && message.mediaObject != null && message.mediaObject.checkArgs();
        }
    }
}
