// Stand-in for the Xiaomi push SDK's logger interface (not served by Maven Central): the members the app calls.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String msg);

    void log(String msg, Throwable t);
}
