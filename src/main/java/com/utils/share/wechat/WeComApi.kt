/*
 * Sends image, link and mini-program messages to the WeCom app through an IWWAPI client. share()
 * first maps a business line to a schema, corp id and agent id via changeBusiness, registers that
 * schema with the client, then dispatches on the concrete WwShareBaseParam subtype to one of three
 * private senders. Those three fields are mutable and shared, so each send uses whatever the
 * latest share() call set. The image and mini-program senders load their thumbnail in a
 * main-thread coroutine, fetching remote ones on the IO dispatcher, so those messages go out after
 * share() has returned.
 */
package com.utils.share.wechat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log
import com.tencent.wework.api.IWWAPI
import com.tencent.wework.api.WWAPIFactory
import com.tencent.wework.api.model.WWMediaImage
import com.tencent.wework.api.model.WWMediaLink
import com.tencent.wework.api.model.WWMediaMiniProgram
import com.tencent.wework.api.model.WWSimpleRespMessage
import com.utils.CompressImageUtil
import com.utils.FileUtils
import com.utils.LogUtils
import com.utils.ToastUtils
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each instance creates its own IWWAPI client from the given context and reuses it for every
 * share.
 */
class WeComApi(context: Context) {

    internal var mContext = context

    internal var iwwapi: IWWAPI? = null
    internal var appPkg: String = ""
    internal var appName: String = ""
    private var schema: String = ""
    internal var appId: String = ""
    internal var agentId: String = ""


    init {

        iwwapi = WWAPIFactory.createWWAPI(mContext)

        // Package and label name are attached to every outgoing message as appPkg and appName.
        appPkg = mContext.packageName
        appName = mContext.getString(mContext.applicationInfo.labelRes)
        schema = "YOUR_WECOM_SCHEMA_1"
        appId = "YOUR_WECOM_CORP_ID"
        agentId = "YOUR_WECOM_AGENT_ID_1"
    }

