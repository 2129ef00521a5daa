/*
 * One service group: a title, a symbol and its entries as RouterCommonBean. content is the only
 * field with a setter, so code can swap a group's entries, and getContent returns the stored
 * ArrayList, so edits made through it change the group too.
 */
package com.dortefen.smarthousekeeping.bean.service;

import java.io.Serializable;
import java.util.*;
import com.netbean.RouterCommonBean;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class CommonBean implements Serializable {
    private ArrayList<RouterCommonBean> content;
    private String title;
    private String symbol;

    public ArrayList<RouterCommonBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<RouterCommonBean> content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getSymbol() {
        return symbol;
    }
}
