package com.dortefen.huangye.route.annotation

/**
 * Marks a method (context, callBack, params) reachable as "hysjt://native/func/core/<key>"; the route
 * managers' nativeFunctionMapping holds the key with "class#method".
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class RouterFunction(val key: String)
