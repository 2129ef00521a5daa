/*
 * Exposes prefetchData to JavaScript and forwards the url and callback to the page trigger's
 * prefetchBuz; without a trigger nothing runs and the callback is not invoked.
 */
package com.dortefen.rn.support.module

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactMethod
import com.dortefen.rn.IWubaRNTrigger
import com.dortefen.rn.base.ReactApplicationContextWrapper
import com.dortefen.rn.base.WubaReactContextBaseJavaModule

/**
 * 预请求的module
 */
class WBPreFetchBusinessModule(reactContext: ReactApplicationContextWrapper?) : WubaReactContextBaseJavaModule(
    reactContext
) {
    @ReactMethod
    fun prefetchData(url: String?, callBack: Callback?) {
        val pageRNTrigger: IWubaRNTrigger? = pageRNTrigger
        pageRNTrigger?.prefetchBuz(url, callBack)
    }
}
