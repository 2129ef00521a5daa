package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class TraceDetail implements Serializable {
    private String avatar;
    private String name;
    private String visitSum;
    private List<TraceVisitHistory> visitHistories;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getVisitSum() {
        return visitSum;
    }

    public List<TraceVisitHistory> getVisitHistories() {
        return visitHistories;
    }

    public static class TraceVisitHistory implements Serializable {

    }
}
