/*
 * Callback surface that a CtiPhone implementation drives. Apart from token updates and device
 * changes, every event arrives as an untyped map whose keys the receiver must read and cast
 * itself.
 */
package com.talderio.dial.phone

/**
 * Events of the SIP layer (CtiPhone), passed as maps: "state" (Int) and "message" for calls and
 * registration, "audioDevices" (a list of maps) for the device list.
 */
interface CtiPhoneEventListener {
    fun onCallEvent(event: Map<String, Any>)

    fun onRegisterEvent(event: Map<String, Any>)

    fun onLogMessage(event: Map<String, Any>)

    /** result 1 when the new token registered, 2 when it failed. */
    fun onUpdateTokenEvent(result: Int, reason: String)

    fun onAudioDevicesListUpdated(event: Map<String, Any>)

    fun onAudioDeviceChanged(devType: Int, devId: String)
}
