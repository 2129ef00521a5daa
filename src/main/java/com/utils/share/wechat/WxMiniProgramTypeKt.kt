/*
 * Looks up an enum constant by exact name, yielding null when no constant matches.
 */
@file:JvmName("WxMiniProgramTypeKt")

package com.utils.share.wechat

/**
 * 功能描述: 内联函数：根据名称获取一个枚举值，名称不存在时返回null
 */
inline fun <reified T : Enum<T>> valuesOf(type: String): T? {
    return try {
        enumValueOf<T>(type)
    } catch (e: IllegalArgumentException) {
        null
    }
}
