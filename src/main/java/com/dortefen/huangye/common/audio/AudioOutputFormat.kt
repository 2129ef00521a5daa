/*
 * Lists the container formats for recordings; M4A is the only one.
 */
package com.dortefen.huangye.common.audio

/**
 * Container format of an audio recording.
 */
enum class AudioOutputFormat {
    AudioOutputFormatM4a
}
