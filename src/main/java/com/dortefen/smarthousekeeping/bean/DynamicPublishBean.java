/*
 * Holds two strings sent by the server: an activity tag and a video-support flag. Neither has a
 * setter, so both stay null until deserialization fills them.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class DynamicPublishBean implements Serializable {
    private String activityTag;
    private String isSupportVideo;

    public String getActivityTag() {
        return activityTag;
    }

    public String getIsSupportVideo() {
        return isSupportVideo;
    }
}
