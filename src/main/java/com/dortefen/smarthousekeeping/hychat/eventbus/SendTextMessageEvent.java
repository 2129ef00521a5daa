/*
 * An immutable request holding the text to send, unchanged; empty or null text is not rejected
 * here.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

/** Asks the open chat screen to send a text. */
public class SendTextMessageEvent {
    private final String text;

    public SendTextMessageEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
