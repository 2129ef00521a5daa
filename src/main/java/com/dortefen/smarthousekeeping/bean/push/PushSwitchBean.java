/*
 * One push switch: its state, its source and business identity, and the channel and user it
 * belongs to. Every field has a setter, so an instance can be filled in code as well as read from
 * an answer; channel and userId have setters but no getters, so this class never hands them back
 * out.
 */
package com.dortefen.smarthousekeeping.bean.push;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class PushSwitchBean implements Serializable {
    /**
     * An int code that starts at 0 until it is set.
     */
    private int switchState;
    private long sourceId;
    private String bizId;
    private String bizDescribe;
    private String bizName;
    /**
     * A short, so only values from -32768 to 32767 can be stored.
     */
    private short channel;
    private long userId;

    public int getSwitchState() {
        return switchState;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getBizDescribe() {
        return bizDescribe;
    }

    public void setBizDescribe(String bizDescribe) {
        this.bizDescribe = bizDescribe;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
