/*
 * A process-wide singleton holds pending web callbacks for three native actions: taking a photo,
 * picking images and a call. It sends each result back to the page once. All three register
 * methods write the same requestId and webView fields, so the latest registration decides which
 * page and request id any later result goes to. Each on...End method builds a result map and calls
 * the matching callback if one is set. It then clears that callback along with requestId and
 * webView; with no callback set, the result is dropped.
 */
package com.utils.webview

import android.webkit.WebView

/**
 * web与app 通讯 回调代理
 */
class WebViewCallbackAgent private constructor() {

    /**
     * Each action has its own callback field, but requestId and webView are shared by all three.
     */
    private var callCameraCallback: JsParseCallBack? = null
    private var getImageCallback: JsParseCallBack? = null
    private var callBack: JsParseCallBack? = null
    private var requestId: String? = null
    private var webView: WebView? = null

    fun registerCallback(callback: JsParseCallBack?, requestId: String, webView: WebView) {
        this.callBack = callback
        this.requestId = requestId
        this.webView = webView
    }

    /**
     * Clears the general and camera callbacks plus the shared fields, and leaves the image
     * callback in place.
     */
    private fun unRegisterCallback() {
        callBack = null
        webView = null
        requestId = null
        callCameraCallback = null
    }

    /**
     * 注册拍照完成后返回照片路径的接口
     */
    fun registerCameraCallback(callback: JsParseCallBack?, requestId: String, webView: WebView) {
        this.callCameraCallback = callback
        this.requestId = requestId
        this.webView = webView
    }

    private fun unRegisterCallCameraCallback() {
        this.webView = null
        this.requestId = null
        this.callCameraCallback = null
    }

    /**
     * 拍照结束
     * @param url 拍摄的照片
     * @param status 状态
     */
    fun onCallCameraEnd(url: String, status: Int) {
        val returnMap = HashMap<String, Any>(2)
        returnMap["url"] = url
        returnMap["status"] = status
        // Runs only when a camera callback is set, and clearing it right after the call makes a
        // second onCallCameraEnd do nothing.
        callCameraCallback?.let {
            it.callBackJs(webView, requestId, returnMap)
            unRegisterCallCameraCallback()
        }
    }

    /**
     * 注册选取照片后返回照片路径的接口
     */
    fun registerGetImagesCallback(callback: JsParseCallBack?, requestId: String, webView: WebView) {
        this.getImageCallback = callback
        this.requestId = requestId
        this.webView = webView
    }

    private fun unRegisterGetImagesCallback() {
        this.webView = null
        this.requestId = null
        this.getImageCallback = null
    }

    /**
     * 选取照片结束
     * @param list 选取的照片
     * @param status 状态
     */
    fun onGetImagesEnd(list: List<String>, status: Int) {
        val returnMap = HashMap<String, Any>(2)
        // The page receives the picked paths as a list under "urls" and the result under "status".
        returnMap["urls"] = list
        returnMap["status"] = status
        getImageCallback?.let {
            it.callBackJs(webView, requestId, returnMap)
            unRegisterGetImagesCallback()
        }
    }

    /**
     * 通话结束后返回给web结果
     * @param code 通话结果码
     */
    fun onSIPCallEnd(code: Int) {
        val returnMap = HashMap<String, Any>(1)
        // The call result code is sent under the key "JFCode".
        returnMap["JFCode"] = code
        callBack?.let {
            it.callBackJs(webView, requestId, returnMap)
            unRegisterCallback()
        }
    }

    companion object {
        // 单例模式
        private val sInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WebViewCallbackAgent()
        }

        fun getInstance(): WebViewCallbackAgent {
            return sInstance
        }
    }

}
