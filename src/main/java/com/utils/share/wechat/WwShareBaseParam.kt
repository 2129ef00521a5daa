package com.utils.share.wechat

//分享的对象接口
interface WwShareBaseParam
