// Stand-in for the in-house WMDA analytics SDK's settings object: it only holds what it is given.
package com.dortefen.wmda.api;

import android.content.Context;

public class WMDAConfig {
    private Context context;
    private String appID;
    private String appKey;
    private String channelID;
    private boolean debug;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
