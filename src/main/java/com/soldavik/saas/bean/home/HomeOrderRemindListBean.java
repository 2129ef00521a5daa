/*
 * Read-only serializable model of one reminder: text fields with getters only, plus a list of
 * RemindTagItemsDTO chips. The chip class is also serializable, so the whole reminder serializes.
 */
package com.soldavik.saas.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * One order reminder: customer, demand, address and time rows, an optional overtime row, tags
 * and the follow-up button with its page.
 */
public class HomeOrderRemindListBean implements Serializable {

    private String name;
    private String type;
    private String titleFirst;
    private String address;
    private String titleSecond;
    private String time;
    private String overTimeText;
    /**
     * overTimeText and overTime are kept apart, both as text; either may be null, and nothing here
     * ties them together or parses overTime.
     */
    private String overTime;
    private String remindText;
    private String url;
    /**
     * May be null or empty, giving a reminder with no tags; the list is returned as held.
     */
    private List<RemindTagItemsDTO> remindTagItems;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTitleFirst() {
        return titleFirst;
    }

    public String getAddress() {
        return address;
    }

    public String getTitleSecond() {
        return titleSecond;
    }

    public String getTime() {
        return time;
    }

    public String getOverTimeText() {
        return overTimeText;
    }

    public String getOverTime() {
        return overTime;
    }

    public String getRemindText() {
        return remindText;
    }

    public String getUrl() {
        return url;
    }

    public List<RemindTagItemsDTO> getRemindTagItems() {
        return remindTagItems;
    }

    /** A tag chip: its text and its colour ("#RRGGBB"). */
    public static class RemindTagItemsDTO implements Serializable {
        private String title;
        /**
         * Never parsed here, so a value not in the stated form reaches whoever reads it unchanged.
         */
        private String color;

        public String getTitle() {
            return title;
        }

        public String getColor() {
            return color;
        }
    }
}
