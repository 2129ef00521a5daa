package com.utils.share.douyin.entity

import java.io.Serializable

/**
 * 朋友数据，type(social)为朋友时，传入的数据结构
 *
 * @property socialType 类型，目前有3种，image、video、webpage(image图片,video视频,webpage网页), 如填写则设置对应的字段
 * @property image 当socialType为image时，需填写此字段
 * @property video 当socialType为video时，需填写此字段
 * @property webpage 当socialType为webpage时，需填写此字段，拥有子对象，所以设置新实体
 */
data class DouyinSocialEntity(
    var socialType: String? = "",
    var image: String? = "",
    var video: String? = "",
    var webpage: DouyinSocialWebpage? = null
): Serializable
