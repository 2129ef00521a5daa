/*
 * The level is an android.util.Log priority; PushUtils passes Log.DEBUG or Log.ERROR.
 */
package com.dortefen.wbpush.logger;

/**
 * Receives the push SDK's log lines when the app sets one in PushConfig.
 */
public interface ILogger {
    void log(int level, String tag, String msg);
}
