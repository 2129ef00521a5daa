/*
 * Builds a Kwai open-SDK share request from a publish entity: image and video URLs are downloaded
 * to local URIs, the download callback is signalled, a request type is picked from the image and
 * video counts, and the package resolved from that request is granted read access to each URI. The
 * four private builders fill the same fields and differ only in request class and transaction
 * label. dispatch is a suspend function, so it must be called from a coroutine.
 */
package com.utils.share.kwai

import android.app.Activity
import android.content.Intent
import com.kwai.opensdk.sdk.model.base.BaseReq
import com.kwai.opensdk.sdk.model.postshare.MultiMediaClip
import com.kwai.opensdk.sdk.model.postshare.MultiPictureEdit
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo
import com.kwai.opensdk.sdk.model.postshare.SinglePictureEdit
import com.kwai.opensdk.sdk.model.postshare.SingleVideoEdit
import com.kwai.opensdk.sdk.utils.KwaiPlatformUtil
import com.utils.share.ext.DownloadSource
import com.utils.share.ext.downloadMultipleFilesToUri
import com.utils.share.kwai.entity.PublishEntity

object KwaiReqProxy {

    /**
     * Platform array set on every request built below.
     */
    private val platform = arrayOf("kwai_app")

    suspend fun dispatch(
        publishEntity: PublishEntity,
        openAPISessionId: String,
        activity: Activity,
        assetsDownLoadCallback: KwaiApi.AssetsDownLoadCallback
    ): BaseReq {
        // Images are added before videos, so the downloaded list keeps that order; e.g. images [a,
        // b] and videos [v] give [a, b, v].
        val assets = ArrayList<String>().apply {
            addAll(publishEntity.images ?: emptyList())
            addAll(publishEntity.videos ?: emptyList())
        }

        val downloadedUris = downloadMultipleFilesToUri(activity, assets, DownloadSource.KWAI)
        // A null URI stops dispatch with IllegalStateException before the callback runs, so every
        // entry here is a URI string.
        val downloadedAssets = ArrayList(downloadedUris.map { (it ?: throw IllegalStateException("下载失败")).toString() })
        assetsDownLoadCallback.done()

        val images = publishEntity.images ?: emptyList()
        val videos = publishEntity.videos ?: emptyList()

        // The choice uses the entity's lists, not the downloads: both kinds present, several
        // videos, or nothing at all each give MultiMediaClip; e.g. 1 image plus 1 video gives
        // MultiMediaClip, and 3 images give MultiPictureEdit.
        val req = when {
            images.isNotEmpty() &&
                    videos.isNotEmpty() -> buildMultiMediaClipReq(openAPISessionId, downloadedAssets)

            images.size == 1 -> buildSinglePictureEditReq(openAPISessionId, downloadedAssets)
            images.size > 1 -> buildMultiPictureEditReq(openAPISessionId, downloadedAssets)

            videos.size == 1 -> buildSingleVideoEditReq(openAPISessionId, downloadedAssets)
            videos.size > 1 -> buildMultiMediaClipReq(openAPISessionId, downloadedAssets)

            else -> buildMultiMediaClipReq(openAPISessionId, downloadedAssets)
        }

        // 授予 KWAI 包名临时 URI 读取权限
        downloadedUris.forEach { uri ->
            uri?.let {
                // The package is resolved from the built request, so this step has to come after
                // the request is chosen.
                activity.grantUriPermission(
                    KwaiPlatformUtil.getPackageNameByReq(activity, req),
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
        }

        return req
    }


    /**
     * Receives every downloaded asset, videos included, whatever the parameter is called.
     */
    private fun buildSinglePictureEditReq(openAPISessionId: String, images: ArrayList<String>): SinglePictureEdit.Req =
        SinglePictureEdit.Req().apply {
            sessionId = openAPISessionId
            setPlatformArray(platform)
            transaction = "SinglePictureEdit"
            mediaInfo = PostShareMediaInfo()
            mediaInfo.mMultiMediaAssets = images
        }

    private fun buildMultiPictureEditReq(openAPISessionId: String, images: ArrayList<String>): MultiPictureEdit.Req = MultiPictureEdit.Req().apply {
        sessionId = openAPISessionId
        setPlatformArray(platform)
        transaction = "MultiPictureEdit"
        mediaInfo = PostShareMediaInfo()
        mediaInfo.mMultiMediaAssets = images
    }

    private fun buildSingleVideoEditReq(openAPISessionId: String, images: ArrayList<String>): SingleVideoEdit.Req = SingleVideoEdit.Req().apply {
        sessionId = openAPISessionId
        setPlatformArray(platform)
        transaction = "SingleVideoEdit"
        mediaInfo = PostShareMediaInfo()
        mediaInfo.mMultiMediaAssets = images
    }

    private fun buildMultiMediaClipReq(openAPISessionId: String, images: ArrayList<String>): MultiMediaClip.Req = MultiMediaClip.Req().apply {
        sessionId = openAPISessionId
        setPlatformArray(platform)
        transaction = "MultiMediaClip"
        mediaInfo = PostShareMediaInfo()
        mediaInfo.mMultiMediaAssets = images
    }
}
