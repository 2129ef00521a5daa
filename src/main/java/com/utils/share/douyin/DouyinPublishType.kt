/*
 * Chooses which media object DouyinPublishProxy builds from the asset list.
 */
package com.utils.share.douyin

enum class DouyinPublishType {
    IMAGE, VIDEO, MIX
}
