/*
 * Three share kinds, PUBLISH, SOCIAL and FORWARD, carrying no data.
 */
package com.utils.share.douyin

enum class DouyinType {
    PUBLISH, SOCIAL, FORWARD
}
