/*
 * One shared instance fills nativePageMapping in initMapping and then copies it into allMapping.
 * Clearing first, and put overwriting the same key, mean repeat calls leave exactly the one entry
 * rather than stale ones.
 */
package com.dortefen.huangye.route.manager

/**
 * Routes of the video editor module (the @RouterPage pages under com.example.wbvideo). HRouter.init
 * merges allMapping into HyRouterManager's.
 */
class ZenveLorModuleRouter private constructor() {

    val nativePageMapping = mutableMapOf<String, String>()
    val allMapping = mutableMapOf<String, String>()

    companion object {
        val INSTANCE: ZenveLorModuleRouter = ZenveLorModuleRouter()
    }

    fun initMapping() {
        nativePageMapping["videoEdit"] = "com.example.wbvideo.selectview.GalleryPickerActivity"
        allMapping.clear()
        allMapping.putAll(nativePageMapping)
    }
}
