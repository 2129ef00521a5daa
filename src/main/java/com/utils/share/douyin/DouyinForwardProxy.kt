/*
 * Turns a DouyinForwardEntity into a Douyin SDK Share.Request that carries exactly one image or
 * one video. dispatch chooses a branch from the forwardType string. handleAssets then downloads
 * the asset, grants the Douyin app read access to the resulting URI, signals the callback and
 * wraps the URI string in an ImageObject or VideoObject. A forwardType other than "image" or
 * "video" gives null rather than an exception.
 */
package com.utils.share.douyin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.bytedance.sdk.open.aweme.base.ImageObject
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.aweme.share.Share
import com.utils.share.douyin.entity.DouyinForwardEntity
import com.utils.share.ext.DownloadSource
import com.utils.share.ext.downloadFileAndReturnUri

object DouyinForwardProxy {

    suspend fun dispatch(
        activity: Activity,
        publish: DouyinForwardEntity,
        downLoadCallback: DouYinApi.AssetsDownLoadCallback
    ): Share.Request? {
        // A missing image or video becomes an empty string, so handleAssets throws
        // IllegalArgumentException instead of dispatch returning null.
        val request =
            publish.forwardType.let {
                when (it) {
                    "image" -> handleAssets(
                        activity, publish.image ?: "",
                        DouyinForwardType.IMAGE, downLoadCallback
                    )

                    "video" -> handleAssets(
                        activity, publish.video ?: "",
                        DouyinForwardType.VIDEO, downLoadCallback
                    )

                    else -> null
                }
            }
        // Set only when a request was built; it names the entry activity given to the SDK.
        request?.callerLocalEntry = "com.utils.share.douyin.douyinapi.DouYinEntryActivity"
        return request
    }

    /**
     * 下载单个资源，授予抖音读取权限，并按类型构建分享请求。
     */
    private suspend fun handleAssets(
        activity: Activity,
        asset: String,
        type: DouyinForwardType,
        downLoadCallback: DouYinApi.AssetsDownLoadCallback
    ): Share.Request {
        if (asset.isEmpty()) throw IllegalArgumentException("分享内容，参数异常，数据为空")

        // The file name is the text after the last slash, for example "a/b/clip.mp4" gives
        // "clip.mp4". A null URI throws IllegalStateException, so done is never called for a
        // failed download.
        val uriPath = downloadFileAndReturnUri(
            activity, asset, asset.substringAfterLast("/"),
            DownloadSource.DOUYIN
        )?.toString() ?: throw IllegalStateException("下载失败")

        // 关键步骤：为抖音应用授予文件URI的访问权限
        activity.grantUriPermission(
            "com.ss.android.ugc.aweme", // 抖音移动应用包名
            Uri.parse(uriPath),
            Intent.FLAG_GRANT_READ_URI_PERMISSION // 授予读取权限
        )
        downLoadCallback.done()
        val request = Share.Request().apply {
            mMediaContent = MediaContent().apply {
                mMediaObject = when (type) {
                    DouyinForwardType.IMAGE -> ImageObject().apply {
                        mImagePaths = arrayListOf(uriPath)
                    }

                    DouyinForwardType.VIDEO -> VideoObject().apply {
                        mVideoPaths = arrayListOf(uriPath)
                    }
                }
            }
        }
        return request
    }
}
