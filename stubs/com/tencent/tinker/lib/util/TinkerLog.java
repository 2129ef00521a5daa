/*
 * Stand-in for Tinker's log facade: messages go to the implementation that the app sets, else to
 * android.util.Log.
 */
package com.tencent.tinker.lib.util;

import android.util.Log;

public final class TinkerLog {
    public interface TinkerLogImp {
        void v(String tag, String msg, Object... obj);

        void i(String tag, String msg, Object... obj);

        void w(String tag, String msg, Object... obj);

        void d(String tag, String msg, Object... obj);

        void e(String tag, String msg, Object... obj);

        void printErrStackTrace(String tag, Throwable tr, String format, Object... obj);
    }

    private static TinkerLogImp imp;

    private TinkerLog() {
    }

    public static void setTinkerLogImp(TinkerLogImp logImp) {
        imp = logImp;
    }

    public static TinkerLogImp getImpl() {
        return imp;
    }

    /**
     * Only i, w and e have static forwarders here; Tinker's TinkerLog also offers v, d and
     * printErrStackTrace.
     */
    public static void i(String tag, String msg, Object... obj) {
        if (imp != null) {
            imp.i(tag, msg, obj);
        } else {
            Log.i(tag, String.format(msg, obj));
        }
    }

    public static void w(String tag, String msg, Object... obj) {
        if (imp != null) {
            imp.w(tag, msg, obj);
        } else {
            Log.w(tag, String.format(msg, obj));
        }
    }

    public static void e(String tag, String msg, Object... obj) {
        if (imp != null) {
            imp.e(tag, msg, obj);
        } else {
            Log.e(tag, String.format(msg, obj));
        }
    }
}
