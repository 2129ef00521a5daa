/*
 * Serializable holder for a nullable title and url; either may be missing.
 */
package com.dortefen.smarthousekeeping.bean.video

import java.io.Serializable

data class VideoOperationData(
    val title: String?,
    val url: String?
): Serializable
