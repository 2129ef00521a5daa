/*
 * Event that hands a MessageWrapper to the subscribers that delete that message. It is mutable, so
 * the setter can replace the wrapper after construction.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

import com.dortefen.smarthousekeeping.hychat.entity.wrapper.MessageWrapper;

public class DeleteMessageEvent {

    private MessageWrapper message;

    public DeleteMessageEvent(MessageWrapper message) {
        this.message = message;
    }

    public MessageWrapper getMessage() {
        return message;
    }

    public void setMessage(MessageWrapper message) {
        this.message = message;
    }
}
