/*
 * Serializable share payload whose title, content, images and video/cover URLs XhsApi reads.
 */
package com.utils.share.xhs

import java.io.Serializable

data class XhsShareEntity(
    val type: String?,
    val title: String?,
    val content: String?,
    val images: List<Image>?,
    val videoUrl: String?,
    val coverUrl: String?
) : Serializable
