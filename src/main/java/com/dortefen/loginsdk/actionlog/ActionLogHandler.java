/*
 * Runs on the looper supplied by ActionLogManager and unpacks ActionLogEntry messages, ignoring
 * any other payload. It forwards each entry to the callback registered with the manager at the
 * moment the message is handled.
 */
package com.dortefen.loginsdk.actionlog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dortefen.loginsdk.external.ILoginAction;
import com.dortefen.loginsdk.log.LOGGER;

public class ActionLogHandler extends Handler {
    public ActionLogHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null && msg.obj != null && msg.obj instanceof ActionLogEntry) {
            dispatchLog((ActionLogEntry) msg.obj);
        }
    }

    private void dispatchLog(ActionLogEntry entry) {
        ILoginAction sender = ActionLogManager.getInstance().getLoginAction();
        // With no callback registered, the entry is dropped.
        if (sender == null) {
            return;
        }
        // Callback exceptions are logged and swallowed so that later messages on this looper are
        // still processed.
        try {
            sender.writeActionLog(entry.type, entry.name, entry.args);
        } catch (Exception e) {
            LOGGER.d("LoginActionLogHandler", "writeClientLog-error", e);
        }

    }
}
