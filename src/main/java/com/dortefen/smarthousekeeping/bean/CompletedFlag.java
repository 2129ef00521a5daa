package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class CompletedFlag implements Serializable {
    private boolean homeCacheFlag;
    private boolean homeFlag;
    private boolean cacheCompleted;
    private boolean netCompleted;

    public void setHomeCacheFlag(boolean homeCacheFlag) {
        this.homeCacheFlag = homeCacheFlag;
    }

    public void setHomeFlag(boolean homeFlag) {
        this.homeFlag = homeFlag;
    }

    public boolean isCacheCompleted() {
        return cacheCompleted;
    }

    public void setCacheCompleted(boolean cacheCompleted) {
        this.cacheCompleted = cacheCompleted;
    }

    public boolean isNetCompleted() {
        return netCompleted;
    }

    public void setNetCompleted(boolean netCompleted) {
        this.netCompleted = netCompleted;
    }
}
