/*
 * Serializable share payload; kwaiTypeEnum maps only an exact "publish" or "social" to KwaiType
 * and returns null otherwise.
 */
package com.utils.share.kwai.entity

import com.utils.share.kwai.KwaiType
import java.io.Serializable

class KwaiEntity(
    private var kwaiType: String,
    var social: SocialEntity? = null,
    var publish: PublishEntity? = null
) : Serializable {
    fun kwaiTypeEnum(): KwaiType? = when (kwaiType) {
        "publish" -> KwaiType.PUBLISH
        "social" -> KwaiType.SOCIAL
        else -> null
    }
}
