/*
 * Wraps a client Message and forwards its local id, update time and peer info on each call. The
 * two nested classes are plain holders that the screen fills when it sends.
 */
package com.dortefen.smarthousekeeping.hychat.entity.wrapper;

import com.common.gmacs.parse.message.Message;

/** A message of the IM client as the chat screen reads it, and the user types the screen sends with. */
public class MessageWrapper {
    private final Message message;

    public MessageWrapper(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public long getmLocalId() {
        return message.mLocalId;
    }

    public long getmMsgUpdateTime() {
        return message.mMsgUpdateTime;
    }

    public Message.MessageUserInfo getTalkOtherUserInfo() {
        return message.getTalkOtherUserInfo();
    }

    @Override
    public String toString() {
        // Prints only the local id, which keeps log lines short and leaves the message content
        // out.
        return "MessageWrapper{localId=" + message.mLocalId + "}";
    }

    /** A sender or receiver. */
    public static class MessageUserInfoWrapper {
        public String mUserId;
        public int mUserSource;
        public String mDeviceId;

        /**
         * mDeviceId is not set by this constructor and stays null unless assigned afterwards.
         */
        public MessageUserInfoWrapper(String userId, int userSource) {
            mUserId = userId;
            mUserSource = userSource;
        }
    }

    /** A user marked with @ in a sent text. */
    public static class AtInfoWrapper {
        public String mUserId;
        public int mUserSource;
    }
}
