/*
 * Describes one card video: a long id, an int state, a time string, a first-frame image URL and
 * the video URL. The id and state read 0 when absent, and the strings read null.
 */
package com.dortefen.smarthousekeeping.bean.card;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class CardVideoEntity implements Serializable {
    private long id;
    private int state;
    private String time;
    private String firstFrameUrl;
    private String videoUrl;

    public long getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getFirstFrameUrl() {
        return firstFrameUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
