// Stand-in for the IM SDK's command channel (com.common.gmacs, not served): listeners for received
// commands. With no server, a sent event command or call state goes nowhere, a started call starts at once;
// receiveJSONCommand hands a command in.
package com.common.gmacs.core;

import com.common.gmacs.parse.command.EventCommand;
import com.common.gmacs.utils.GLog;

import java.util.ArrayList;
import java.util.List;

public class CommandManager {
    private final List<OnReceivedCommandListener> listeners = new ArrayList<>();

    public static CommandManager getInstance() {
        return WChatClient.at(0).getCommandManager();
    }

    public synchronized void registerOnReceivedCommandListener(OnReceivedCommandListener listener) {
        listeners.add(listener);
    }

    public void sendEventCommand(EventCommand command) {
        GLog.d("CommandManager", "event command to " + command.userId + ": " + command.eventType);
    }

    /** Starts a call: with no server, the room is the one asked for (or a new one) and the call starts at once. */
    public void startCall(String toId, int toSource, String roomId, int callType, String extend,
                          final OnStartCallCb cb) {
        final String room = roomId == null || roomId.isEmpty() ? "room-" + System.currentTimeMillis() : roomId;
        GLog.d("CommandManager", "call " + callType + " to " + toId + " in " + room);
        if (cb != null) {
            WChatClient.runOnMain(() -> cb.onStartCall(0, "", room));
        }
    }

    public void updateCallState(String senderId, int senderSource, String receiverId, int receiverSource,
                                String roomId, int duration, String endDesc, int statusOrErrorCode,
                                int callType, String extend) {
        GLog.d("CommandManager", "call " + roomId + " state " + statusOrErrorCode + " after " + duration + "s");
    }

    public void receiveJSONCommand(String json) {
        final List<OnReceivedCommandListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (OnReceivedCommandListener l : copy) {
            l.onReceivedJSONString(json);
        }
    }

    public interface OnStartCallCb {
        void onStartCall(int errorno, String errormsg, String roomid);
    }

    public interface OnReceivedCommandListener {
        void onReceivedCommand(com.common.gmacs.parse.command.Command command);

        void onReceivedJSONString(String json);
    }
}
