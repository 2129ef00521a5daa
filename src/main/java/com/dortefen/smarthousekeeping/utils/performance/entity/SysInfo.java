/*
 * A mutable bean with a getter and setter per field and no logic. Every value, numbers included,
 * is held as text, so the CPU and memory shares keep the two-decimal strings the performance
 * helpers return.
 */
package com.dortefen.smarthousekeeping.utils.performance.entity;

/**
 * The system part of the performance report: the activity in front, CPU and memory use, frame rate, time.
 */
public class SysInfo {
    private String activity;
    private String cpuInfo;
    private String memInfo;
    private String fps;
    /**
     * Held as text like the other fields; its format is whatever the setter is given.
     */
    private String timeStamp;

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getCpuInfo() {
        return cpuInfo;
    }

    public void setCpuInfo(String cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public String getMemInfo() {
        return memInfo;
    }

    public void setMemInfo(String memInfo) {
        this.memInfo = memInfo;
    }

    public String getFps() {
        return fps;
    }

    public void setFps(String fps) {
        this.fps = fps;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
