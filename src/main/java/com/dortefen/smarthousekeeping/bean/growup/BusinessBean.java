/*
 * Holds one business card entry: picture, title, background image, URL, description and price, all
 * strings. Every field has both a getter and a setter, so entries can be built locally as well as
 * read from a reply. Any field left unset reads null. The price is text, so it displays as given.
 */
package com.dortefen.smarthousekeeping.bean.growup;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusinessBean implements Serializable {
    private String pic;
    private String title;
    private String backgroundImg;
    private String url;
    private String desc;
    /**
     * Kept as text rather than a number, so no rounding or formatting is applied here.
     */
    private String price;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
