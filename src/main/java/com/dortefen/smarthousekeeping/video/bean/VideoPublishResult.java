/*
 * A read-only holder that exposes only getters. Both classes are Serializable, so the result can
 * be put in an Intent or Bundle.
 */
package com.dortefen.smarthousekeeping.video.bean;

import java.io.Serializable;

/**
 * Answer of the video insert and update requests: state 0 published, 1 published with a notice
 * (title, content, a page to open), anything else failed with msg.
 */
public class VideoPublishResult implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        /**
         * Starts at -1, so a response without a state reads as failed rather than as 0, published.
         */
        private int state = -1;
        private String msg;
        private String title;
        private String content;
        private String videoMallUrl;

        public int getState() {
            return state;
        }

        public String getMsg() {
            return msg;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getVideoMallUrl() {
            return videoMallUrl;
        }
    }
}
