// Stand-in for the IM SDK's client (com.common.gmacs, not served): one signed-in IM account held in
// memory, with its managers. Managers for talks and messages are kept per shop-parameter string.
// login/logout/kickOff set the state that the real SDK gets from its server.
package com.common.gmacs.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WChatClient {
    private static final List<WChatClient> clients = new ArrayList<>();
    private static int serverEnvi;
    private static Handler mainHandler;

    private final SDKOptions options;
    private final ClientManager clientManager = new ClientManager();
    private final ContactsManager contactsManager = new ContactsManager();
    private IBangBangManager bangBangManager;
    private final CommandManager commandManager = new CommandManager();
    private final Map<String, RecentTalkManager> talkManagers = new HashMap<>();
    private final Map<String, MessageManager> messageManagers = new HashMap<>();
    private String userId;
    private int source;
    private String imToken;
    private volatile boolean loggedIn;
    /** Sends are held until a captcha is answered (MessageManager, BusinessManager). */
    volatile boolean captchaPending;

    private WChatClient(SDKOptions options) {
        this.options = options;
    }

    public static synchronized void initClients(Context context, List<SDKOptions> options) {
        clients.clear();
        for (SDKOptions o : options) {
            clients.add(new WChatClient(o));
        }
    }

    public static void setServerEnvi(int envi) {
        serverEnvi = envi;
    }

    /** The client at the index; before initClients a single default client is made. */
    public static synchronized WChatClient at(int index) {
        if (clients.isEmpty()) {
            clients.add(new WChatClient(new SDKOptions("")));
        }
        return clients.get(index);
    }

    public static synchronized List<WChatClient> getClients() {
        return new ArrayList<>(clients);
    }

    static void runOnMain(Runnable r) {
        synchronized (WChatClient.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    public void login(String userId, int source, String token) {
        this.userId = userId;
        this.source = source;
        this.imToken = token;
        loggedIn = true;
        clientManager.setConnectionStatus(ClientManager.STATUS_CONNECTED);
    }

    public void logout() {
        loggedIn = false;
        clientManager.setConnectionStatus(ClientManager.STATUS_DISCONNECTED);
    }

    /** Another device took the account: the client is signed out and listeners hear status 4. */
    public void kickOff() {
        loggedIn = false;
        clientManager.setConnectionStatus(ClientManager.STATUS_KICKED_OFF);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public String getUserId() {
        return userId;
    }

    public int getSource() {
        return source;
    }

    public String getIMToken() {
        return imToken;
    }

    public ClientManager getClientManager() {
        return clientManager;
    }

    public ContactsManager getContactsManager() {
        return contactsManager;
    }

    public IBangBangManager getBangBangManager() {
        synchronized (this) {
            if (bangBangManager == null) {
                bangBangManager = new BangBangManager();
            }
            return bangBangManager;
        }
    }

    public CommandManager getCommandManager() {
        return commandManager;
    }

    public RecentTalkManager getRecentTalkManager() {
        return getRecentTalkManager(null);
    }

    public synchronized RecentTalkManager getRecentTalkManager(String shopParams) {
        String key = shopParams == null ? "" : shopParams;
        RecentTalkManager m = talkManagers.get(key);
        if (m == null) {
            m = new RecentTalkManager(shopParams);
            talkManagers.put(key, m);
        }
        return m;
    }

    public MessageManager getMessageManager() {
        return getMessageManager(null);
    }

    public synchronized MessageManager getMessageManager(String shopParams) {
        String key = shopParams == null ? "" : shopParams;
        MessageManager m = messageManagers.get(key);
        if (m == null) {
            m = new MessageManager(this, getRecentTalkManager(shopParams));
            messageManagers.put(key, m);
        }
        return m;
    }

    /** Nothing is stored on disk, so no database upgrade ever runs and the callback hears nothing. */
    public void registerDBUpgradeProgress(final DBUpgradeProgressCallback callback) {
    }

    public interface DBUpgradeProgressCallback {
        void onProgress(int progress);
    }
}
