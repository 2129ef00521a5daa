/*
 * Names share destinations; buildScene maps each to a WeChat scene.
 */
package com.utils.share.wechat

/**
 * 功能描述: 分享目标（好友、朋友圈）
 */
enum class WxShareTarget {
    FRIENDS, CIRCLE;
}
