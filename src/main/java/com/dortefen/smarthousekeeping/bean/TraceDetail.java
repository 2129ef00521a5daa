/*
 * Describes the detail of one trace: an avatar and name, a VisitSum that heads its figures, and a
 * list of TraceVisitHistory records. VisitSum reuses TraceDataResponseEntity.Info for its figures,
 * so any change to that type also changes how this reply maps.
 */
package com.dortefen.smarthousekeeping.bean;

import com.netbean.TraceVisitHistory;
import com.dortefen.smarthousekeeping.hychat.entity.TraceDataResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class TraceDetail implements Serializable {
    private String avatar;
    private String name;
    private VisitSum visitSum;
    /**
     * Null rather than empty when the server sends no histories.
     */
    private List<TraceVisitHistory> visitHistories;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public VisitSum getVisitSum() {
        return visitSum;
    }

    public List<TraceVisitHistory> getVisitHistories() {
        return visitHistories;
    }

    /** The visit summary: a title over the figures (the same shape as the trace card's infos). */
    public static class VisitSum implements Serializable {
        private String title;
        private List<TraceDataResponseEntity.Info> infos;

        public String getTitle() {
            return title;
        }

        public List<TraceDataResponseEntity.Info> getInfos() {
            return infos;
        }
    }
}
