/*
 * The immutable result of one send: the error code and message reported for it, and the wrapper of
 * the message concerned. Nothing here decides from the code whether the send succeeded; the
 * receiver interprets it.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

import com.dortefen.smarthousekeeping.hychat.entity.wrapper.MessageWrapper;

/** A send finished: its result and the message, which the chat screen tells or sends again. */
public class SendMessageResultEvent {
    private final int errorCode;
    private final String errorMessage;
    private final MessageWrapper message;

    public SendMessageResultEvent(int errorCode, String errorMessage, MessageWrapper message) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.message = message;
    }

    public MessageWrapper getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
