/*
 * Reads a Talk's fields on demand for list rows and adds two derived values, a preview line and a
 * shop flag. mUpdateTimeStyle is the only state of its own. It starts null and holds whatever
 * formatted time a caller has set.
 */
package com.dortefen.smarthousekeeping.hychat.entity.wrapper;

import android.text.TextUtils;

import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.talk.Talk;

/**
 * A talk of the IM client as the list screens read it. A talk opened for a shop carries shop
 * parameters.
 */
public class TalkWrapper {
    private final Talk talk;
    private String mUpdateTimeStyle;

    public TalkWrapper(Talk talk) {
        this.talk = talk;
    }

    public Talk getTalk() {
        return talk;
    }

    public Message getLastMessage() {
        return talk.getLastMessage();
    }

    public String getmTalkOtherUserId() {
        return talk.mTalkOtherUserId;
    }

    public int getmTalkOtherUserSource() {
        return talk.mTalkOtherUserSource;
    }

    public int getmTalkType() {
        return talk.mTalkType;
    }

    public UserInfo getmTalkOtherUserInfo() {
        return talk.mTalkOtherUserInfo;
    }

    public String getOtherAvatar() {
        // A talk without peer info gives a null avatar instead of throwing.
        return talk.mTalkOtherUserInfo == null ? null : talk.mTalkOtherUserInfo.getAvatar();
    }

    public long getmNoReadMsgCount() {
        return talk.mNoReadMsgCount;
    }

    public String getmDraftBoxMsg() {
        return talk.mDraftBoxMsg;
    }

    /** The draft when there is one, else the last message's text. */
    public String getmLastMessageStyle() {
        // A non-empty draft wins over the last message; for example, the draft "hi" previews as
        // "[草稿]hi". An empty draft string counts as no draft.
        if (!TextUtils.isEmpty(talk.mDraftBoxMsg)) {
            return "[草稿]" + talk.mDraftBoxMsg;
        }
        Message last = talk.getLastMessage();
        // With no last message, or a last message without a body, the preview is the empty string,
        // never null.
        return last == null || last.getMsgContent() == null ? "" : last.getMsgContent().getPlainText();
    }

    public long getTalkUpdateTime() {
        return talk.mTalkUpdateTime;
    }

    public String getShopParams() {
        return talk.mShopParams;
    }

    public boolean isShop() {
        // Null and empty shop parameters both mean the talk is not a shop's.
        return !TextUtils.isEmpty(talk.mShopParams);
    }

    public String getmUpdateTimeStyle() {
        return mUpdateTimeStyle;
    }

    public void setmUpdateTimeStyle(String updateTimeStyle) {
        mUpdateTimeStyle = updateTimeStyle;
    }
}
