/*
 * Serializable dial response holding the call ID, typed as a ResponseData subclass.
 */
package com.talderio.dial.entity

import kotlinx.serialization.Serializable

@Serializable
data class DialResult(
  val callId: String
) : ResponseData()
