package com.utils.eventbus;

/**
 * Carries a message to send in the open chat (posted sticky).
 */
public class AutoChatMessageEvent {
    private String message;

    public AutoChatMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
