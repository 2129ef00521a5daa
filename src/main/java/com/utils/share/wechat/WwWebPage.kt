package com.utils.share.wechat

import com.view.sharecompview.ShareEntity

/**
 * 功能描述: 分享网页
 */
data class WwWebPage(val shareEntity: ShareEntity): WwShareBaseParam
