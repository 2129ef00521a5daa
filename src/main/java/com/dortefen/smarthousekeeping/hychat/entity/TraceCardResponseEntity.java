/*
 * An envelope for the trace card. status and msg only have getters, while data can be replaced
 * through setData. Anything never filled stays 0 or null.
 */
package com.dortefen.smarthousekeeping.hychat.entity;

/** The visitor's trace card (app/trace/visitor/card). */
public class TraceCardResponseEntity {
    private int status;
    private String msg;
    private TraceDataResponseEntity data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public TraceDataResponseEntity getData() {
        return data;
    }

    public void setData(TraceDataResponseEntity data) {
        this.data = data;
    }
}
