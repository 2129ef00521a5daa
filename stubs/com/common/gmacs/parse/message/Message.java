// Stand-in for the IM SDK's message (com.common.gmacs, not served): one stored chat message with its
// sender, receiver, content and send state.
package com.common.gmacs.parse.message;

import com.common.gmacs.msg.IMMessage;

public class Message {
    public static final int STATE_SENDING = 0;
    public static final int STATE_SENT = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_RECALLED = 3;

    public long mLocalId;
    public int mTalkType;
    public boolean isSentBySelf;
    public MessageUserInfo mSenderInfo;
    public MessageUserInfo mReceiverInfo;
    public String mRefer;
    public long mMsgUpdateTime;
    public int mSendState = STATE_SENT;
    public IMMessage mMsgDetail;

    public long getmLocalId() {
        return mLocalId;
    }

    public String getRefer() {
        return mRefer;
    }

    public IMMessage getMsgContent() {
        return mMsgDetail;
    }

    /** The other party of the talk: the receiver of one's own message, else the sender. */
    public MessageUserInfo getTalkOtherUserInfo() {
        return isSentBySelf ? mReceiverInfo : mSenderInfo;
    }

    public boolean isMsgSending() {
        return mSendState == STATE_SENDING;
    }

    public boolean isMsgSendFailed() {
        return mSendState == STATE_FAILED;
    }

    public boolean isMsgRecalled() {
        return mSendState == STATE_RECALLED;
    }

    public static class MessageUserInfo {
        public String mUserId;
        public int mUserSource;
        public String mDeviceId;

        public MessageUserInfo() {
        }

        public MessageUserInfo(String userId, int userSource) {
            mUserId = userId;
            mUserSource = userSource;
        }
    }
}
