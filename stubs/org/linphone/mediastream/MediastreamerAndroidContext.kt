// Stand-in for linphone's MediastreamerAndroidContext (the SDK is not served): keeps the context; there is
// no audio engine whose volume it could adjust.
package org.linphone.mediastream

/**
 * hackVolume does nothing here, unlike the SDK's.
 */
object MediastreamerAndroidContext {
    var context: Any? = null
        private set

    @JvmStatic
    fun setContext(context: Any?) { this.context = context }

    @JvmStatic
    fun hackVolume() {}
}
