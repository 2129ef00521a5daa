/*
 * Holds one shared GmacsManager and its startGmacs step. startGmacs initialises the talk model,
 * contact model and talk logic first, then registers two receive listeners on client 0's message
 * manager for the shop params: the given notifier, and a listener that reposts each message on the
 * default EventBus as a MessageWrapper. Last, it subscribes this instance to the bus, so String
 * events posted there are logged by onError on the main thread.
 */
package com.dortefen.smarthousekeeping.hychat.core;

import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.utils.GLog;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.MessageWrapper;
import com.dortefen.smarthousekeeping.hychat.logic.HyTalkLogic;
import com.dortefen.smarthousekeeping.hychat.model.impl.ContactModel;
import com.dortefen.smarthousekeeping.hychat.model.impl.TalkModel;
import com.dortefen.smarthousekeeping.hychat.util.ChatVMUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Starts the chat module once the IM client is set up: the talk and contact models and the talk
 * list listen to the client, and the notifier and the open chat screens hear each new message. isLoginState follows the
 * connection (see IMInitAppUtils).
 */
public class GmacsManager {
    /**
     * Log tag for onError.
     */
    private static final String TAG = "GmacsManager";
    /**
     * Static and volatile, so a write from any thread is seen by readers on other threads; nothing
     * in this class writes it.
     */
    public static volatile boolean isLoginState;
    /**
     * Volatile so the double-checked creation in getInstance never hands out a half-built object.
     */
    private static volatile GmacsManager instance;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private GmacsManager() {
    }

    /**
     * Checks once without the lock for speed, then again under it, so two threads racing here
     * build only one instance.
     */
    public static GmacsManager getInstance() {
        if (instance == null) {
            synchronized (GmacsManager.class) {
                if (instance == null) {
                    instance = new GmacsManager();
                }
            }
        }
        return instance;
    }

    /**
     * The models and talk logic are set up before any receive listener is registered.
     */
    public void startGmacs(MessageManager.RecvMsgListener messageNotifier) {
        TalkModel.getInstance().init();
        ContactModel.getInstance().init();
        HyTalkLogic.getInstance().init();
        // Uses client index 0 and the shop params from ChatVMUtils; messages for other clients or
        // params do not reach these listeners.
        MessageManager messageManager = WChatClient.at(0).getMessageManager(ChatVMUtils.INSTANCE.getShopParams());
        // The caller's notifier is registered before the EventBus relay.
        messageManager.regRecvMsgListener(messageNotifier);
        // The open chat screens take each new message as a MessageWrapper.
        messageManager.regRecvMsgListener(message -> EventBus.getDefault().post(new MessageWrapper(message)));
        // EventBus throws if an object registers twice, so this check lets startGmacs run more
        // than once without failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** Error texts that the models post, such as a failed user-info lookup. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(String error) {
        // Only logs: no retry or screen update follows, and any String posted on the default bus
        // ends up here.
        GLog.d(TAG, "onError " + error);
    }
}
