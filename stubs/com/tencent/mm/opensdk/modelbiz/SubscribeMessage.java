// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk). The served wechat-sdk-android 6.8.34 fails JVM
// bytecode verification under Robolectric (VerifyError: no stackmap frames), so it is replaced here: called members only.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SubscribeMessage {
    public static class Req extends BaseReq {
        public int scene;
        public String templateID;
        public String reserved;

        @Override
        public boolean checkArgs() {
            return templateID != null && !templateID.isEmpty();
        }
    }
}
