/*
 * Immutable holder of seven string fields for a voice call; Kotlin generates equals, hashCode,
 * toString and copy.
 */
package com.renrero.entity

data class VoiceCallParams(
    val userName: String,
    val phoneNumber: String,
    val voiceCallNumber: String,
    val voiceCallToken: String,
    val voiceCallVccId: String,
    val voiceCallUserData: String,
    val voiceCallCallerId: String
)
