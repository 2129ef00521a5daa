// Stand-in for the IM SDK's talk (com.common.gmacs, not served): one row of the recent-talk list with
// the other party, last message, unread count, draft and flags.
package com.common.gmacs.parse.talk;

import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;

public class Talk {
    public String mTalkOtherUserId;
    public int mTalkOtherUserSource;
    public int mTalkType;
    public UserInfo mTalkOtherUserInfo;
    public long mNoReadMsgCount;
    public String mDraftBoxMsg;
    public long mTalkUpdateTime;
    public boolean mStickPost;
    public boolean mSilent;
    public String mShopParams;
    public Message mLastMessage;

    public Talk(String otherUserId, int otherUserSource, int talkType) {
        mTalkOtherUserId = otherUserId;
        mTalkOtherUserSource = otherUserSource;
        mTalkType = talkType;
    }

    public Message getLastMessage() {
        return mLastMessage;
    }

    public boolean isStickPost() {
        return mStickPost;
    }

    public boolean isSilent() {
        return mSilent;
    }
}
