/*
 * Holds one follow-history entry: a time text and its content. Both are read-only strings and are
 * null when absent.
 */
package com.dortefen.smarthousekeeping.bean.conversation;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class FollowHistroyBean implements Serializable {
    private String dataTime;
    private String content;

    public String getDataTime() {
        return dataTime;
    }

    public String getContent() {
        return content;
    }
}
