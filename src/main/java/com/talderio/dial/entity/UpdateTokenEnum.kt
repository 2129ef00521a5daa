/*
 * Integer-coded outcome of a token update, where success is 1 and failure is 2.
 */
package com.talderio.dial.entity

enum class UpdateTokenEnum(val state: Int) {
  SUCCESS(1),  // token更新成功
  FAIL(2),   // token更新失败
}
