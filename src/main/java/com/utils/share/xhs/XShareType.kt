package com.utils.share.xhs

/**
 * Description 分享类型
 */
enum class XShareType {
    /**
     * Chooses whether share builds an image note or a video note.
     */
    IMAGE, VIDEO
}
