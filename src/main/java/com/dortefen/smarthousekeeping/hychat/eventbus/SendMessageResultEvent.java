package com.dortefen.smarthousekeeping.hychat.eventbus;

/** A send finished; the chat screen redraws the row's state. */
public class SendMessageResultEvent {
    private final int errorCode;
    private final String errorMessage;

    public SendMessageResultEvent(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
