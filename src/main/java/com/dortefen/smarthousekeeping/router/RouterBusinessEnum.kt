/*
 * Enumerates router business segments; CORE carries the core string.
 */
package com.dortefen.smarthousekeeping.router

enum class RouterBusinessEnum(var business: String) {
    CORE(HRouterConstant.HROUTER_NATIVE_BUSINESS_CORE)

}
