/*
 * Holds one IMMessage and reaches the Message that owns it through the body's message field, read
 * anew each time getMessage is called.
 */
package com.dortefen.smarthousekeeping.hychat.entity.wrapper;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.message.Message;

/** A message body of the IM client, with the message that carries it. */
public class IMMessageWrapper {
    private final IMMessage mIMMessage;

    public IMMessageWrapper(IMMessage imMessage) {
        this.mIMMessage = imMessage;
    }

    public IMMessage getmIMMessage() {
        return mIMMessage;
    }

    public Message getMessage() {
        return mIMMessage.message;
    }
}
