package com.utils.share.wechat

import com.view.sharecompview.ShareEntity

//分享小程序
data class WwMiniProgram(val shareEntity: ShareEntity) : WwShareBaseParam
