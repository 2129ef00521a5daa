/*
 * Walks the recent talks of the IM client at index 0 and asks each for its history asynchronously;
 * in the callback, every message whose update time is before the cutoff is deleted by local id.
 * Nothing waits for the callbacks, so the method returns before any deletion is done.
 */
package com.db.helper;

import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.talk.Talk;

/**
 * Clears old chat messages out of the IM SDK's local message store.
 */
public class IMMessageDaoOperate {

    /** Messages older than this many days are deleted at start. */
    static final long KEEP_DAYS = 90;

    /**
     * Deletes, in every talk of the first IM client, the messages last updated more than
     * {@link #KEEP_DAYS} days ago. Runs after the IM SDK has been set up.
     */
    public static void deleteOverDateMessage() {
        // KEEP_DAYS is long, so the product for 90 days, 7,776,000,000 ms, does not overflow int.
        final long deadline = System.currentTimeMillis() - KEEP_DAYS * 24 * 60 * 60 * 1000L;
        WChatClient client = WChatClient.at(0);
        final MessageManager messageManager = client.getMessageManager();
        for (final Talk talk : client.getRecentTalkManager().getTalks()) {
            messageManager.getHistoryAsync(talk.mTalkOtherUserId, talk.mTalkOtherUserSource, -1, Integer.MAX_VALUE,
                    (errorCode, errorMessage, messages) -> {
                        for (Message message : messages) {
                            // deadline is taken once before the loop, so every talk uses the same
                            // cutoff.
                            if (message.mMsgUpdateTime < deadline) {
                                messageManager.deleteMsgByLocalIdAsync(talk.mTalkOtherUserId,
                                        talk.mTalkOtherUserSource, message.mLocalId);
                            }
                        }
                    });
        }
    }
}
