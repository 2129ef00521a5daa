/*
 * Connects the chat screen to three model singletons. Send, resend, delete, draft, activation,
 * acknowledgement and undo calls pass straight through. History, unread-page, talk, user-info and
 * local-insert requests get asynchronous callbacks, and their results are converted before they
 * reach the view. Those results are posted through a Handler on the main looper, so the view
 * methods this class calls run on the UI thread whichever thread a model calls back on. History
 * pages become MessageInfo items, and each item carries the update time of the next message in the
 * list so the view can compare neighbouring timestamps.
 */
package com.dortefen.smarthousekeeping.hychat.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;
import com.netbean.SerializableMap;
import com.dortefen.smarthousekeeping.hychat.contract.HyChatContract;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.MessageWrapper;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.UserInfoWrapper;
import com.dortefen.smarthousekeeping.hychat.eventbus.DeleteMessageEvent;
import com.dortefen.smarthousekeeping.hychat.model.IContactModel;
import com.dortefen.smarthousekeeping.hychat.model.IMessageModel;
import com.dortefen.smarthousekeeping.hychat.model.ITalkModel;
import com.dortefen.smarthousekeeping.hychat.model.callback.GetHistoryMsgCallBack;
import com.dortefen.smarthousekeeping.hychat.model.callback.GetTalkByIdCallBack;
import com.dortefen.smarthousekeeping.hychat.model.callback.GetUserInfoCallBack;
import com.dortefen.smarthousekeeping.hychat.model.impl.ContactModel;
import com.dortefen.smarthousekeeping.hychat.model.impl.MessageModel;
import com.dortefen.smarthousekeeping.hychat.model.impl.TalkModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the view by a plain final reference for the presenter's whole life. The null checks below
 * only skip work when a null view was passed to the constructor.
 */
public class HyChatPresenter implements HyChatContract.IPresenter {

    private final HyChatContract.IView mView;
    private final IMessageModel mMessageModel;
    private final ITalkModel mTalkModel;
    private final IContactModel mContactModel;

    /**
     * Bound to the main looper when the presenter is built, so every task posted through
     * runOnUIThread runs on the UI thread.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * The models are fetched through getInstance instead of being created here, so this presenter
     * does not own them.
     */
    public HyChatPresenter(HyChatContract.IView view) {
        mView = view;
        mMessageModel = MessageModel.getInstance();
        mTalkModel = TalkModel.getInstance();
        mContactModel = ContactModel.getInstance();
    }

    @Override
    public void activeTalk(String otherUserId, int otherUserSource) {
        mTalkModel.activeTalk(otherUserId, otherUserSource);
    }

    @Override
    public void deactiveTalk(String otherUserId, int otherUserSource) {
        mTalkModel.deactiveTalk(otherUserId, otherUserSource);
    }

