/*
 * Response wrapper around one optional VideoOperationData; null data hides the entry view.
 */
package com.dortefen.smarthousekeeping.bean.video

import java.io.Serializable

data class VideoOperationResult(
    val data: VideoOperationData?
): Serializable
