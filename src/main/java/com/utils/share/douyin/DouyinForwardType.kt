/*
 * Chooses which single-asset media object DouyinForwardProxy builds.
 */
package com.utils.share.douyin

enum class DouyinForwardType {
    IMAGE, VIDEO
}
