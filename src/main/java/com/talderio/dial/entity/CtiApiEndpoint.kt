package com.talderio.dial.entity

/**
 * Each endpoint keeps a path that fullPath appends to sdkConfig.apiUrl.
 */
enum class CtiApiEndpoint(private val path: String) {
    PhoOut("/agent/phoOut");

    fun fullPath(): String = "${sdkConfig.apiUrl}$path"
}
