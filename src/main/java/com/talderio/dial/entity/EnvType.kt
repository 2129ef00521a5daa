/*
 * Module-internal environment selector, each constant paired with its lowercase string name.
 */
package com.talderio.dial.entity

internal enum class EnvType(val type: String) {
  TEST("test"), PROD("prod")
}
