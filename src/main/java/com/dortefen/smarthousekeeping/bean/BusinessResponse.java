/*
 * A list of business opportunities. Each DataDTO holds string fields for an id, title, content,
 * category, city and creation time. BusinessSearchBean reuses the same DataDTO for its opportunity
 * results, so a change here changes both.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusinessResponse implements Serializable {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private String mboId;
        private String title;
        private String content;
        private String cateName;
        private String cityName;
        private String createTime;

        public String getMboId() {
            return mboId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCateName() {
            return cateName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
