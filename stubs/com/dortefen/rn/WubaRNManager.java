/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here):  holds the app's handlers; writeLog goes to the log handler when one is set. */
package com.dortefen.rn;

import com.dortefen.rn.config.IWubaRNLogHandler;

public final class WubaRNManager {
    private static final WubaRNManager INSTANCE = new WubaRNManager();
    private volatile IWubaRNLogHandler logHandler;

    public static WubaRNManager getInstance() {
        return INSTANCE;
    }

    public WubaRNManager setLogHandler(IWubaRNLogHandler handler) {
        logHandler = handler;
        return this;
    }

    public void writeLog(Class<?> className, Object... objs) {
        IWubaRNLogHandler handler = logHandler;
        if (handler != null) {
            handler.writeLog(className, objs);
        }
    }
}
