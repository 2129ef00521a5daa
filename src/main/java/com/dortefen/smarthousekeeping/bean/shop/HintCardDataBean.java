/*
 * One to-do card: a picture, a time, a main title, a tip, an int type and a jump text with its
 * link. The time is a String named timeMills, so any use as a number needs parsing; the link
 * getter is getJumapurl, spelled as the field is.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class HintCardDataBean implements Serializable {
    private String pic;
    private String timeMills;
    private String maintitle;
    private String tip;
    private int type;
    private String jumpdesc;
    private String jumapurl;

    public String getPic() {
        return pic;
    }

    public String getTimeMills() {
        return timeMills;
    }

    public String getMaintitle() {
        return maintitle;
    }

    public String getTip() {
        return tip;
    }

    public int getType() {
        return type;
    }

    public String getJumpdesc() {
        return jumpdesc;
    }

    public String getJumapurl() {
        return jumapurl;
    }
}
