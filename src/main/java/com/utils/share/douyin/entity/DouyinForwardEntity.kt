package com.utils.share.douyin.entity

import java.io.Serializable

/**
 * 转发数据，type(forwardType)为forward时，传入的数据结构
 *
 * @property forwardType 类型，目前有2种，image、video(image图集,video视频), 如填写则设置对应的字段
 * @property image 当forwardType为image时，需填写此字段
 * @property video 当forwardType为video时，需填写此字段
 * @property hashTag 话题标签，数组，选填
 * @property title 标题，选填
 * @property shareId 分享id，选填
 * @property poiId 地点id，选填
 */
data class DouyinForwardEntity(
    var forwardType: String? = "",
    var image: String? = "",
    var video: String? = "",
    var hashTag: List<String>? = listOf(),
    var title: String? = "",
    var shareId: String? = "",
    var poiId: String? = ""
) : Serializable
