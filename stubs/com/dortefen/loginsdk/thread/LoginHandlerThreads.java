/* Stand-in (sign-in SDK): the one started background thread of the SDK. */
package com.dortefen.loginsdk.thread;

import android.os.HandlerThread;

public final class LoginHandlerThreads {
    private static HandlerThread handlerThread;

    private LoginHandlerThreads() {
    }

    public static synchronized HandlerThread getHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("login-sdk");
            handlerThread.start();
        }
        return handlerThread;
    }
}
