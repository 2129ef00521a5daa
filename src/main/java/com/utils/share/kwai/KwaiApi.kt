/*
 * Shares content to the Kwai app through its open SDK. share turns a string map into a KwaiEntity
 * on the IO dispatcher and builds a request according to its type. It then sends the request and
 * suspends until the SDK listener reports back, and finally delivers a KwaiResult to the caller's
 * callback on the main thread. A failed parse, an unsupported type or a missing type section all
 * end in defaultResult. Every call shares the single lazily built KwaiOpenAPI, and readShare
 * registers its listener before sendReq and removes it after the first response.
 */
package com.utils.share.kwai

import android.app.Activity
import android.content.Context
import android.util.Log

import com.alibaba.fastjson.JSON
import com.distribute.LibraryDistribute
import com.kwai.opensdk.sdk.model.base.BaseReq
import com.kwai.opensdk.sdk.model.base.BaseResp
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig
import com.kwai.opensdk.sdk.model.socialshare.KwaiMediaMessage
import com.kwai.opensdk.sdk.model.socialshare.KwaiWebpageObject
import com.kwai.opensdk.sdk.model.socialshare.ShareMessage
import com.kwai.opensdk.sdk.openapi.IKwaiAPIEventListener
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI
import com.utils.share.ext.createBitmapThumbnail
import com.utils.share.ext.isAppInstalled
import com.utils.share.ext.kwaiMessageFormat
import com.utils.share.kwai.entity.KwaiEntity
import com.utils.share.kwai.entity.KwaiResult

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object KwaiApi {
    interface KwaiCallback {
        fun done(kwaiResult: KwaiResult)
    }

    interface AssetsDownLoadCallback {
        fun done()
    }

    /**
     * Built on first access and reused afterwards; all five config flags are set to false before
     * the API object is created from the application context.
     */
    val kwaiOpenApi by lazy {
        val config = OpenSdkConfig.Builder().apply {
            setGoToMargetAppNotInstall(false)
            setGoToMargetAppVersionNotSupport(false)
            setSetNewTaskFlag(false)
            setSetClearTaskFlag(false)
            setShowDefaultLoading(false)
        }.build()
        KwaiOpenAPI(scope).apply {
            setOpenSdkConfig(config)
        }
    }
    /**
     * The getter asks LibraryDistribute for the application again on every read, so nothing is
     * cached here.
     */
    private val scope: Context get() = LibraryDistribute.getDistribute().application
    private val defaultResult = KwaiResult("-1", "参数异常")
    /**
     * Serialises the map to JSON and parses it back, so map keys are matched to KwaiEntity fields
     * by name; malformed input throws, and share catches it.
     */
    private fun dataParsing(params: Map<String, String>): KwaiEntity =
        JSON.parseObject(JSON.toJSONString(params), KwaiEntity::class.java)

    /**
     * 分享
     */
    fun share(
        params: Map<String, String>,
        activity: Activity,
        kwaiCallback: KwaiCallback,
        assetsDownLoadCallback: AssetsDownLoadCallback
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val kwaiEntity = dataParsing(params)
                // Types other than PUBLISH and SOCIAL go straight to defaultResult without calling
                // assetsDownLoadCallback.
                val result = when (kwaiEntity.kwaiTypeEnum()) {
                    KwaiType.PUBLISH, KwaiType.SOCIAL -> handleShareRequest(
                        activity,
                        kwaiEntity,
                        assetsDownLoadCallback
                    )

                    else -> defaultResult

                }
                // The callback is invoked on the main thread even though the work runs on IO.
                withContext(Dispatchers.Main) {
                    kwaiCallback.done(result)
                }
            } catch (e: Exception) {
                Log.e("KwaiApi", "Error during sharing: ${e.message}")
                // On any exception both callbacks fire on the main thread, assetsDownLoadCallback
                // first, so callers waiting on assets are released.
                withContext(Dispatchers.Main) {
                    assetsDownLoadCallback.done()
                    kwaiCallback.done(defaultResult)
                }
            }
        }
    }

    /**
     * 分享请求
     */
    private suspend fun handleShareRequest(
        activity: Activity,
        kwaiEntity: KwaiEntity, assetsDownLoadCallback: AssetsDownLoadCallback
    ): KwaiResult {
        val kwaiReq = when (kwaiEntity.kwaiTypeEnum()) {
            // If the publish section is null, kwaiReq becomes null and the method returns
            // defaultResult; otherwise KwaiReqProxy builds the request and receives the download
            // callback.
            KwaiType.PUBLISH -> kwaiEntity.publish?.run {
                KwaiReqProxy.dispatch(this@run, kwaiOpenApi.openAPISessionId, activity,assetsDownLoadCallback)
            }

            KwaiType.SOCIAL -> kwaiEntity.social?.run {
                // 网页分享无需下载素材
                assetsDownLoadCallback.done()
                // The session id is taken from the shared API instance, so this request is tied to
                // the same session the listener in readShare watches.
                ShareMessage.Req(
                ).apply {
                    sessionId = kwaiOpenApi.openAPISessionId
                    transaction = "sharemessage" // transaction用于标识请求
                    setPlatformArray(arrayOf("kwai_app"))
                    val mediaMessage = KwaiMediaMessage()
                    val webpageObject = KwaiWebpageObject().apply { webpageUrl = this@run.webpageUrl }
                    mediaMessage.mediaObject = webpageObject
                    mediaMessage.title = title
                    mediaMessage.description = description
                    mediaMessage.thumbData = createBitmapThumbnail(thumbData)
                    message = mediaMessage
                }
            }

            else -> null
        }
        // readShare only ever resumes with Result.success, so getOrDefault falls back only if that
        // changes; a null request also yields defaultResult.
        return kwaiReq?.let { readShare(activity, it).getOrDefault(defaultResult) } ?: defaultResult
    }

    /**
     * 发送请求并等待快手回调结果
     */
    private suspend fun <T : BaseReq> readShare(
        activity: Activity,
        request: T
    ) =
        suspendCancellableCoroutine<Result<KwaiResult>> { continuation ->
            kwaiOpenApi.addKwaiAPIEventListerer(object : IKwaiAPIEventListener {
                override fun onRespResult(baseResp: BaseResp) {
                    // Only an errorCode of 1 is kept as the state; any other value, for example 0,
                    // is reported as state "-1", while the message still comes from the original
                    // code.
                    val state = if (baseResp.errorCode == 1) baseResp.errorCode else -1
                    val message = baseResp.errorCode.kwaiMessageFormat()
                    val dataList = KwaiResult(state.toString(), message)
                    continuation.resume(Result.success(dataList))
                    // The listener is removed after the first response, so a later request must
                    // register a fresh one.
                    kwaiOpenApi.removeKwaiAPIEventListerer()
                }
            })

            // The listener is added before sending, so a response that arrives immediately is not
            // missed.
            kwaiOpenApi.sendReq(request, activity)
        }

    /**
     * 是否安装快手
     */
    fun isInstalled() = isAppInstalled(scope, "com.smile.gifmaker")
}
