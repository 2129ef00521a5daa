/*
 * Holds one gallery image's local file path and whether it is checked.
 */
package com.media

class SelectImageBean {
    var thumbnail: String? = null
    var localImageUrl: String? = null
    var isChecked: Boolean = false
}
