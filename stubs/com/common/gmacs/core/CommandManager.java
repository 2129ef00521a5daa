// Stand-in for the IM SDK's command channel (com.common.gmacs, not served): listeners for received
// commands. With no server, a sent event command goes nowhere; receiveJSONCommand hands one in.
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
        GLog.d("CommandManager", "event command to " + command.mToId + ": " + command.mEventType);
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

    public interface OnReceivedCommandListener {
        void onReceivedCommand(com.common.gmacs.parse.command.Command command);

        void onReceivedJSONString(String json);
    }
}
