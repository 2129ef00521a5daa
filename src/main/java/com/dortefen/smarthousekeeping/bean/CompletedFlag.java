/*
 * Four booleans, all false at first, track a single shop home load. Each source moves from arrived
 * to handed on, and it never goes back.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;

/**
 * Progress of one shop home load, whose answer may come from the cache and from the network:
 * which of the two has arrived, and which has already been handed on. A source counts as
 * completed (to hand on) once it has arrived and until it is marked handed on.
 */
public class CompletedFlag implements Serializable {
    private boolean homeCacheFlag;
    private boolean homeFlag;
    /**
     * Never cleared once set, so one object serves one load. A new load needs a new object.
     */
    private boolean cacheHandled;
    private boolean netHandled;

    public void setHomeCacheFlag(boolean homeCacheFlag) {
        this.homeCacheFlag = homeCacheFlag;
    }

    public void setHomeFlag(boolean homeFlag) {
        this.homeFlag = homeFlag;
    }

    public boolean isCacheCompleted() {
        // True only between arrival and hand-on. After setHomeCacheFlag(true) it returns true;
        // after setCacheCompleted it returns false for good, even if setHomeCacheFlag(true) is
        // called again.
        return homeCacheFlag && !cacheHandled;
    }

    public void setCacheCompleted() {
        cacheHandled = true;
    }

    public boolean isNetCompleted() {
        // Follows the same rule for the network answer, using homeFlag and netHandled.
        return homeFlag && !netHandled;
    }

    public void setNetCompleted() {
        netHandled = true;
    }
}
