package com.utils.share.douyin.entity

import java.io.Serializable

/**
 * 发布数据，type(publish)为发布时，传入的数据结构
 *
 * @property publishType 类型，目前有2种，image、video(image图集,video视频), 如填写则设置对应的字段
 * @property images 当publishType为image时，需填写此字段
 * @property videos 当publishType为video时，需填写此字段
 * @property hashTag 话题标签，数组，选填
 * @property title 标题，选填
 * @property shareId 分享id，选填
 * @property poiId 地点id，选填
 */
data class DouyinPublishEntity(
    var publishType: String? = "",
    var images: List<String>? = listOf(),
    var videos: List<String>? = listOf(),
    var hashTag: List<String>? = listOf(),
    var title: String? = "",
    var shareId: String? = "",
    var poiId: String? = ""
) : Serializable
