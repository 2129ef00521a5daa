/*
 * Registers the saas module's routes in the same shape as HyRouterManager: native pages as
 * activity class names, native functions as class#method strings, and allMapping as their union,
 * rebuilt by initMapping.
 */
package com.dortefen.huangye.route.manager

class HySaasRouterManager private constructor() {

    val nativePageMapping = mutableMapOf<String, String>()
    val flutterPagerMapping = mutableMapOf<String, String>()
    val webPageMapping = mutableMapOf<String, String>()
    val nativeFunctionMapping = mutableMapOf<String, String>()
    val allMapping = mutableMapOf<String, String>()

    companion object {
        val INSTANCE: HySaasRouterManager = HySaasRouterManager()
    }

    fun initMapping() {
        // native page
        nativePageMapping["alltoolsedit"] = "com.soldavik.saas.activity.AllServiceActivity"
        nativePageMapping["saasChatList"] = "com.soldavik.saas.activity.SConversionListActivity"
        // native function
        nativeFunctionMapping["meeting"] = "com.soldavik.saas.api.JumpApi#openMeetingPage"
        // All function targets here are methods on the saas JumpApi, and key and method name may
        // differ; e.g. markUnReadMessage calls saasMarkUnReadMessage.
        nativeFunctionMapping["saasCallPhone"] = "com.soldavik.saas.api.JumpApi#saasCallPhone"
        nativeFunctionMapping["markUnReadMessage"] = "com.soldavik.saas.api.JumpApi#saasMarkUnReadMessage"
        nativeFunctionMapping["agentAiState"] = "com.soldavik.saas.api.JumpApi#saasAgentAiState"
        nativeFunctionMapping["makeCall"] = "com.soldavik.saas.api.JumpApi#makeCall"
        // all
        allMapping.clear()
        // allMapping is cleared first, so entries put into it directly do not outlive a repeated
        // call.
        allMapping.putAll(flutterPagerMapping)
        allMapping.putAll(webPageMapping)
        allMapping.putAll(nativePageMapping)
        allMapping.putAll(nativeFunctionMapping)
    }

}
