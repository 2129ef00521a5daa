/*
 * Names the three router hosts, each bound to its host string constant.
 */
package com.dortefen.smarthousekeeping.router

enum class RouterHostEnum(var host: String) {
    Native(HRouterConstant.HROUTER_HOST_NATIVE),
    Flutter(HRouterConstant.HROUTER_HOST_FLUTTER),
    Web(HRouterConstant.HROUTER_HOST_WEB),
}
