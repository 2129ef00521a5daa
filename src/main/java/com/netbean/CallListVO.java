/*
 * Groups call records under one date. The setters store what they are given, and getCallItemList
 * returns that same list, which is null until set or filled.
 */
package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class CallListVO implements Serializable {
    private String date;
    private List<CallListBean> callItemList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<CallListBean> getCallItemList() {
        return callItemList;
    }

    public void setCallItemList(List<CallListBean> callItemList) {
        this.callItemList = callItemList;
    }
}
