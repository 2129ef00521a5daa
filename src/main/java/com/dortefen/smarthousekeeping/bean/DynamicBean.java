package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class DynamicBean implements Serializable {
    private String content;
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
}
