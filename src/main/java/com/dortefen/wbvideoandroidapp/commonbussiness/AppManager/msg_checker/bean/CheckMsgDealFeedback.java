/*
 * Immutable feedback value set once by a constructor; only code and lastMsgId can be read through
 * getters.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.msg_checker.bean;

/**
 * What the client tells the message checker service: a code, the last message id it has seen,
 * and on resume the user's token and id.
 */
public class CheckMsgDealFeedback {
    private final int code;
    private final String msg;
    private final String lastMsgId;
    private final String token;
    private final String userId;

    public CheckMsgDealFeedback(int code, String msg, String lastMsgId) {
        // The three-argument form is for feedback without a user, leaving token and userId null.
        this(code, msg, lastMsgId, null, null);
    }

    public CheckMsgDealFeedback(int code, String msg, String lastMsgId, String token, String userId) {
        this.code = code;
        this.msg = msg;
        this.lastMsgId = lastMsgId;
        this.token = token;
        this.userId = userId;
    }

    public int getCode() {
        return code;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }
}
