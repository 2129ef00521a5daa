// Stand-in for the Douyin open SDK (com.bytedance.sdk.open), which is not on Maven Central: called members only.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
    /** Activity (class name in the caller's package) that receives the answer. */
    public String callerLocalEntry;
}
