/*
 * Bridges a React Native page to WOS file uploads. The page calls uploadConfig to store a token,
 * then uploadPicture with local file paths. Each path becomes a WFilePathInfo with the current
 * token and a random name, all files upload concurrently, and the two callbacks report the
 * outcome. The token is read when uploads start, so uploadConfig must come first.
 */
package com.dortefen.smarthousekeeping.rn.module

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.dortefen.rn.base.ReactApplicationContextWrapper
import com.dortefen.rn.base.WubaReactContextBaseJavaModule
import com.alibaba.fastjson.JSON
import com.dortefen.wos.WError
import com.dortefen.wos.WFilePathInfo
import com.dortefen.wos.WUploadManager
import java.util.UUID

open class RCTWBLOCOUploadDataManager(reactContext: ReactApplicationContextWrapper) : WubaReactContextBaseJavaModule(reactContext) {

    // The WOS upload token that the page hands over before its uploads.
    private var token: String? = null

    @ReactMethod
    fun uploadConfig(config : ReadableMap){
        // A config without a token key clears any earlier token to null.
        token = if (config.hasKey("token")) config.getString("token") else null
    }

    @ReactMethod
    fun uploadPicture(data: ReadableArray, onUploadComplete: Callback, onError: Callback) {
        uploadFilesToWos(data, 1, onUploadComplete, onError)
    }

    // Uploads every local file to WOS; onUploadComplete gets the access URLs (a JSON array, in the
    // order of the files) once all are up, onError the first failure's message.
    private fun uploadFilesToWos(files: ReadableArray, type: Int, onUploadComplete: Callback, onError: Callback) {
        val infos = (0 until files.size()).map { i ->
            val path = files.getString(i)
            // The remote name is a random UUID plus the path's extension, e.g. /sdcard/photo.jpg
            // gives <uuid>.jpg; a path with no dot keeps the whole path after the UUID, since
            // substringAfterLast returns the full string when the delimiter is absent.
            WFilePathInfo(path, token, UUID.randomUUID().toString() + "." + path.substringAfterLast('.'), type)
        }
        // An empty list or any invalid entry rejects the whole batch before any upload starts.
        if (infos.isEmpty() || infos.any { !it.checkValid() }) {
            onError.invoke("上传参数错误")
            return
        }
        // Slots are indexed by input position, so the JSON array keeps file order whatever order
        // uploads finish in.
        val urls = arrayOfNulls<String>(infos.size)
        var left = infos.size
        var failed = false
        infos.forEachIndexed { i, info ->
            WUploadManager.get().uploadAsync(info, object : WUploadManager.OnUploadListener {
                override fun onUploadSuccess(key: String, url: WUploadManager.WosUrl) {
                    urls[i] = url.accessUrl
                    // left drops only on success, so completion fires once, after the last
                    // success, and only if nothing failed; with three files where one fails, left
                    // stops at 1 and only onError runs.
                    if (--left == 0 && !failed) onUploadComplete.invoke(JSON.toJSONString(urls))
                }

                override fun onUploadFailed(key: String, ex: WError) {
                    // The failed flag makes onError fire once, for the first failure only.
                    if (!failed) onError.invoke(ex.message)
                    failed = true
                }
            }, null)
        }
    }
}
