package com.utils.share.wechat

import com.view.sharecompview.MYSHARE_MEDIA
import com.view.sharecompview.ShareEntity

/**
 * 功能描述: 分享图片
 */
data class WxImage(val shareMedia: MYSHARE_MEDIA, val shareEntity: ShareEntity): WxShareBaseParam
