package com.utils.eventbus;

/**
 * Posted after an auto-reply text is saved; carries the new text.
 */
public class AutoReplyModifyEvent {
    private String message;

    public AutoReplyModifyEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
