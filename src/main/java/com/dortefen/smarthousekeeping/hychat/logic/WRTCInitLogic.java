/*
 * Configures the shared WRTCManager and connects its callbacks to the chat SDK. initWRTC stores
 * environment, app id and client type, then registers one listener and two providers. Each of them
 * turns a call-layer request into work on a WChatClient picked by a findClient overload. Commands
 * and call states go to the client's CommandManager, and call records go to its MessageManager and
 * are then posted on the default EventBus. User names come from its ContactsManager, and images
 * come from RequestManager's image loader.
 */
package com.dortefen.smarthousekeeping.hychat.logic;

import com.common.gmacs.core.CommandManager;
import com.common.gmacs.core.ContactsManager;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.data.IMCallMsg;
import com.common.gmacs.parse.command.EventCommand;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.utils.GLog;
import com.dortefen.android.wrtckit.api.ImageLoaderProvider;
import com.dortefen.android.wrtckit.api.UserInfoRequestProvider;
import com.dortefen.android.wrtckit.api.WRTCListener;
import com.dortefen.android.wrtckit.command.WRTCEventCommand;
import com.dortefen.android.wrtckit.controller.WRTCManager;
import com.dortefen.android.wrtckit.model.WRTCCallInfo;
import com.dortefen.smarthousekeeping.hychat.downloader.RequestManager;
import com.dortefen.smarthousekeeping.hychat.downloader.VolleyError;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.MessageWrapper;

import org.greenrobot.eventbus.EventBus;

public class WRTCInitLogic {

    /**
     * The JVM initializes this holder only on the first getInstance call, so the single instance
     * is created lazily and once.
     */
    private static class WRTCHolder{
        private static final WRTCInitLogic INSTANCE = new WRTCInitLogic();
    }

    public static WRTCInitLogic getInstance(){
        return WRTCHolder.INSTANCE;
    }

    /**
     * Writes the three settings to the shared manager, then installs the listener and providers;
     * each call installs new anonymous instances.
     */
    public void initWRTC(int environment, String appId, String clientType){
        WRTCManager.getInstance().setEnv(environment);
        WRTCManager.getInstance().setAppId(appId);
        WRTCManager.getInstance().setClientType(clientType);

        initWRTCListener();
    }


