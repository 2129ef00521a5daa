// Stand-in for the IM SDK's connection manager (com.common.gmacs, not served): the connection status
// of one client and its listeners, told on the main thread. Status 1/2 connecting, 3 connected,
// 4 kicked off, 0 disconnected.
package com.common.gmacs.core;

import java.util.ArrayList;
import java.util.List;

public class ClientManager {
    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTED = 3;
    public static final int STATUS_KICKED_OFF = 4;

    private final List<ConnectListener> listeners = new ArrayList<>();
    private volatile int status = STATUS_DISCONNECTED;
    private long extendAbility;

    public static ClientManager getInstance() {
        return WChatClient.at(0).getClientManager();
    }

    public synchronized void regConnectListener(ConnectListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegConnectListener(ConnectListener listener) {
        listeners.remove(listener);
    }

    public int getConnectionStatus() {
        return status;
    }

    public void setExtendAbility(long ability) {
        extendAbility = ability;
    }

    void setConnectionStatus(final int newStatus) {
        status = newStatus;
        final List<ConnectListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        WChatClient.runOnMain(() -> {
            for (ConnectListener l : copy) {
                l.connectStatusChanged(newStatus);
            }
        });
    }

    public interface ConnectListener {
        void connectStatusChanged(int status);

        void connectionTokenInvalid(String errMsg);
    }

    public interface CallBack {
        void done(int errorCode, String errorMessage);
    }
}
