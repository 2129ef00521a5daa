/*
 * Wraps android.util.Log with a fixed minimum level and a prefix on every message. Each public
 * level method calls writeLog2LogcatOrNot, which drops messages below sLogLevelWrite. For messages
 * that pass, it builds a prefix with the package name, the hard-coded version name, the thread id
 * and the caller's file, method and line, then writes through the matching Log method. With the
 * level set to DEBUG, v prints nothing while d through e print.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.utils;

import android.util.Log;

public class LogUtil {
    private enum LOG_LEVEL {
        /**
         * These values decide filtering: a message prints when its value is at least the
         * configured level's. Setting the level to NONE (5) would silence all five public methods.
         */
        VERBOSE(0), DEBUG(1), INFO(2), WARN(3), ERROR(4), NONE(5);
        private final int value;

        LOG_LEVEL(int value) {
            this.value = value;
        }

        int getValue() {
            return value;
        }
    }

    private static final String LOG_MSG_SEPARATOR = ":";
    private static final String LOG_MSG_SEPARATOR_2 = ",";

    /**
     * Both settings are compile-time constants, so changing them requires a rebuild.
     */
    private static final boolean sExtralInfoAppend = true;
    private static final LOG_LEVEL sLogLevelWrite = LOG_LEVEL.DEBUG;

    private static final String sPackageName = "com.dortefen.wbvideoandroidapp";
    private static final String sVrsionName = "3.28.2";

    public static void v(String tag, String msg) {
        writeLog2LogcatOrNot(LOG_LEVEL.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        writeLog2LogcatOrNot(LOG_LEVEL.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        writeLog2LogcatOrNot(LOG_LEVEL.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        writeLog2LogcatOrNot(LOG_LEVEL.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        writeLog2LogcatOrNot(LOG_LEVEL.ERROR, tag, msg);
    }

    private static void writeLog2LogcatOrNot(LOG_LEVEL logLevel, String tag, String msg) {
        if (!needWriteLog2Logcat(logLevel)) {
            return;
        }
        writeLog2Logcat(logLevel, tag, createLogMsg(msg));
    }

    private static String createLogMsg(String msg) {
        return createExtralLogMsg() + msg;
    }

    private static boolean needWriteLog2Logcat(LOG_LEVEL logLevel) {
        // For example, INFO (2) against DEBUG (1) gives 2 >= 1, so it is written; VERBOSE (0) is
        // not.
        return logLevel.getValue() >= sLogLevelWrite.getValue() ? true : false;
    }

    private static void writeLog2Logcat(LOG_LEVEL logLevel, String logTag, String logMsg) {
        switch (logLevel) {
            case VERBOSE:
                Log.v(logTag, logMsg);
                break;
            case DEBUG:
                Log.d(logTag, logMsg);
                break;
            case INFO:
                Log.i(logTag, logMsg);
                break;
            case WARN:
                Log.w(logTag, logMsg);
                break;
            case ERROR:
                Log.e(logTag, logMsg);
                break;
            // NONE is the only constant without its own case, and no public method passes it.
            default:
                Log.v(logTag, logMsg);
                break;
        }
    }

    private static String createExtralLogMsg() {
        if (!sExtralInfoAppend) {
            return "";
        }
        // A prefix looks like "[package:version,tid(12),Foo.java:bar:42] --> ". Any exception
        // while building it is swallowed, and whatever part was built is kept.
        StringBuilder logInfoBuilder = new StringBuilder();
        try {
            logInfoBuilder.append("[")
                    .append(sPackageName)
                    .append(LOG_MSG_SEPARATOR)
                    .append(sVrsionName)
                    .append(LOG_MSG_SEPARATOR_2);
            Thread currentThread = Thread.currentThread();
            logInfoBuilder.append("tid(").append(currentThread.getId()).append(")");

            final StackTraceElement caller = getStackTraceElement(currentThread);
            logInfoBuilder.append(LOG_MSG_SEPARATOR_2)
                    .append(caller.getFileName())
                    .append(LOG_MSG_SEPARATOR)
                    .append(caller.getMethodName())
                    .append(LOG_MSG_SEPARATOR)
                    .append(caller.getLineNumber())
                    .append("] --> ");
        } catch (Exception e) {

        }
        return logInfoBuilder.toString();
    }

    // First stack frame outside Thread, Log and this class, i.e. the logging caller
    private static StackTraceElement getStackTraceElement(Thread currentThread) {
        // Only these three classes are skipped, so a helper that wraps LogUtil is reported instead
        // of that helper's caller. If every frame is skipped, null is returned and the resulting
        // exception is absorbed by the caller's catch.
        final StackTraceElement[] stackTrace = currentThread.getStackTrace();
        for (StackTraceElement stackElement: stackTrace) {
            if (stackElement.isNativeMethod()) continue;
            if (stackElement.getClassName().equals(Thread.class.getName())) continue;
            if (stackElement.getClassName().equals(Log.class.getName())) continue;
            if (stackElement.getClassName().equals(LogUtil.class.getName())) continue;
            return stackElement;
        }
        return null;
    }
}
