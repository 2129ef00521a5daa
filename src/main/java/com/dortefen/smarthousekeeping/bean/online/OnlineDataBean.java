/*
 * Online-chat answer: data holds an int showVipChat, two jump URLs and a description, all as
 * public fields.
 */
package com.dortefen.smarthousekeeping.bean.online;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class OnlineDataBean implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public int showVipChat;
        public String jumpUrl;
        public String rightTopJumpUrl;
        public String jumpUrlDesc;
    }
}
