/*
 * Shares a note to Xiaohongshu through its SDK and reports the outcome through XhsCallback. The
 * first share call reads the lazy registerStatus, which registers the app once and blocks until
 * the SDK answers. share then checks that the app is installed and new enough. It builds an image
 * or video XhsNote from xhsShareEntity according to shareType, hands it to the SDK and installs a
 * result callback that maps success to code "1" and errors to "-1".
 */
package com.utils.share.xhs

import android.content.Context
import android.util.Log
import com.utils.ToastUtils
import com.xingin.xhssharesdk.XhsShareSdkTools
import com.xingin.xhssharesdk.callback.XhsShareCallback
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback
import com.xingin.xhssharesdk.core.XhsShareSdk
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean
import com.xingin.xhssharesdk.model.sharedata.XhsNote
import com.xingin.xhssharesdk.model.sharedata.XhsVideoInfo
import com.xingin.xhssharesdk.model.sharedata.XhsVideoResourceBean
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import kotlin.coroutines.resume

class XhsApi(
    val context: Context,
    private val shareType: XShareType = XShareType.IMAGE,
    private val xhsShareEntity: XhsShareEntity
) {
    /**
     * Computed once per instance on first read, so a failed registration stays cached as false and
     * is not retried by this instance.
     */
    private val registerStatus: Boolean by lazy {
        register()
    }

    private fun register(): Boolean {
        var result = false
        // runBlocking holds the calling thread until registerSuspend resumes, so register returns
        // only after the SDK callback has fired.
        runBlocking {
            // 2. 设置全局配置
            val shareGlobalConfig = XhsShareGlobalConfig()
            shareGlobalConfig.setEnableLog(true)
            // 3. 使用 suspendCancellableCoroutine 将回调 API 转换为协程
            registerSuspend(context, "YOUR_XHS_APP_KEY", shareGlobalConfig).onSuccess {
                result = it
            }
        }
        return result
    }

    /**
     * 注册小红书并将结果包装在一个 `Result` 类型中，以实现协程安全
     */
    private suspend fun registerSuspend(
        context: Context,
        key: String,
        globalConfig: XhsShareGlobalConfig
    ): Result<Boolean> = suspendCancellableCoroutine { continuation ->
        XhsShareSdk.registerApp(context, key, globalConfig, object : XhsShareRegisterCallback {
            override fun onSuccess() {
                continuation.resume(Result.success(true))
            }

            override fun onError(errorCode: Int, errorMessage: String?, cause: Exception?) {
                Log.e(TAG, "onError --> errorCode: $errorCode, errorMessage: $errorMessage")
                // Errors resume with a failure instead of throwing, and a null cause is replaced
                // by a generic RuntimeException.
                continuation.resume(Result.failure(cause ?: RuntimeException("Unknown registration error")))
            }
        })
    }

    /**
     * 分享
     */
    fun share(xhsCallback: XhsCallback) {
        if (!registerStatus) {
            Log.e(TAG, "XHS SDK Registration Failed.")
            xhsCallback.done(XhsResult("-1", "分享失败"))
            return
        }
        // 先判断用户是否安装了小红书，是否支持分享
        val checkResult = XhsShareSdkTools.isSupportShareNote(context)
        // Code 0 means sharing is supported; -1 gets the "install" message and any other nonzero
        // code the "update" message, each toasted and passed back with code "-1".
        if (checkResult.checkResultCode != 0) {
            val message = if (checkResult.checkResultCode == -1) {
                "请安装小红书后重试"
            } else {
                "当前小红书版本过低，请更新后重试"
            }
            ToastUtils.showToast(message)
            xhsCallback.done(XhsResult("-1", message))
            return
        }

        // The entity's own type field is not read here; the constructor's shareType alone picks
        // the note layout.
        val content = when (shareType) {
            XShareType.IMAGE -> buildImageNote()
            XShareType.VIDEO -> buildVideoNote()
        }
        // 发起分享
        XhsShareSdk.shareNote(context, content)

        // 设置分享结果回调
        XhsShareSdk.setShareCallback(object : XhsShareCallback {
            override fun onSuccess(shareSessionId: String?) {
                xhsCallback.done(XhsResult("1", "分享成功"))
            }

            override fun onError(shareSessionId: String, errorCode: Int, errorMsg: String, cause: Throwable?) {
                xhsCallback.done(XhsResult("-1", "分享失败"))
            }

            override fun onError2(
                shareSessionId: String,
                newErrorCode: Int,
                oldErrorCode: Int,
                errorMsg: String,
                cause: Throwable?
            ) {
                xhsCallback.done(XhsResult("-1", "分享失败"))
                // After reporting failure, this delegates to the interface's default onError2.
                super.onError2(shareSessionId, newErrorCode, oldErrorCode, errorMsg, cause)
            }
        })
    }

    /**
     * 构建图文分享内容
     */
    private fun buildImageNote(): XhsNote {
        val note = XhsNote()
        note.setTitle(xhsShareEntity.title)
        note.setContent(xhsShareEntity.content)
        // A null or empty image list yields a null imageInfo; otherwise each Image url becomes one
        // resource bean, in list order.
        val imageInfo = xhsShareEntity.images.takeIf { it?.isNotEmpty() == true }?.let { list ->
            XhsImageInfo(list.map { XhsImageResourceBean.fromUrl(it.url) })
        }
        note.setImageInfo(imageInfo)
        return note
    }

    /**
     * 构建视频笔记分享内容
     */
    private fun buildVideoNote(): XhsNote {
        val note = XhsNote()
        note.setTitle(xhsShareEntity.title)
        note.setContent(xhsShareEntity.content)
        note.setVideoInfo(
            XhsVideoInfo(
                XhsVideoResourceBean.fromUrl(xhsShareEntity.videoUrl),
                XhsImageResourceBean.fromUrl(xhsShareEntity.coverUrl)
            )
        )
        return note
    }

    // 将JSONArray解析为List<XhsImageResourceBean>
    private fun parseJsonArrayToImageResourceList(jsonString: String): List<XhsImageResourceBean> {
        // Input such as [{"url":"a"},{"url":"b"}] gives two beans in that order; a non-object
        // element or a missing "url" key throws JSONException.
        val jsonArray = JSONArray(jsonString)
        return (0 until jsonArray.length()).map { index ->
            val jsonObject = jsonArray.getJSONObject(index)
            val url = jsonObject.getString("url")
            XhsImageResourceBean.fromUrl(url)
        }
    }

    interface XhsCallback {
        fun done(xhsResult: XhsResult)
    }

    companion object {
        const val TAG = "XhsApi"
    }
}
