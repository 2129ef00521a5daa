/*
 * Immutable event wrapping one CheckMsgResult so subscribers get the check's answer; the result is
 * whatever the poster passed, possibly null.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.msg_checker.event;

import com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.msg_checker.bean.CheckMsgResult;

/**
 * Posted on EventBus when a new-message check answers.
 */
public class NewMsgCheckArriveEvent {
    private final CheckMsgResult result;

    public NewMsgCheckArriveEvent(CheckMsgResult result) {
        this.result = result;
    }

    public CheckMsgResult getResult() {
        return result;
    }
}
