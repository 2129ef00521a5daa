/*
 * Serializable media lists for publishing; KwaiReqProxy treats a null list like an empty one.
 */
package com.utils.share.kwai.entity

import java.io.Serializable

data class PublishEntity(
    var images: List<String>? = emptyList(),
    var hashTag: List<String>? = emptyList(),
    var videos: List<String>? = emptyList(),
) : Serializable
