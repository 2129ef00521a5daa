package com.utils.share.xhs

import java.io.Serializable

/**
 * 笔记图片。
 */
data class Image(var url: String? = null) : Serializable
