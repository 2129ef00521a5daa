/*
 * Error kinds keyed by integer code; INVALID_TOKEN, code 1, is the only one.
 */
package com.talderio.dial.entity

enum class ErrorType(val code: Int) {
  INVALID_TOKEN(1)
}
