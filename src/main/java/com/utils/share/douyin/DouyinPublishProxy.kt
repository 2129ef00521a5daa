/*
 * Builds a Douyin SDK Share.Request from a DouyinPublishEntity that may carry several images,
 * several videos or both. dispatch maps publishType "images", "videos" or "mix" to a
 * DouyinPublishType and the matching list, treating a null list as empty. handleAssets downloads
 * the whole list with downloadMultipleFilesToUri and grants the Douyin app read access to each
 * URI. It then calls the callback's done and wraps the URI strings in an ImageAlbumObject,
 * VideoObject or MixObject. Any other publishType returns null.
 */
package com.utils.share.douyin

import android.app.Activity
import android.content.Intent
import com.bytedance.sdk.open.aweme.base.ImageAlbumObject
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.MixObject
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.aweme.share.Share
import com.utils.share.douyin.entity.DouyinPublishEntity
import com.utils.share.ext.DownloadSource
import com.utils.share.ext.downloadMultipleFilesToUri

object DouyinPublishProxy {

    suspend fun dispatch(
        activity: Activity,
        publish: DouyinPublishEntity,
        downLoadCallback: DouYinApi.AssetsDownLoadCallback
    ): Share.Request? {
        val images = publish.images ?: emptyList()
        val videos = publish.videos ?: emptyList()
        // For "mix", images come before videos. Two images and one video give [img1, img2, vid1],
        // and the MixObject paths keep that order.
        val dataList = images + videos

        val request =
            publish.publishType.let {
                when (it) {
                    "images" -> handleAssets(
                        activity, images,
                        DouyinPublishType.IMAGE, downLoadCallback
                    )

                    "videos" -> handleAssets(
                        activity,
                        videos,
                        DouyinPublishType.VIDEO,
                        downLoadCallback
                    )

                    "mix" -> handleAssets(
                        activity,
                        dataList,
                        DouyinPublishType.MIX,
                        downLoadCallback
                    )

                    else -> null
                }
            }
        // Set only on a non-null request; it names the entry activity given to the SDK.
        request?.callerLocalEntry = "com.utils.share.douyin.douyinapi.DouYinEntryActivity"

        return request
    }

    /**
     * 下载全部资源，授予抖音读取权限，并按类型构建分享请求。
     */
    private suspend fun handleAssets(
        activity: Activity,
        assets: List<String>,
        type: DouyinPublishType,
        downLoadCallback: DouYinApi.AssetsDownLoadCallback
    ): Share.Request {
        // An empty list is rejected here, including a null list turned empty by dispatch. So a
        // "videos" entity with no videos throws rather than returning null.
        if (assets.isEmpty()) throw IllegalArgumentException("分享内容，参数异常，数据为空")

        // Each URI is checked and granted in list order. The first null URI throws
        // IllegalStateException, which stops the mapping, so later URIs get no grant and done is
        // not called.
        val uriPaths =
            downloadMultipleFilesToUri(activity, assets, DownloadSource.DOUYIN)
                .map { filUri ->
                    filUri ?: throw IllegalStateException("下载失败")
                    // 关键步骤：为抖音应用授予文件URI的访问权限
                    activity.grantUriPermission(
                        "com.ss.android.ugc.aweme", // 抖音移动应用包名
                        filUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION // 授予读取权限
                    )
                    filUri.toString()
                }

        downLoadCallback.done()

        val request = Share.Request().apply {
            mMediaContent = MediaContent().apply {
                mMediaObject = when (type) {
                    DouyinPublishType.IMAGE -> ImageAlbumObject().apply {
                        mImagePaths = ArrayList(uriPaths)
                    }

                    DouyinPublishType.VIDEO -> VideoObject().apply {
                        mVideoPaths = ArrayList(uriPaths)
                    }

                    DouyinPublishType.MIX -> MixObject().apply {
                        this.mMediaPaths = ArrayList(uriPaths)
                    }
                }
            }
        }
        return request
    }
}
