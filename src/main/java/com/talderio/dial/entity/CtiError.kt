package com.talderio.dial.entity

/**
 * Error kinds passed to the listener callbacks, each with a numeric code; OK (0) means success.
 */
enum class CtiError(val code: Int) {
    OK(0),
    PARAM_ERROR(1),
    NETWORK_ERROR(2),
    PERMISSION_ERROR(3),
    PASSWORD_ERROR(4),
    API_CALL_ERROR(5),
    API_CODE_ERROR(6),
    STATE_ERROR(7),
    SIP_ERROR(8)
}
