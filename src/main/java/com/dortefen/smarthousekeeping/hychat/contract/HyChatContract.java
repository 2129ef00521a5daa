/*
 * Declares the roles for one chat conversation: loading the talk, paging history and unread
 * messages, sending text, location, image, audio and card messages, resending, recalling,
 * inserting local messages and fetching user info. Presenter requests are mostly keyed by a talk
 * id and an int talk type. Results reach the view through the refresh and result callbacks. Unlike
 * the other contracts in this package, no model role is declared.
 */
package com.dortefen.smarthousekeeping.hychat.contract;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.common.gmacs.core.ClientManager;
import com.netbean.SerializableMap;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.MessageWrapper;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.UserInfoWrapper;
import com.dortefen.smarthousekeeping.hychat.eventbus.DeleteMessageEvent;

import java.util.List;

public interface HyChatContract {
    interface IView extends IMvpBaseView {
        void freshHistoryMessage(List<MessageInfo> messageList);

        void freshHistoryMessageError(String reason);

        void onGetTalkByIdAsyncFailed(String reason);
        void onGetTalkByIdAsyncSuccess(TalkWrapper talk);

        void onGetFirstUnreadPageAsyncResult(int errorCode, String reason, List<MessageInfo> unReadPage);

        void onInsertLocalMessageResult(int errorCode, String reason, MessageWrapper messageInfo);

        void onGetUserInfoSuccess(UserInfoWrapper userWrapper);
    }

    interface IPresenter extends IMvpBasePresenter {
        void getTalkByIdAsync(String talkId, int talkType);

        /**
         * These three calls and the send calls have no matching view callback, so no result
         * reaches the view through this interface.
         */
        void ackTalkShow(String talkId, int talkType);

        void activeTalk(String talkId, int talkType);

        void deactiveTalk(String talkId, int talkType);

        void setDraftAsync(String talkId, int talkType, int versionId, String content);

        /**
         * The outcome comes back through onInsertLocalMessageResult as an error code, a reason and
         * the inserted MessageWrapper.
         */
        void insertLocalMessage(int subType, MessageWrapper.MessageUserInfoWrapper fromUser,
                                MessageWrapper.MessageUserInfoWrapper toUser, String talkId,
                                String msgContent, boolean hasRead, boolean isFake,
                                boolean isDeleted);

        /**
         * Takes a starting message id beganMsgId and an int sbOrder; pages arrive in
         * freshHistoryMessage and failures in freshHistoryMessageError.
         */
        void getHistoryAsync(String talkId, int talkType, long beganMsgId, int sbOrder);

        /**
         * The page, or an error code and reason, comes back through
         * onGetFirstUnreadPageAsyncResult.
         */
        void getFirstUnreadPageAsync(String talkId, int talkType, long firstUnReadMsgId,
                                     int unReadCount);

        void deleteMsgByEvent(DeleteMessageEvent deleteMessageEvent);

        void sendTextMsg(String talkId, String content, int talkType, String toRemarkName,
                                   MessageWrapper.MessageUserInfoWrapper toUser, MessageWrapper.AtInfoWrapper[] atList);

        /**
         * Unlike the other send calls, the location send takes no talkId.
         */
        void sendLocationMsg(double lon, double lat, String address, String uri,
                                       int talkType, String toRemarkName,
                                       MessageWrapper.MessageUserInfoWrapper toUser, MessageWrapper.AtInfoWrapper[] atList);

        void sendImageMsg(String talkId, boolean isOriginal, String localPath,
                                    int talkType, String toRemarkName,
                                    MessageWrapper.MessageUserInfoWrapper toUser, MessageWrapper.AtInfoWrapper[] atList);

        /**
         * The audio send also takes a message id from the caller, alongside the local file path.
         */
        void sendAudioMsg(String talkId, long msgid, String localPath,
                                    int talkType, String toRemarkName,
                                    MessageWrapper.MessageUserInfoWrapper toUser, MessageWrapper.AtInfoWrapper[] atList);

        void reSendMsg(MessageWrapper msg);

        /**
         * Recall is the only presenter call here that takes a ClientManager.CallBack as a
         * parameter.
         */
        void undoByMsgIdAsync(String talkId, int talkType, long msgId, ClientManager.CallBack callback);

        void getUserInfo(String extraInfo, int clientType);

        /**
         * All three universal card sends share one signature and address the peer by toUserId
         * rather than by a talk id.
         */
        void sendUniversalCard1Msg(SerializableMap customContent, String toUserId, int talkType, String extra,
                                MessageWrapper.MessageUserInfoWrapper toUser, MessageWrapper.AtInfoWrapper[] atInfos);

        void sendUniversalCard2Msg(SerializableMap customContent, String toUserId, int talkType, String extra,
                                MessageWrapper.MessageUserInfoWrapper toUser, MessageWrapper.AtInfoWrapper[] atInfos);

        void sendUniversalCard3Msg(SerializableMap customContent, String toUserId, int talkType, String extra,
                                MessageWrapper.MessageUserInfoWrapper toUser, MessageWrapper.AtInfoWrapper[] atInfos);
    }
}
