/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here):  where the SDK writes its log. */
package com.dortefen.rn.config;

public interface IWubaRNLogHandler {
    void writeLog(Class<?> className, Object... objs);
}
