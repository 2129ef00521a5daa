package com.dortefen.huangye.route.annotation

/**
 * Marks a page reachable as "hysjt://native/page/core/<key>"; the route managers' nativePageMapping
 * holds the key with the class name.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RouterPage(val key: String)
