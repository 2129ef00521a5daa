/*
 * Holds one call record's back time, record state, and begin and end times as longs, all settable
 * in code. Only beginTime and endTime have getters. A span derived from them is endTime minus
 * beginTime; for example, 5000 minus 2000 gives 3000 in the same unit.
 */
package com.dortefen.smarthousekeeping.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class UserCallRecordBean implements Serializable {
    private long backTime;
    private int recordState;
    private long beginTime;
    private long endTime;

    public void setBackTime(long backTime) {
        this.backTime = backTime;
    }

    public void setRecordState(int recordState) {
        this.recordState = recordState;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
