/*
 * Builds a ShareToContact.Request for sending an image, a video or a web link to a Douyin contact.
 * dispatch routes on socialType: "image" and "video" go to handleMediaShare, which downloads one
 * file, grants the Douyin app read access to its URI, signals the callback and wraps the URI in an
 * ImageObject or VideoObject. "webpage" goes to handleWebPageShare, which downloads nothing and
 * fills a ContactHtmlObject from the webpage fields. An unknown socialType throws
 * IllegalArgumentException, while the forward and publish proxies return null in that case.
 */
package com.utils.share.douyin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.bytedance.sdk.open.aweme.base.ImageObject
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.douyin.ShareToContact
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject
import com.utils.share.douyin.entity.DouyinSocialEntity
import com.utils.share.douyin.entity.DouyinSocialWebpage
import com.utils.share.ext.DownloadSource
import com.utils.share.ext.downloadFileAndReturnUri

object DouyinSocialProxy {

    // 按分享类型分发
    suspend fun dispatch(
        activity: Activity,
        douyinSocialEntity: DouyinSocialEntity,
        downLoadCallback: DouYinApi.AssetsDownLoadCallback
    ): ShareToContact.Request? {

        val request = when (douyinSocialEntity.socialType) {
            "image", "video" -> handleMediaShare(activity, douyinSocialEntity, downLoadCallback)
            "webpage" -> handleWebPageShare(douyinSocialEntity.webpage, downLoadCallback)
            else -> throw IllegalArgumentException("不支持的分享类型")
        }
        // The request is null only when "webpage" arrives without a webpage object. In that case
        // no entry activity is set and the caller receives null.
        request?.callerLocalEntry = "com.utils.share.douyin.douyinapi.DouYinEntryActivity"
        return request
    }

    // 处理图片或视频分享
    private suspend fun handleMediaShare(
        activity: Activity,
        entity: DouyinSocialEntity,
        downLoadCallback: DouYinApi.AssetsDownLoadCallback
    ): ShareToContact.Request {
        // mediaPath must be non-null, or the !! assertion below throws
        // NullPointerException.
        val mediaPath = if (entity.socialType == "image") entity.image else entity.video

        val uriPath = downloadFileAndReturnUri(
            activity, mediaPath!!,
            mediaPath.substringAfterLast("/"),
            DownloadSource.DOUYIN
        )?.toString() ?: throw IllegalStateException("下载失败")

        // 关键步骤：为抖音应用授予文件URI的访问权限
        activity.grantUriPermission(
            "com.ss.android.ugc.aweme", // 抖音移动应用包名
            Uri.parse(uriPath),
            Intent.FLAG_GRANT_READ_URI_PERMISSION // 授予读取权限
        )
        // Reached only after both the download and the grant succeed; a thrown failure skips it.
        downLoadCallback.done()

        val request = ShareToContact.Request().apply {
            mMediaContent = MediaContent().apply {
                // dispatch lets only "image" or "video" reach this method, so the else branch
                // always means video.
                mMediaObject = when (entity.socialType) {
                    "image" -> ImageObject().apply {
                        mImagePaths = arrayListOf(uriPath)
                    }

                    else -> VideoObject().apply {
                        mVideoPaths = arrayListOf(uriPath)
                    }
                }
            }
        }

        return request
    }

    private fun handleWebPageShare(
        entity: DouyinSocialWebpage?,
        downLoadCallback: DouYinApi.AssetsDownLoadCallback
    ): ShareToContact.Request? {
        // Returning here skips done, so the callback is not signalled when the webpage object is
        // missing.
        entity ?: return null
        // done is called even though nothing was downloaded, so the caller sees the same signal as
        // for a media share.
        downLoadCallback.done()
        val request = ShareToContact.Request().apply {
            htmlObject = ContactHtmlObject().apply {
                setHtml(entity.linkUrl)
                setTitle(entity.title)
                setDiscription(entity.description)
                setThumbUrl(entity.linkCoverUrl)

            }
        }

        return request
    }

}
