// Stand-in for the IM SDK's account options (com.common.gmacs, not served): app id, client type, log switch.
package com.common.gmacs.core;

public class SDKOptions {
    public final String appId;
    public int clientType;
    public boolean consoleLogEnable;

    public SDKOptions(String appId) {
        this.appId = appId;
    }

    public void setConsoleLogEnable(boolean enable) {
        consoleLogEnable = enable;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }
}
