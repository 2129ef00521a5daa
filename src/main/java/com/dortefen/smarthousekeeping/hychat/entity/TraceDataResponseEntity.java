/*
 * A two-level holder: titleInfo describes the visit in four Strings, and infos lists
 * value-and-label pairs. Every value, type and time included, is kept as text. So type must be
 * compared with strings such as "1", and time is shown or parsed by the reader. Nothing here
 * converts or checks a value.
 */
package com.dortefen.smarthousekeeping.hychat.entity;

import java.util.List;

/** What the visitor did (titleInfo) and the figures of the trace card (infos). */
public class TraceDataResponseEntity {
    private TitleInfo titleInfo;
    private List<Info> infos;

    public TitleInfo getTitleInfo() {
        return titleInfo;
    }

    public void setTitleInfo(TitleInfo titleInfo) {
        this.titleInfo = titleInfo;
    }

    public List<Info> getInfos() {
        return infos;
    }

    public void setInfos(List<Info> infos) {
        this.infos = infos;
    }

    /** type 1 visited, 2 called, 3 chatted; time as the server writes it; cate the category; bUserId the shop. */
    public static class TitleInfo {
        private String type;
        private String time;
        private String cate;
        private String bUserId;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCate() {
            return cate;
        }

        public void setCate(String cate) {
            this.cate = cate;
        }

        /**
         * The getter keeps the field's lowercase b right after "get", so the property name follows
         * the field bUserId as written.
         */
        public String getbUserId() {
            return bUserId;
        }

        public void setbUserId(String bUserId) {
            this.bUserId = bUserId;
        }
    }

    /** One figure of the card: its value and its label. */
    public static class Info {
        /**
         * Both are Strings, so a figure of 12 arrives as "12" and is shown as it is; either may be
         * null.
         */
        public String num;
        public String title;
    }
}
