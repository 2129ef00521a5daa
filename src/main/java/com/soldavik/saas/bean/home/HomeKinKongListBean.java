/*
 * Plain serializable holder with a getter and setter per text field; no value is checked here.
 */
package com.soldavik.saas.bean.home;

import java.io.Serializable;

/**
 * One function entry: title, icon, badge count (integer text) and the url it opens.
 */
public class HomeKinKongListBean implements Serializable {

    private String title;
    /**
     * Kept as text, so whoever shows the badge must parse it and handle null, empty or non-numeric
     * values such as "abc".
     */
    private String count;
    private String imageUrl;
    private String jumpUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
