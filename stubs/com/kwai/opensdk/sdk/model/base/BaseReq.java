// Stand-in for the Kwai open SDK (com.kwai.opensdk), which is not on Maven Central: called members only.
package com.kwai.opensdk.sdk.model.base;

public abstract class BaseReq {
    public String sessionId;
    public String transaction;
    private String[] platformArray = new String[0];

    public void setPlatformArray(String[] platformArray) {
        this.platformArray = platformArray;
    }

    public String[] getPlatformArray() {
        return platformArray;
    }

    /** Whether the request carries what the Kwai app needs to open it. */
    public abstract boolean checkArgs();
}
