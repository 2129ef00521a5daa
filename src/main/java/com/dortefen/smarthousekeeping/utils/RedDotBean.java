package com.dortefen.smarthousekeeping.utils;

import java.io.Serializable;

/**
 * The red dots of the home shell: the bell's count on the shop page and the message and visitor
 * dots of the customer tab.
 */
public class RedDotBean implements Serializable {
    private int homeBellRedDotNum;
    private int visitorRedDotNum;
    private boolean messageRedDot;
    private boolean visitorRedDot;

    public int getHomeBellRedDotNum() {
        return homeBellRedDotNum;
    }

    public void setHomeBellRedDotNum(int homeBellRedDotNum) {
        this.homeBellRedDotNum = homeBellRedDotNum;
    }

    public int getVisitorRedDotNum() {
        return visitorRedDotNum;
    }

    public void setVisitorRedDotNum(int visitorRedDotNum) {
        this.visitorRedDotNum = visitorRedDotNum;
    }

    public boolean isMessageRedDot() {
        return messageRedDot;
    }

    public void setMessageRedDot(boolean messageRedDot) {
        this.messageRedDot = messageRedDot;
    }

    public boolean isVisitorRedDot() {
        return visitorRedDot;
    }

    public void setVisitorRedDot(boolean visitorRedDot) {
        this.visitorRedDot = visitorRedDot;
    }
}
