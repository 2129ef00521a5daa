/*
 * Holds one shared instance whose allMapping starts empty; initMapping only clears it, so every
 * call leaves an empty map for whoever merges it.
 */
package com.dortefen.huangye.route.manager

/**
 * Routes of the React Native module. No page of that module carries @RouterPage, so the map
 * stays empty; HRouter.init merges it into HyRouterManager's.
 */
class HYRNModuleRouter private constructor() {

    val allMapping = mutableMapOf<String, String>()

    companion object {
        val INSTANCE: HYRNModuleRouter = HYRNModuleRouter()
    }

    fun initMapping() {
        allMapping.clear()
    }
}
