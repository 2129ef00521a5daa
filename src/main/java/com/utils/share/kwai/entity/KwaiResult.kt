package com.utils.share.kwai.entity

/**
 * 快手分享结果：code "1" 成功，其余失败。
 */
data class KwaiResult(val code: String, val message: String)
