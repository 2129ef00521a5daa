// Stand-in for the RTC kit's controller (an RTC engine with its call screens, not served): no audio
// or video runs. It keeps the one call in progress: startCall asks the host to send the call command
// and the call counts as answered once a room is given; an incoming "wrtc_call" starts a call that
// this side did not make, "wrtc_hangup" or finishCall ends it, and the host then gets the call state
// and the call record (duration; state 1 talked, 0 not answered).
package com.dortefen.android.wrtckit.controller;

import android.content.Context;

import com.dortefen.android.wrtckit.api.ImageLoaderProvider;
import com.dortefen.android.wrtckit.api.UserInfoRequestProvider;
import com.dortefen.android.wrtckit.api.WRTCListener;
import com.dortefen.android.wrtckit.command.WRTCCallCommand;
import com.dortefen.android.wrtckit.command.WRTCCommand;
import com.dortefen.android.wrtckit.model.WRTCCallInfo;

public class WRTCManager {
    private static final WRTCManager INSTANCE = new WRTCManager();

    private WRTCListener listener;
    private String userId;
    private int source;
    private WRTCCallInfo call;
    private boolean answered;

    public static WRTCManager getInstance() {
        return INSTANCE;
    }

    public void setEnv(int env) {
    }

    public void setAppId(String appId) {
    }

    public void setClientType(String clientType) {
    }

    public void setWRTCListener(WRTCListener listener) {
        this.listener = listener;
    }

    public void setImageLoaderProvider(ImageLoaderProvider provider) {
    }

    public void setUserInfoRequestProvider(UserInfoRequestProvider provider) {
    }

    public synchronized void init(String imToken, String userId, int source, String deviceId, Context context) {
        this.userId = userId;
        this.source = source;
    }

    /** The type of the call in progress, or -1. */
    public synchronized int getChattingType() {
        return call == null ? -1 : call.getCallType();
    }

    public synchronized void startCall(String imToken, String deviceId, Context context, WRTCCallCommand command) {
        if (call != null || listener == null) {
            return;
        }
        final WRTCCallInfo info = newCall(true, command.getToId(), command.getToSource(), null, command.getCallType());
        info.extendOf(command.getExtend());
        call = info;
        listener.sendCallCommand(info, (errorno, errormsg, roomid) -> {
            synchronized (WRTCManager.this) {
                if (call != info) {
                    return;
                }
                if (errorno == 0) {
                    info.roomOf(roomid);
                    answered = true;
                } else {
                    endCall(errorno, errormsg);
                }
            }
        });
    }

    public synchronized void onReceiveWRTCCommand(WRTCCommand command) {
        if ("wrtc_call".equals(command.type) && call == null) {
            call = newCall(false, command.senderId, command.senderSource, command.roomId, command.callType);
            answered = true;
        } else if ("wrtc_hangup".equals(command.type) && call != null) {
            endCall(answered ? 1 : 0, "");
        }
    }

    public synchronized void finishCall() {
        if (call != null) {
            endCall(answered ? 1 : 0, "");
        }
    }

    private WRTCCallInfo newCall(boolean initiator, String otherId, int otherSource, String roomId, int callType) {
        return WRTCCallInfo.create(initiator, userId, source, otherId, otherSource, roomId, callType);
    }

    private void endCall(int status, String desc) {
        WRTCCallInfo info = call;
        call = null;
        answered = false;
        info.end(status, desc);
        if (listener != null) {
            listener.updateCallState(info);
            listener.insertLocalMessage(info);
        }
    }
}
