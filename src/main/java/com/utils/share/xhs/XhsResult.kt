package com.utils.share.xhs

/**
 * 小红书分享结果：code "1" 成功，"-1" 失败。
 */
data class XhsResult(val code: String, val message: String)
