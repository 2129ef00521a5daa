/*
 * Plain holder with a getter and setter per field, so a story can be built in code as well as read
 * from an answer; every field is a String and starts null.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads. One merchant story of the
 * growth feed: a picture, a title, a line of text and the story's page.
 */
public class BusinessStoryBean implements Serializable {
    private String title;
    private String desc;
    private String pic;
    /**
     * Held as text; nothing here checks that it is a well-formed URL.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
