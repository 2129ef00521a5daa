/*
 * Thin pass-through to android.util.Log at the info, warning and error levels; logE passes a null
 * throwable when none is given.
 */
package com.talderio.dial.platform

import android.util.Log

object PlatformLog {
    fun logI(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun logW(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun logE(tag: String, msg: String, e: Throwable? = null) {
        Log.e(tag, msg, e)
    }
}
