/*
 * Serializable social share fields, all required non-null strings.
 */
package com.utils.share.kwai.entity

import java.io.Serializable

data class SocialEntity(
    val title: String,
    val description: String,
    val webpageUrl: String,
    val thumbData: String
) : Serializable
