/*
 * Callback through which a grid cell reports the position that was tapped.
 */
package com.media

interface OnImageItemClickListener {

    fun onImageItemClick(index: Int)
}
