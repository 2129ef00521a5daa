/*
 * Serializable dial request; callerID defaults to empty, so decoded JSON may omit it.
 */
package com.talderio.dial.entity

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class DialReq(
  val phoNum: String,
  val called: String,
  val callerID: String = "",
  val userData: JsonObject,
  val sipMsg: Int
)
