/*
 * Mutable holder for the SIP address and API base URL, both reassignable.
 */
package com.talderio.dial.entity

class SdkConfig(
  var sipUrl: String,
  var apiUrl: String
)
