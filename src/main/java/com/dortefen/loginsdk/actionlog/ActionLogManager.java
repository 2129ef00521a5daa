/*
 * Singleton that moves action-log events off the caller's thread. writeActionLog packs its
 * arguments into an ActionLogEntry message, and ActionLogHandler later delivers that entry to the
 * callback set through setLoginAction. The callback field is guarded by a lock because the
 * caller's thread writes it while the handler thread reads it.
 */
package com.dortefen.loginsdk.actionlog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dortefen.loginsdk.external.ILoginAction;
import com.dortefen.loginsdk.thread.LoginHandlerThreads;

public class ActionLogManager implements ILoginAction {
    private ActionLogHandler handler;
    private ILoginAction loginAction;
    private final Object lock;

    public static ActionLogManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 给业务方注册的事件统计回调
     */
    public void setLoginAction(ILoginAction loginAction) {
        synchronized (lock) {
            this.loginAction = loginAction;
        }
    }

    @Override
    public void writeActionLog(String controlName, String actionInfo, String... args) {
        ActionLogEntry entry = new ActionLogEntry();
        entry.type = controlName;
        entry.name = actionInfo;
        entry.args = args;

        Message message = Message.obtain();
        message.obj = entry;
        // If no shared handler thread existed when the singleton was built, handler stays null and
        // every event is dropped.
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    private ActionLogManager() {
        this.lock = new Object();
        HandlerThread handlerThread = LoginHandlerThreads.getHandlerThread();
        if (handlerThread != null) {
            handler = new ActionLogHandler(handlerThread.getLooper());
        }
    }

    /**
     * 获取到业务方注册的事件统计回调
     */
    public ILoginAction getLoginAction() {
        synchronized (lock) {
            return loginAction;
        }
    }

    private static class SingletonHolder {
        /**
         * The holder class delays construction, including the handler thread lookup, until the
         * first getInstance call, and class initialization ensures it runs once.
         */
        private static final ActionLogManager INSTANCE = new ActionLogManager();
    }
}
