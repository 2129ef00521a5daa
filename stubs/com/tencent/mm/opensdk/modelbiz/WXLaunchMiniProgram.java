// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk). The served wechat-sdk-android 6.8.34 fails JVM
// bytecode verification under Robolectric (VerifyError: no stackmap frames), so it is replaced here: called members only.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {
    public static class Req extends BaseReq {
        public String userName;
        public String path;
        public int miniprogramType;

        @Override
        public boolean checkArgs() {
            // Real SDK also rejects miniprogramType outside 0 to 2.
            return userName != null && !userName.isEmpty();
        }
    }
}
