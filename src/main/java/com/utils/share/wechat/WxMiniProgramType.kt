package com.utils.share.wechat

/**
 * 功能描述: 开启的小程序版本
 *
 * 正式版为0，测试版为1，体验版为2
 * 注意参数大写
 */
enum class WxMiniProgramType {
    /**
     * Names are matched exactly and case-sensitively; unmatched strings fall back to RELEASE.
     */
    RELEASE, TEST, PREVIEW;
}
