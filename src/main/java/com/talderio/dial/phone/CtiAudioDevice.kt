package com.talderio.dial.phone

/**
 * An audio device as the SIP layer reports it: devType is the device type code (2 earpiece,
 * 3 loudspeaker, 4/5 Bluetooth, 9/10 headset), capabilities 1 record, 2 play, 3 both.
 */
data class CtiAudioDevice(val devType: Int, val devId: String, val capabilities: Int)
