package com.dortefen.smarthousekeeping.utils;

/**
 * Unread counts of the home tabs: chats, visitors, missed calls, call records and the shop page's
 * bell. The boolean forms are the counts above zero.
 */
public class RedDotBean {
    private int messageRedNum;
    private int visitorRedDotNum;
    private int phoneMissedNum;
    private int phoneRecordNum;
    private int homeBellRedDotNum;

    public int getMessageRedNum() {
        return messageRedNum;
    }

    public void setMessageRedNum(int messageRedNum) {
        this.messageRedNum = messageRedNum;
    }

    public int getVisitorRedDotNum() {
        return visitorRedDotNum;
    }

    public void setVisitorRedDotNum(int visitorRedDotNum) {
        this.visitorRedDotNum = visitorRedDotNum;
    }

    public int getPhoneMissedNum() {
        return phoneMissedNum;
    }

    public void setPhoneMissedNum(int phoneMissedNum) {
        this.phoneMissedNum = phoneMissedNum;
    }

    public int getPhoneRecordNum() {
        return phoneRecordNum;
    }

    public void setPhoneRecordNum(int phoneRecordNum) {
        this.phoneRecordNum = phoneRecordNum;
    }

    public int getHomeBellRedDotNum() {
        return homeBellRedDotNum;
    }

    public void setHomeBellRedDotNum(int homeBellRedDotNum) {
        this.homeBellRedDotNum = homeBellRedDotNum;
    }

    public boolean isMessageRedDot() {
        return messageRedNum > 0;
    }

    public boolean isVisitorRedDot() {
        return visitorRedDotNum > 0;
    }
}
