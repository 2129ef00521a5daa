/*
 * Sends one GET through OkHttpUtils with the file's suffix as a parameter and maps the JSON reply
 * onto the two callbacks. onSuccess needs both fields present and non-empty. A parse problem, a
 * missing field or a network error leads to onFail.
 */
package com.utils

import com.alibaba.fastjson.JSON
import com.commonhttp.callback.JsonCallback
import com.okhttputils.OkHttpUtils
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

/**
 * Asks the server (ACHIEVE_UPLOAD_PIC_URL) for a signed upload address for one picture. The answer's
 * data carries the address ("url") and the name the file gets on the CDN ("fileName"); onSuccess
 * gets (local path, upload address, file name), onFail is called when there is none.
 */
object AchieveUploadInfoUtils {

    fun achieveUploadInfo(path: String, onFail: () -> Unit, onSuccess: (String, String, String) -> Unit) {
        // Takes the text after the last dot, e.g. photo.png gives png; a path with no dot gives
        // jpg.
        val suffix = path.substringAfterLast('.', "jpg")
        OkHttpUtils.get(Urls.ACHIEVE_UPLOAD_PIC_URL)
            .params("suffix", suffix)
            .execute(object : JsonCallback<String>() {
                override fun onResponse(isFromCache: Boolean, t: String?, request: Request?, response: Response?) {
                    // Malformed JSON is caught here and treated like a missing data object, so it
                    // ends in onFail instead of an exception.
                    val data = try {
                        JSON.parseObject(t)?.getJSONObject("data")
                    } catch (e: Exception) {
                        null
                    }
                    val url = data?.getString("url")
                    val fileName = data?.getString("fileName")
                    // An empty string counts as missing, the same as null.
                    if (url.isNullOrEmpty() || fileName.isNullOrEmpty()) {
                        onFail()
                    } else {
                        onSuccess(path, url, fileName)
                    }
                }

                // Network and HTTP errors reach onFail after the base callback's own handling has
                // run.
                override fun onError(isFromCache: Boolean, call: Call?, response: Response?, e: Exception?) {
                    super.onError(isFromCache, call, response, e)
                    onFail()
                }
            })
    }
}