    private void initWRTCListener() {
        WRTCManager.getInstance().setWRTCListener(new WRTCListener() {
            @Override
            public void sendEventCommand(WRTCEventCommand eventCommand) {
                // Copies the event into an SDK EventCommand addressed to otherId/otherSource with
                // offline push off, and sends it through the client chosen by
                // findClient(WRTCEventCommand).
                EventCommand command = new EventCommand();
                command.userId = eventCommand.otherId;
                command.userSource = eventCommand.otherSource;
                command.needOfflinePush = false;
                command.eventType = eventCommand.eventType;
                command.eventInfo = eventCommand.eventInfo;

                findClient(eventCommand).getCommandManager().sendEventCommand(command);
            }

            @Override
            public void sendCallCommand(WRTCCallInfo wrtcCallInfo, final OnStartCallBack callBack) {
                // Relays the SDK's error number, message and room id to callBack; when callBack is
                // null the result is dropped.
                findClient(wrtcCallInfo).getCommandManager().startCall(
                        wrtcCallInfo.getReceiverId(), wrtcCallInfo.getReceiverSource(), wrtcCallInfo.getRoomId(),
                        wrtcCallInfo.getCurrentCallType(), wrtcCallInfo.getExtend(), new CommandManager.OnStartCallCb() {
                            @Override
                            public void onStartCall(int errorno, String errormsg, String roomid) {
                                if (callBack != null) {
                                    callBack.onStartCall(errorno, errormsg, roomid);
                                }
                            }
                        });
            }

            @Override
            public void updateCallState(WRTCCallInfo wrtcCallInfo) {
                // No callback is passed here, so the outcome of the update is not reported back.
                findClient(wrtcCallInfo).getCommandManager().updateCallState(wrtcCallInfo.getSenderId(), wrtcCallInfo.getSenderSource(),
                        wrtcCallInfo.getReceiverId(), wrtcCallInfo.getReceiverSource(), wrtcCallInfo.getRoomId(), wrtcCallInfo.getDuration(),
                        wrtcCallInfo.getEndDesc(), wrtcCallInfo.getStatusOrErrorCode(), wrtcCallInfo.getCurrentCallType(), wrtcCallInfo.getExtend());
            }

            @Override
            public void insertLocalMessage(WRTCCallInfo wrtcCallInfo) {
                // The record always runs from sender to receiver; only the client that stores it
                // depends on isInitiator.
                Message.MessageUserInfo from = new Message.MessageUserInfo();
                from.mUserId = wrtcCallInfo.getSenderId();
                from.mUserSource = wrtcCallInfo.getSenderSource();
                Message.MessageUserInfo to = new Message.MessageUserInfo();
                to.mUserId = wrtcCallInfo.getReceiverId();
                to.mUserSource = wrtcCallInfo.getReceiverSource();

                IMCallMsg callMsg = new IMCallMsg();
                // mixed calls are stored with call type 4
                callMsg.callType = wrtcCallInfo.isMix() ? 4 : wrtcCallInfo.getCallType();
                callMsg.durationInSeconds = wrtcCallInfo.getDuration();
                callMsg.finalState = wrtcCallInfo.getStatusCode();
                callMsg.refer = wrtcCallInfo.getRefer();
                boolean needNotify;
                boolean needACK;
                // A non-initiator record with final state 0, 5 or 2 is stored with neither notify
                // nor ACK, and every other case gets both. Example: receiver side with state 5
                // gives false/false, and initiator side with state 5 gives true/true.
                if (!wrtcCallInfo.isInitiator() && (callMsg.finalState == 0 || callMsg.finalState == 5
                        || callMsg.finalState == 2)) {
                    needNotify = false;
                    needACK = false;
                } else {
                    needNotify = true;
                    needACK = true;
                }

                // Inserted as a normal talk under the call's refer. On error code 0 the stored
                // message is converted to a MessageInfo and posted on the default EventBus; any
                // other code is only logged.
                findClient(wrtcCallInfo).getMessageManager().insertLocalMessage(Gmacs.TalkType.TALKTYPE_NORMAL.getValue(), from, to, wrtcCallInfo.getRefer(), callMsg,false, needNotify, needACK, new MessageManager.InsertLocalMessageCb() {
                    @Override
                    public void onInsertLocalMessage(int errorCode, String errorMessage, Message message) {
                        GLog.d("lc", "onInsertLocalMessage i" + errorCode);
                        if (errorCode == 0) {
                            MessageInfo userMsg = new MessageInfo();
                            userMsg.parseFromMessage(new MessageWrapper(message));
                            EventBus.getDefault().post(userMsg);
                        }
                    }
                });
            }
        });

        WRTCManager.getInstance().setImageLoaderProvider(new ImageLoaderProvider() {
            @Override
            public void loadImage(String url, final ImageListener listener) {
                // Adapts RequestManager's loader to the call kit's listener: a null response is
                // reported as an error, a bitmap is passed on with isImmediate, and a null
                // listener turns both outcomes into no-ops.
                RequestManager.getInstance().getImageLoader().get(url, new com.dortefen.smarthousekeeping.hychat.downloader.image.ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(com.dortefen.smarthousekeeping.hychat.downloader.image.ImageLoader.ImageContainer response, boolean isImmediate) {
                        if (listener != null) {
                            if (response == null) {
                                listener.onError();
                            } else {
                                listener.onResponse(response.getBitmap(), isImmediate);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                });
            }
        });

        WRTCManager.getInstance().setUserInfoRequestProvider(new UserInfoRequestProvider() {

            @Override
            public void requestUserInfoAsync(String selfId, int selfSource, String otherId, int otherSource, final GetUserInfoCb cb) {
                // The lookup runs on the requesting user's client. errno is ignored, and a missing
                // UserInfo yields an empty name, so a non-null cb gets a string on every
                // completion.
                findClient(selfId, selfSource).getContactsManager().getUserInfoAsync(otherId, otherSource, new ContactsManager.GetUserInfoCb() {
                    @Override
                    public void done(int errno, String s, UserInfo userInfo) {
                        if (cb != null) {
                            if ( userInfo != null) {
                                cb.onGetUserInfo(userInfo.getNameToShow());
                            } else {
                                cb.onGetUserInfo("");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the first logged-in client whose user id and source both match, or else
     * WChatClient.at(0). Example: a logged-in client for "a" at source 2 matches findClient("a",
     * 2), but findClient("a", 3) returns the index-0 client.
     */
    private WChatClient findClient(String userId, int source) {
        for (WChatClient client : WChatClient.getClients()) {
            if (client.isLoggedIn() && client.getUserId().equals(userId) && client.getSource() == source) {
                return client;
            }
        }

        return WChatClient.at(0);
    }

    private WChatClient findClient(WRTCEventCommand eventCommand) {
        // Uses senderId/senderSource when isInitiator is set and otherId/otherSource otherwise.
        if (eventCommand.isInitiator) {
            return findClient(eventCommand.senderId, eventCommand.senderSource);
        } else {
            return findClient(eventCommand.otherId, eventCommand.otherSource);
        }
    }

    private WChatClient findClient(WRTCCallInfo callInfo) {
        // Uses the sender fields for the initiator and the receiver fields otherwise.
        if (callInfo.isInitiator()) {
            return findClient(callInfo.getSenderId(), callInfo.getSenderSource());
        } else {
            return findClient(callInfo.getReceiverId(), callInfo.getReceiverSource());
        }
    }

}
