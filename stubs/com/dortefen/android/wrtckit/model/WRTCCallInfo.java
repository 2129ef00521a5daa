// Stand-in for the RTC kit's call record (RTC engine, not served): the two parties, room, type,
// duration (on the app's clock, SystemClock) and how the call ended.
package com.dortefen.android.wrtckit.model;

import android.os.SystemClock;

public class WRTCCallInfo {
    private String senderId;
    private int senderSource;
    private String receiverId;
    private int receiverSource;
    private String roomId;
    private int callType;
    private String extend;
    private String refer;
    private boolean initiator;
    private long startMillis;
    private int duration;
    private int statusCode;
    private String endDesc;

    /** A new call: the initiator is the sender. */
    public static WRTCCallInfo create(boolean initiator, String selfId, int selfSource, String otherId,
                                      int otherSource, String roomId, int callType) {
        WRTCCallInfo info = new WRTCCallInfo();
        info.initiator = initiator;
        info.senderId = initiator ? selfId : otherId;
        info.senderSource = initiator ? selfSource : otherSource;
        info.receiverId = initiator ? otherId : selfId;
        info.receiverSource = initiator ? otherSource : selfSource;
        info.roomId = roomId;
        info.callType = callType;
        info.startMillis = SystemClock.elapsedRealtime();
        return info;
    }

    public void extendOf(String extend) {
        this.extend = extend;
    }

    public void roomOf(String roomId) {
        this.roomId = roomId;
    }

    /** The call ended with this state; the duration counts only a call that was talked. */
    public void end(int status, String desc) {
        statusCode = status;
        endDesc = desc;
        duration = status == 1 ? (int) ((SystemClock.elapsedRealtime() - startMillis) / 1000) : 0;
    }

    public String getSenderId() {
        return senderId;
    }

    public int getSenderSource() {
        return senderSource;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public int getReceiverSource() {
        return receiverSource;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getCallType() {
        return callType;
    }

    public int getCurrentCallType() {
        return callType;
    }

    public boolean isMix() {
        return false;
    }

    public String getExtend() {
        return extend;
    }

    public String getRefer() {
        return refer;
    }

    public boolean isInitiator() {
        return initiator;
    }

    public int getDuration() {
        return duration;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getStatusOrErrorCode() {
        return statusCode;
    }

    public String getEndDesc() {
        return endDesc;
    }
}
