/*
 * Gives the current epoch-millisecond timestamp and converts numbers to and from base-62 text.
 */
package com.talderio.dial

import kotlin.math.pow

val timestamp: Long
    get() = System.currentTimeMillis()

// 62 进制编码
private const val CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
private const val SCALE = 62

/**
 * Digits are collected least significant first and then reversed; for example, 62 gives remainder
 * 0, then 1, so the result is "10".
 */
fun encode(num: Long): String {
    val builder = StringBuilder()
    var _num = num
    while (_num > SCALE - 1) {
        builder.append(CHARS[(_num % SCALE).toInt()])
        _num /= SCALE
    }
    builder.append(CHARS[_num.toInt()])
    return builder.reverse().toString().padStart(1, '0')
}

fun decode(str: String): Long {
    val _str = str.replace("^0*", "")
    var value: Long = 0
    for (i in _str.indices) {
        // A character's index in CHARS is its digit value, weighted by 62 raised to its distance
        // from the right.
        val x = CHARS.indexOf(_str[i]).toDouble()
        val y = _str.length - i - 1
        value += (x * SCALE.toDouble().pow(y)).toLong()
    }
    return value
}
