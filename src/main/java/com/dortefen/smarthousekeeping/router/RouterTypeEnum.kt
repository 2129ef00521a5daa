/*
 * type is a var, so reassigning it changes the value for every user.
 */
package com.dortefen.smarthousekeeping.router

/**
 * Type segment of a route, matching the HROUTER_TYPE_* constants.
 */
enum class RouterTypeEnum(var type: String) {
    PAGE(HRouterConstant.HROUTER_TYPE_PAGE),
    FUNC(HRouterConstant.HROUTER_TYPE_FUNCTION),
}
