/*
 * Holds the router's url pieces: scheme, host, type and business segments, plus the composed
 * host/type/business paths. Each composed path joins those segments with HROUTER_SEPARATE.
 */
package com.dortefen.smarthousekeeping.router

object HRouterConstant{
    const val HROUTER_SCHEME = "hysjt"
    const val HROUTER_NATIVE_PAGE = "native/page/core"
    const val HROUTER_NATIVE_FUNCTION = "native/func/core"
    const val HROUTER_FLUTTER_PAGE = "flutter/page/core"
    const val HROUTER_FLUTTER_FUNCTION = "flutter/func/core"
    const val HROUTER_WEB_PAGE = "web/page/core"
    /**
     * Extra key under which NativePageHandler stores the whole params map in the intent.
     */
    const val HROUTER_PARAMS = "PARAMS"

    const val HROUTER_HOST_NATIVE = "native"
    const val HROUTER_HOST_FLUTTER = "flutter"
    const val HROUTER_HOST_WEB = "web"

    const val HROUTER_TYPE_PAGE = "page"
    const val HROUTER_TYPE_FUNCTION = "func"

    const val HROUTER_NATIVE_BUSINESS_CORE = "core"

    const val HROUTER_SEPARATE = "/"
}
