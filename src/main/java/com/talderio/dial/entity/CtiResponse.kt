package com.talderio.dial.entity

import kotlinx.serialization.Serializable

/**
 * API reply envelope that postForObj decodes; data is null when the reply leaves it out.
 */
@Serializable
data class CtiResponse<T>(val code: Int, val message : String, val data: T? = null)
