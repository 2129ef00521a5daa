/* Stand-in (sign-in SDK): debug log to android.util.Log. */
package com.dortefen.loginsdk.log;

import android.util.Log;

public final class LOGGER {
    private LOGGER() {
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }
}
