/*
 * One merchant dynamic: an id, a state, text, picture URLs and a video URL, all exposed through
 * getters only.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class DynamicBean implements Serializable {
    private String id;
    /** 1 展示中，0 已关闭 */
    private int state;
    private String content;
    /**
     * Null unless it was filled in, so callers check it before counting the pictures.
     */
    private List<String> pics;
    private String videoUrl;

    public String getContent() {
        return content;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }
}
