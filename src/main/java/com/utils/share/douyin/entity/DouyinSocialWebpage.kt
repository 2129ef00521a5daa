/*
 * Serializable webpage-share payload: title, link, description and cover image URL, each nullable
 * and defaulting to empty.
 */
package com.utils.share.douyin.entity

import java.io.Serializable

data class DouyinSocialWebpage(
    var title         :String? = "",     // 网页分享标题
    var linkUrl      :String? = "", // 网页链接
    var description   :String? = "",  // 网页分享的描述
    var linkCoverUrl:String? = ""       // 封面图url
): Serializable
