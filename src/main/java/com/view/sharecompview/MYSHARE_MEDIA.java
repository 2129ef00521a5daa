package com.view.sharecompview;

/**
 * Where a share goes.
 */
public enum MYSHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXINMINI,
    QQ,
    QQ_SPACE,
    SINA
}
