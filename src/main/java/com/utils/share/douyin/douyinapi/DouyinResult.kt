package com.utils.share.douyin.douyinapi

/**
 * 抖音分享结果：code "1" 成功，"-1" 失败。
 */
data class DouyinResult(val code: String, val message: String)
