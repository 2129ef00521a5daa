package com.utils.share.wechat

/**
 * 功能描述: 微信的基础分享参数
 */
interface WxShareBaseParam {
}
