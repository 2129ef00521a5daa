/*
 * Lists the two download source constants that callers choose between.
 */
package com.utils.share.ext

enum class DownloadSource {
    DOUYIN,
    KWAI,
}
