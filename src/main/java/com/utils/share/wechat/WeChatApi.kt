/*
 * Turns a share parameter into a WeChat send request for the target chosen at construction.
 * share() checks that WeChat is installed, lets buildReq pick a message kind from the parameter's
 * subtype, and sends the result through the SDK handle registered here. A null request means
 * nothing is sent and the user sees no message.
 */
package com.utils.share.wechat

import android.content.Context
import android.widget.Toast
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 功能描述: 微信分享（网页、图片分享给好友或朋友圈，小程序分享给好友）
 * 缩略图在 IO 线程下载，请求在主线程发出。
 */
class WeChatApi(context: Context, private val shareTarget: WxShareTarget) {

    /**
     * The application context is kept so that the SDK handle and the toasts do not hold an
     * Activity; the given context is used only if applicationContext is null.
     */
    private val mContext: Context = context.applicationContext ?: context

    /**
     * registerApp runs once, here, before any sendReq can reach WeChat through this handle.
     */
    internal val api: IWXAPI = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, true).apply {
        registerApp(WX_APP_ID)
    }

    fun share(param: WxShareBaseParam) {
        if (!api.isWXAppInstalled) {
            Toast.makeText(mContext, "您的手机没有安装微信，请安装", Toast.LENGTH_SHORT).show()
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            // Returning from launch on a null request skips sendReq silently, with no toast.
            val req = withContext(Dispatchers.IO) { buildReq(param) } ?: return@launch
            api.sendReq(req)
        }
    }

    internal fun buildReq(param: WxShareBaseParam): SendMessageToWX.Req? {
        val message: WXMediaMessage
        val type: String
        // The scene comes from the share target for web pages and images. The mini-program branch
        // overwrites it below, so there the target is ignored.
        var scene = buildScene(shareTarget)
        when (param) {
            is WxWebPage -> {
                val entity = param.shareEntity
                message = WXMediaMessage(WXWebpageObject(entity.getmTargetUrl()))
                message.title = entity.getmTitle()
                message.description = entity.getmContent()
                message.thumbData = thumb(entity.getmThumb(), 32)
                type = "webpage"
            }

            is WxImage -> {
                // An image share needs its picture: a null thumb url or a failed load returns
                // null, and no request is built.
                val bitmap = param.shareEntity.getmThumb()?.let { loadBitmap(it) } ?: return null
                message = WXMediaMessage(WXImageObject(bitmap))
                message.thumbData = createBitmapThumbnail(bitmap, 32)
                type = "img"
            }

            is WxMini -> {
                val entity = param.shareEntity
                val mini = WXMiniProgramObject()
                mini.webpageUrl = entity.getmTargetUrl()
                mini.userName = entity.getmUserName()
                mini.path = entity.getmPath()
                // A null type string is passed on as an empty string.
                mini.miniprogramType = buildMiniProgramType(entity.getmType() ?: "")
                message = WXMediaMessage(mini)
                message.title = entity.getmTitle()
                message.description = entity.getmContent()
                message.thumbData = thumb(entity.getmThumb(), 128)
                type = "miniProgram"
                // 小程序只能分享给好友
                scene = SendMessageToWX.Req.WXSceneSession
            }

            else -> return null
        }
        return SendMessageToWX.Req().apply {
            transaction = buildTransaction(type)
            this.message = message
            this.scene = scene
        }
    }

    /**
     * An empty or null url gives no thumbnail rather than an error, and a failed load also gives
     * null. maxSize is passed straight to createBitmapThumbnail.
     */
    private fun thumb(url: String?, maxSize: Int): ByteArray? =
        if (url.isNullOrEmpty()) null else loadBitmap(url)?.let { createBitmapThumbnail(it, maxSize) }

    companion object {
        const val WX_APP_ID = "YOUR_WX_APP_ID"
    }
}
