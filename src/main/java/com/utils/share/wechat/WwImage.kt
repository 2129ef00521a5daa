package com.utils.share.wechat

import com.view.sharecompview.ShareEntity

//分享图片
data class WwImage(val shareEntity: ShareEntity) : WwShareBaseParam {}
