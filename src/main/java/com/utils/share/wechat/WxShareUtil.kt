/*
 * Prepares the pieces of a WeChat share request: SDK scene and mini-program type constants, unique
 * transaction strings, size-capped thumbnail bytes, bitmaps fetched over HTTP, and bitmaps written
 * to a directory. The functions hold no shared state.
 */
package com.utils.share.wechat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * 功能描述: 微信分享常用方法
 */
/**
 * 构建参数
 */
fun buildScene(shareTarget: WxShareTarget) = when (shareTarget) {
    WxShareTarget.FRIENDS -> SendMessageToWX.Req.WXSceneSession
    WxShareTarget.CIRCLE -> SendMessageToWX.Req.WXSceneTimeline
}

//构建小程序
fun buildMiniProgramType(type: String) =
    when (valuesOf<WxMiniProgramType>(type)) {
        WxMiniProgramType.RELEASE -> WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
        WxMiniProgramType.TEST -> WXMiniProgramObject.MINIPROGRAM_TYPE_TEST
        WxMiniProgramType.PREVIEW -> WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW
        // Name matching is case-sensitive, so "release" or any unknown name falls back to release.
        null -> WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
    }


/**
 * Appends the current epoch milliseconds to type, or uses them alone when type is null.
 */
fun buildTransaction(type: String?): String =
    if (type == null) "${System.currentTimeMillis()}" else type + System.currentTimeMillis()

/**
 * 将图片压缩成byte[]，大小尽量不超过maxSize KB
 */
fun createBitmapThumbnail(bitmap: Bitmap, maxSize: Int): ByteArray {
    // Works on a copy so the recycle below leaves the caller's bitmap intact.
    val copyBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
    val baos = ByteArrayOutputStream()
    copyBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)

    // After the PNG attempt, tries JPEG quality 100, 90 down to 20 while above maxSize KB, then
    // stops even if still larger.
    var options = 100
    //当图片大于最大大小时，不断压缩
    while (baos.toByteArray().size > maxSize * 1024 && options != 10) {
        baos.reset()
        copyBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
        options -= 10
    }
    copyBitmap.recycle()
    val result = baos.toByteArray()
    baos.close()
    return result

}

/**
 * 从网络地址加载图片，失败时返回null
 */
fun loadBitmap(mUrl: String): Bitmap? {
    return try {
        val url = URL(mUrl)
        val openConnection = url.openConnection() as HttpURLConnection
        openConnection.apply {
            readTimeout = 2000
            connectTimeout = 2000
        }
        val inputStream = openConnection.inputStream
        // Non-200 codes, timeouts and other IO failures all end in null.
        if (openConnection.responseCode == 200) {
            BitmapFactory.decodeStream(inputStream)
        } else {
            null
        }
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

/**
 * 将图片保存到指定目录，文件名取自图片地址
 */
fun save2Album(path: String, bitmap: Bitmap, mPicUrl: String,  listener: () -> Boolean) {
    // An empty URL writes nothing and skips the listener, whose Boolean result is otherwise
    // ignored.
    if (TextUtils.isEmpty(mPicUrl)) return
    val file = File(path)
    if(!file.exists()){
        file.mkdir()
    }
    var picUrl = mPicUrl
    if (mPicUrl.contains("?")) {
        picUrl = mPicUrl.substring(0, mPicUrl.indexOf("?"))
    }
    //根据splite将末尾的名字拿出来
    val picName = picUrl.split("/").run {
        // The last path segment names the file, e.g. "a/b/c.png?x=1" saves as "c.png", though
        // always JPEG-encoded.
        this[this.size - 1]
    }
    val fos = FileOutputStream(File(file, picName))
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
    fos.flush()
    fos.close()
    listener()
}
