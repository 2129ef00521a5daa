/*
 * Holds the data-disclosure card as a title, a "more" label with its URL, and a list of name and
 * value figures. Every field has a getter and setter, so the card can be filled in code; setList
 * keeps the caller's list rather than a copy, and getList returns that same list.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.List;

/**
 * The data-disclosure card: a title, a link to the full report and its figures.
 */
public class DataDisclosureBean implements Serializable {
    private String title;
    private String moreText;
    private String moreUrl;
    private List<Item> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoreText() {
        return moreText;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /** One figure: its name and value, e.g. "曝光" and "1024". */
    public static class Item implements Serializable {
        private String name;
        /**
         * Held as a String, so "1024" stays text and must be parsed before any math.
         */
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
