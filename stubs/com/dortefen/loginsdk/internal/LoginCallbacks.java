/* Stand-in (sign-in SDK): holds the exit-login callbacks that LoginClient.logoutAccount tells. */
package com.dortefen.loginsdk.internal;

import com.dortefen.loginsdk.model.PassportCommonBean;

import java.util.ArrayList;
import java.util.List;

public final class LoginCallbacks {
    private static final List<ExitLoginCallback> EXIT_CALLBACKS = new ArrayList<>();

    private LoginCallbacks() {
    }

    public static synchronized void registerExitLoginCallback(ExitLoginCallback callback) {
        if (callback != null && !EXIT_CALLBACKS.contains(callback)) {
            EXIT_CALLBACKS.add(callback);
        }
    }

    public static synchronized void unregisterExitLoginCallback(ExitLoginCallback callback) {
        EXIT_CALLBACKS.remove(callback);
    }

    public static void dispatchExitLogin(boolean isSuccess, String errorCode, PassportCommonBean bean) {
        List<ExitLoginCallback> callbacks;
        synchronized (LoginCallbacks.class) {
            callbacks = new ArrayList<>(EXIT_CALLBACKS);
        }
        for (ExitLoginCallback callback : callbacks) {
            callback.onExitLoginProcess(isSuccess, errorCode, bean);
        }
    }
}
