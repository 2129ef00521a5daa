package com.talderio.dial.entity

import kotlinx.serialization.Serializable

/**
 * Base of the payloads carried in CtiResponse.data.
 */
@Serializable
open class ResponseData
