// Stand-in for the WeCom (WeChat Work) open SDK (com.tencent.wework.api), which is not on Maven Central: called members only.
package com.tencent.wework.api.model;

public abstract class BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;

    /** Whether the message carries what WeCom needs to show it. */
    public abstract boolean checkArgs();
}
