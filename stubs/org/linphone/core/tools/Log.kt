// Stand-in for linphone's org.linphone.core.tools.Log (the SDK is not served): writes to android.util.Log.
package org.linphone.core.tools

object Log {
    @JvmStatic
    fun i(vararg objects: Any?) { android.util.Log.i("linphone", objects.joinToString("")) }

    @JvmStatic
    fun d(vararg objects: Any?) { android.util.Log.d("linphone", objects.joinToString("")) }
}
