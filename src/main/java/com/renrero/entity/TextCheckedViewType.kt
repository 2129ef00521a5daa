/*
 * Three enum constants with no data, used as tags for checkable text views.
 */
package com.renrero.entity

enum class TextCheckedViewType {

    MUTE,
    BLUETOOTH,
    HANDS_FREE

}