    fun share(tradeLine: String, wwShareBaseParam: WwShareBaseParam) {
        val api = iwwapi
        if (api == null) return

        // An empty business line becomes "1"; other unknown values reach the else branch of
        // changeBusiness, which picks the same values as "1".
        val tradeLine_ = if (tradeLine.isEmpty()) "1" else tradeLine

        changeBusiness(tradeLine_)
        Log.e("-----", "schema:$schema")
        Log.e("-----", "appId:$appId")
        Log.e("-----", "agentId:$agentId")


        // Registration uses the schema just chosen by changeBusiness, so it must stay after that
        // call.
        api.registerApp(schema)
        // Only exceptions raised while dispatching synchronously land in this catch; the
        // coroutines launched by the image and mini-program senders run later, outside it. A
        // subtype without a branch here is ignored.
        try {
            when (wwShareBaseParam) {
                is WwImage -> {
                    shareImage(wwShareBaseParam)
                }
                is WwWebPage -> {
                    shareWebPage(wwShareBaseParam)
                }
                is WwMiniProgram -> {
                    shareMiniProgram(wwShareBaseParam)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun shareImage(wwImage: WwImage) {
        val api = iwwapi ?: return
        // Each sender checks for the app first and shows a toast instead of sending when it is
        // absent.
        if (!api.isWWAppInstalled) {//没有安装企业微信
            ToastUtils.showToast(mContext.getString(com.pririlia.R.string.wwChat_not_install))
            return
        }

        // An empty thumbnail skips the IO load and uses the bundled iv_logo resource instead.
        CoroutineScope(Dispatchers.Main).launch {

            //加载远程路径转换为bitmap
            mBitmap = if (wwImage.shareEntity.getmThumb().isNullOrEmpty()) BitmapFactory.decodeResource(
                mContext.resources,
                com.pririlia.R.mipmap.iv_logo
            ) else withContext(Dispatchers.IO) {
                loadBitmap(wwImage.shareEntity.getmThumb())
            }

            try {
                val cachePath = FileUtils.getCacheDirectory(mContext, "").path
                LogUtils.e("dev path == ", cachePath)
                // The target path is the cache directory plus the current time in milliseconds and
                // ".jpg", giving a new name per share.
                val thumbnailFile = getThumbnailFile(
                    File(
                        cachePath
                                + File.separator
                                + System.currentTimeMillis().toString()
                                + ".jpg"
                    )
                )
                val filePath = thumbnailFile?.path
                LogUtils.e("dev filePath == ", filePath)

                // Nothing is sent when the bitmap is null; the image message is built and sent
                // from the lambda passed to save2Album, using the thumbnail path, or an empty
                // string if that path is null.
                mBitmap?.let { bitmap ->
                    save2Album(cachePath, bitmap, filePath ?: "") {

                        val img = WWMediaImage()
                        img.filePath = filePath
                        img.appPkg = appPkg
                        img.appName = appName
                        img.appId = appId
                        img.agentId = agentId
                        api.sendMessage(img)
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }


        }


    }

    /**
     * 链接
     */
    private fun shareWebPage(wwWebPage: WwWebPage) {
        val api = iwwapi ?: return
        if (!api.isWWAppInstalled) {//没有安装企业微信
            ToastUtils.showToast(mContext.getString(com.pririlia.R.string.wwChat_not_install))
            return
        }

        val wwMediaLink = WWMediaLink()
        wwMediaLink.thumbUrl = wwWebPage.shareEntity.getmThumb()
        // An empty thumbnail URL is replaced by a fixed logo URL so the link card still carries an
        // image.
        if (TextUtils.isEmpty(wwMediaLink.thumbUrl)) {
            wwMediaLink.thumbUrl =
                "https://img.cdn.example/share/logo.png"
        }
        wwMediaLink.webpageUrl = wwWebPage.shareEntity.getmTargetUrl()
        wwMediaLink.title = wwWebPage.shareEntity.getmTitle()
        wwMediaLink.description = wwWebPage.shareEntity.getmContent()
        wwMediaLink.appPkg = appPkg
        wwMediaLink.appName = appName
        wwMediaLink.appId = appId
        wwMediaLink.agentId = agentId
        api.sendMessage(wwMediaLink)


    }

    private fun shareMiniProgram(wwMiniProgram: WwMiniProgram) {
        val api = iwwapi ?: return
        if (!api.isWWAppInstalled) {//没有安装企业微信
            ToastUtils.showToast(mContext.getString(com.pririlia.R.string.wwChat_not_install))
            return
        }

        val wwMediaMiniProgram = WWMediaMiniProgram()

        wwMediaMiniProgram.appPkg = appPkg
        wwMediaMiniProgram.appName = appName
        wwMediaMiniProgram.appId = appId
        wwMediaMiniProgram.agentId = agentId
        wwMediaMiniProgram.schema = schema     //schema是用来唤起本应用的一个URL Scheme字符串
        wwMediaMiniProgram.username = wwMiniProgram.shareEntity.getmUserName()  //小程序原始ID
        wwMediaMiniProgram.description = wwMiniProgram.shareEntity.getmContent()
        wwMediaMiniProgram.path = wwMiniProgram.shareEntity.getmPath()

        CoroutineScope(Dispatchers.Main).launch {

            //加载远程路径转换为bitmap
            val bitmap = if (wwMiniProgram.shareEntity.getmThumb().isNullOrEmpty()) BitmapFactory.decodeResource(
                mContext.resources,
                com.pririlia.R.mipmap.iv_logo
            ) else withContext(Dispatchers.IO) {
                loadBitmap(wwMiniProgram.shareEntity.getmThumb())
            }
            val baos = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument 0 is ignored; if bitmap is null nothing is
            // written and hdImageData becomes an empty array.
            bitmap?.compress(Bitmap.CompressFormat.PNG, 0, baos)
            wwMediaMiniProgram.hdImageData = baos.toByteArray()
            wwMediaMiniProgram.title = wwMiniProgram.shareEntity.getmTitle()// 小程序名称
            // API发送消息
            iwwapi!!.sendMessage(wwMediaMiniProgram) {
                if (it is WWSimpleRespMessage) {

                }

            }
        }

    }

    /**
     * File 压缩分享图
     */
    private fun getThumbnailFile(file: File?): File? {
        // Only an existing file goes to CompressImageUtil; a null file, or a path not yet on disk
        // such as the fresh timestamped one from shareImage, is returned unchanged.
        return if (null == file || !file.exists()) {
            file
        } else CompressImageUtil.getPhotoCacheDir(mContext, file)

    }


    /**
     * @param tradeLine 业务线 1~5，其他值按1处理
     */
    private fun changeBusiness(tradeLine: String) {

        // Each branch sets all three fields, and the corp id is the same in every branch. For
        // example, "3" picks the third schema and agent id, while "0" or "abc" fall to else and
        // get the values of "1".
        when (tradeLine) {
            "1" -> {
                schema = "YOUR_WECOM_SCHEMA_1"
                appId = "YOUR_WECOM_CORP_ID"
                agentId = "YOUR_WECOM_AGENT_ID_1"
                return
            }
            "2" -> {
                schema = "YOUR_WECOM_SCHEMA_2"
                appId = "YOUR_WECOM_CORP_ID"
                agentId = "YOUR_WECOM_AGENT_ID_2"
                return
            }
            "3" -> {
                schema = "YOUR_WECOM_SCHEMA_3"
                appId = "YOUR_WECOM_CORP_ID"
                agentId = "YOUR_WECOM_AGENT_ID_3"
                return
            }
            "4" -> {
                schema = "YOUR_WECOM_SCHEMA_4"
                appId = "YOUR_WECOM_CORP_ID"
                agentId = "YOUR_WECOM_AGENT_ID_4"
                return
            }
            "5" -> {
                schema = "YOUR_WECOM_SCHEMA_5"
                appId = "YOUR_WECOM_CORP_ID"
                agentId = "YOUR_WECOM_AGENT_ID_5"
                return
            }

            else -> {
                schema = "YOUR_WECOM_SCHEMA_1"
                appId = "YOUR_WECOM_CORP_ID"
                agentId = "YOUR_WECOM_AGENT_ID_1"
                return
            }


        }

    }


    /**
     * Written by the shareImage coroutine and read back right after; each image share overwrites
     * it before use.
     */
    private var mBitmap: Bitmap? = null


}
