/*
 * One titled group of entries, used by MyResponseBean for business, order and shop; getContent
 * returns the stored ArrayList, not a copy, so a caller's edits show in the bean.
 */
package com.dortefen.smarthousekeeping.bean.my;

import java.io.Serializable;
import java.util.*;
import com.netbean.RouterCommonBean;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class MyModuleBean implements Serializable {
    private String title;
    private ArrayList<RouterCommonBean> content;

    public String getTitle() {
        return title;
    }

    public ArrayList<RouterCommonBean> getContent() {
        return content;
    }
}
