/*
 * Three audio output routes, each paired with a distinct fixed integer in value.
 */
package com.renrero.entity

enum class AudioDeviceType(val value: Int) {

    EARPHONE(2),
    LOUDSPEAKER(3),
    BLUETOOTH(4)

}
