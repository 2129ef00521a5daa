/*
 * Shared module-internal SdkConfig instance, exposed to Java through the SdkConfigKt facade class.
 */
@file:JvmName("SdkConfigKt")

package com.talderio.dial.entity

internal val sdkConfig = SdkConfig(
  sipUrl = "sip.dialer.example:5091",
  apiUrl = "https://api.dialer.example/interface/v2"
)