    @Override
    public void getHistoryAsync(String otherUserId, int otherUserSource, long localMsgId, int pageCount) {
        // The list is built inside the callback on whatever thread the model uses, and only the
        // finished list is posted to the UI thread.
        mMessageModel.getHistoryAsync(otherUserId, otherUserSource, localMsgId, pageCount, new GetHistoryMsgCallBack() {
            @Override
            public void onSuccess(List<MessageWrapper> messageWrapperList) {
                final List<MessageInfo> messageInfoList = new ArrayList<>(messageWrapperList.size());
                // Pairs each message with the one after it. For update times [300, 200, 100] the
                // items get previous times 200, 100 and 0. The last item has no neighbour, so 0
                // marks it. An empty page yields an empty list that is still posted.
                for (int i = 0; i <= messageWrapperList.size() - 1; i++) {
                    MessageInfo messageInfo = new MessageInfo();
                    MessageWrapper messageWrapper = messageWrapperList.get(i);
                    messageInfo.parseFromMessage(messageWrapper);
                    if (i == messageWrapperList.size() - 1) {
                        messageInfo.setPreMessageTime(0);
                    } else {
                        messageInfo.setPreMessageTime(messageWrapperList.get(i + 1).getmMsgUpdateTime());
                    }
                    messageInfoList.add(messageInfo);
                }
                // The list is posted rather than passed directly so the view is touched on the UI
                // thread. messageInfoList is final so the Runnable can capture it.
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mView) {
                            mView.freshHistoryMessage(messageInfoList);
                        }
                    }
                });
            }

            @Override
            public void onError(final String errorMsg) {
                // The error text is forwarded unchanged, unlike getTalkByIdAsync, which
                // substitutes a default text for an empty message.
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mView) {
                            mView.freshHistoryMessageError(errorMsg);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void sendTextMsg(String message, String extra, int talkType, String refer,
                            MessageWrapper.MessageUserInfoWrapper receiverInfo, MessageWrapper.AtInfoWrapper[] atInfo) {
        mMessageModel.sendTextMsg(message, extra, talkType, refer, receiverInfo, atInfo);
    }

    @Override
    public void sendImageMsg(String filePath, boolean sendRawImage, String extra, int talkType, String refer,
                             MessageWrapper.MessageUserInfoWrapper receiverInfo, MessageWrapper.AtInfoWrapper[] atInfo) {
        mMessageModel.sendImageMsg(filePath, sendRawImage, extra, talkType, refer, receiverInfo, atInfo);
    }

    @Override
    public void sendAudioMsg(String filePath, long duration, String extra, int talkType, String refer,
                             MessageWrapper.MessageUserInfoWrapper receiverInfo, MessageWrapper.AtInfoWrapper[] atInfo) {
        mMessageModel.sendAudioMsg(filePath, duration, extra, talkType, refer, receiverInfo, atInfo);
    }

    @Override
    public void sendLocationMsg(double longitude, double latitude, String address, String extra, int talkType,
                                String refer, MessageWrapper.MessageUserInfoWrapper receiverInfo,
                                MessageWrapper.AtInfoWrapper[] atInfo) {
        // The model call receives latitude before longitude, the reverse of this method's
        // parameter order. Keep that order in mind when changing either signature.
        mMessageModel.sendLocationMsg(latitude, longitude, address, extra, talkType, refer, receiverInfo, atInfo);
    }

    @Override
    public void reSendMsg(MessageWrapper message) {
        mMessageModel.reSendMsg(message);
    }

    @Override
    public void insertLocalMessage(int type, MessageWrapper.MessageUserInfoWrapper senderInfo,
                                   MessageWrapper.MessageUserInfoWrapper receiverInfo, String content,
                                   String customProtocolBody, boolean isReply, boolean isMySend, boolean showTime) {
        // The raw Message is wrapped in a MessageWrapper inside the posted task, so the wrapping
        // happens on the UI thread. errorCode and errorMessage are forwarded as given.
        mMessageModel.insertLocalMessage(type, senderInfo, receiverInfo, content, customProtocolBody, isReply,
                isMySend, showTime, new MessageManager.InsertLocalMessageCb() {
                    @Override
                    public void onInsertLocalMessage(final int errorCode, final String errorMessage, final Message message) {
                        // The outer check skips posting entirely when there is no view. The inner
                        // check repeats it at the point where the view is used.
                        if (null != mView) {
                            runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != mView) {
                                        mView.onInsertLocalMessageResult(errorCode, errorMessage, new MessageWrapper(message));
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void deleteMsgByEvent(DeleteMessageEvent event) {
        // Only messages with a positive local id are deleted. An id of 0 or below, or missing
        // other-user info, makes this a no-op with no callback to the view.
        if (event.getMessage().getmLocalId() > 0) {
            Message.MessageUserInfo otherUserInfo = event.getMessage().getTalkOtherUserInfo();
            if (null != otherUserInfo) {
                // Deletion is keyed by the other party's id and source plus the local id.
                mMessageModel.deleteMsgByLocalId(otherUserInfo.mUserId, otherUserInfo.mUserSource,
                        event.getMessage().getmLocalId());
            }
        }
    }

    @Override
    public void getTalkByIdAsync(String otherUserId, int otherUserSource) {
        mTalkModel.getTalkByIdAsync(otherUserId, otherUserSource, new GetTalkByIdCallBack() {
            @Override
            public void onSuccess(final TalkWrapper talkWrapper) {
                if (null == mView) {
                    return;
                }
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mView) {
                            mView.onGetTalkByIdAsyncSuccess(talkWrapper);
                        }
                    }
                });
            }

            @Override
            public void onError(final String errorMsg) {
                if (null == mView) {
                    return;
                }
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mView) {
                            // An empty or null error text is replaced by a fixed default message,
                            // so the view always has text to show.
                            mView.onGetTalkByIdAsyncFailed(TextUtils.isEmpty(errorMsg) ? "获取会话信息失败" : errorMsg);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getFirstUnreadPageAsync(String otherUserId, int otherUserSource, long localId, int pageCount) {
        mMessageModel.getFirstUnreadPageAsync(otherUserId, otherUserSource, localId, pageCount,
                new MessageManager.GetHistoryMsgCb() {
                    @Override
                    public void done(final int errorCode, final String errorMsg, final List<Message> messageList) {
                        // Returning here skips both the list conversion and the post, so with no
                        // view the result is dropped.
                        if (null == mView) {
                            return;
                        }
                        // Uses the same neighbour pairing as getHistoryAsync. The difference is
                        // that each raw Message is wrapped first, and the next message gets a
                        // wrapper only so its update time can be read.
                        final List<MessageInfo> messageInfoList = new ArrayList<>(messageList.size());
                        for (int i = 0; i <= messageList.size() - 1; i++) {
                            MessageInfo messageInfo = new MessageInfo();
                            Message message = messageList.get(i);
                            messageInfo.parseFromMessage(new MessageWrapper(message));
                            if (i == messageList.size() - 1) {
                                messageInfo.setPreMessageTime(0);
                            } else {
                                messageInfo.setPreMessageTime(new MessageWrapper(messageList.get(i + 1))
                                        .getmMsgUpdateTime());
                            }
                            messageInfoList.add(messageInfo);
                        }
                        runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != mView) {
                                    // The view receives the code, the text and the converted list
                                    // together, and must decide from the code whether the page is
                                    // usable.
                                    mView.onGetFirstUnreadPageAsyncResult(errorCode, errorMsg, messageInfoList);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void ackTalkShow(String otherUserId, int otherUserSource) {
        mTalkModel.ackTalkShow(otherUserId, otherUserSource);
    }

    @Override
    public void setDraftAsync(String otherUserId, int otherUserSource, int talkType, String newDraft) {
        mTalkModel.setDraftAsync(otherUserId, otherUserSource, talkType, newDraft);
    }

    @Override
    public void getUserInfo(String userId, int userSource) {
        mContactModel.getUserInfo(userId, userSource, new GetUserInfoCallBack() {
            @Override
            public void onSuccess(final UserInfo userInfo) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mView) {
                            mView.onGetUserInfoSuccess(new UserInfoWrapper(userInfo));
                        }
                    }
                });
            }

            // Failures are ignored. The view gets no callback, so it must cope with never
            // receiving a result.
            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    @Override
    public void undoByMsgIdAsync(String otherId, int otherSource, long localId, ClientManager.CallBack callBack) {
        // The caller's callback is handed to the model as is, not routed through runOnUIThread, so
        // it runs on whatever thread the model invokes it from.
        mMessageModel.undoByMsgIdAsync(otherId, otherSource, localId, callBack);
    }

    @Override
    public void sendUniversalCard1Msg(SerializableMap map, String extra, int talkType, String refer,
                                      MessageWrapper.MessageUserInfoWrapper receiverInfo,
                                      MessageWrapper.AtInfoWrapper[] atInfo) {
        mMessageModel.sendUniversalCard1Msg(map, extra, talkType, refer, receiverInfo, atInfo);
    }

    @Override
    public void sendUniversalCard2Msg(SerializableMap map, String extra, int talkType, String refer,
                                      MessageWrapper.MessageUserInfoWrapper receiverInfo,
                                      MessageWrapper.AtInfoWrapper[] atInfo) {
        mMessageModel.sendUniversalCard2Msg(map, extra, talkType, refer, receiverInfo, atInfo);
    }

    @Override
    public void sendUniversalCard3Msg(SerializableMap map, String extra, int talkType, String refer,
                                      MessageWrapper.MessageUserInfoWrapper receiverInfo,
                                      MessageWrapper.AtInfoWrapper[] atInfo) {
        mMessageModel.sendUniversalCard3Msg(map, extra, talkType, refer, receiverInfo, atInfo);
    }

    /**
     * post always queues the task, even when already on the main thread. The task therefore runs
     * after the current message finishes, not immediately.
     */
    private void runOnUIThread(Runnable task) {
        mUIHandler.post(task);
    }
}
