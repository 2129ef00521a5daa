/*
 * Mutable event that carries the MessageWrapper of a message to send again, with a getter, a
 * setter and a toString.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

import com.dortefen.smarthousekeeping.hychat.entity.wrapper.MessageWrapper;

public class ResendMessageEvent {
    private MessageWrapper messageWrapper;

    public ResendMessageEvent(MessageWrapper messageWrapper) {
        this.messageWrapper = messageWrapper;
    }

    public MessageWrapper getMessageWrapper() {
        return messageWrapper;
    }

    public void setMessageWrapper(MessageWrapper messageWrapper) {
        this.messageWrapper = messageWrapper;
    }

    /**
     * Formats as ResendMessageEvent{messageWrapper=...}, calling the wrapper's own toString
     * directly on the field.
     */
    @Override
    public String toString() {
        return "ResendMessageEvent{" +
                "messageWrapper=" + messageWrapper.toString() +
                '}';
    }
}
