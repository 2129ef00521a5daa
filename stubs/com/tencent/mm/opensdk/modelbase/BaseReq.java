// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk). The served wechat-sdk-android 6.8.34 fails JVM
// bytecode verification under Robolectric (VerifyError: no stackmap frames), so it is replaced here: called members only.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** Whether the request carries what WeChat needs. */
    public abstract boolean checkArgs();
}
