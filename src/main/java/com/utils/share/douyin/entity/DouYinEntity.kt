/*
 * Holds the share request data. douyinType picks which one of social, publish or forward applies,
 * and douyinTypeEnum turns that string into a DouyinType.
 */
package com.utils.share.douyin.entity

import com.utils.share.douyin.DouyinType
import java.io.Serializable

/**
 * 抖音数据
 *
 * @property douyinType 抖音参数类型，有3种(social朋友、publish发布、forward转发)，类型靠该字段判别对象
 * @property social 朋友类型
 * @property publish 发布类型
 * @property forward 转发类型
 */
data class DouYinEntity(
    var douyinType: String? = "",
    var social: DouyinSocialEntity? = null,
    var publish: DouyinPublishEntity? = null,
    var forward: DouyinForwardEntity? = null
): Serializable {
    fun douyinTypeEnum(): DouyinType? {
        // Only the exact lowercase strings match. Null, an empty string, or a variant such as
        // "Social" returns null.
        when(douyinType) {
            "social" -> {
                return DouyinType.SOCIAL
            }

            "publish" -> {
                return DouyinType.PUBLISH
            }

            "forward" -> {
                return DouyinType.FORWARD
            }

            else -> {
                return null
            }
        }
    }
}
