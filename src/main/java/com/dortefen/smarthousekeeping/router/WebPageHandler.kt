/*
 * Opens CommonHybridActicity for a web page routed through HRouter. It reads display flags from
 * the event's params map, accepting each as a Boolean or as a String parsed with toBoolean, and
 * passes them on as strings together with the title and url.
 */
package com.dortefen.smarthousekeeping.router

import android.content.Intent
import android.util.Log

import com.view.base.CommonHybridActicity
import com.dortefen.huangye.hrouter.action.base.HRouterEvent
import com.dortefen.huangye.hrouter.action.base.IHandler

class WebPageHandler :IHandler(){
    override fun call(event: HRouterEvent) {
        Log.d("HyRouter", "WebPageEvent")
        // values may arrive as Boolean or String, so read them untyped
        val transBean = event.transferEntity.params as HashMap<String, Any?>

        // These defaults stay when a key is absent or holds another type: title bar and close
        // button shown, longPullUrl true, web cache off, empty windowHeight.
        var longTitleBarShow = true
        var longTitleCloseShow = true
        var longPullUrl = true
        var isOpenWebCache = false
        var windowHeight = ""
        try {
            // String.toBoolean is true only for "true", ignoring case, so "false", "1" or any
            // other text gives false.
            when(val isTitleBarShow = transBean["isTitleBarShow"] ){
                is Boolean-> longTitleBarShow = isTitleBarShow
                is String->longTitleBarShow = isTitleBarShow.toBoolean()
            }
            when(val isTitleCloseShow = transBean["isTitleCloseShow"] ){
                is Boolean-> longTitleCloseShow = isTitleCloseShow
                is String->longTitleCloseShow = isTitleCloseShow.toBoolean()
            }
            // isClearCache sets longPullUrl directly, with no inversion.
            when(val isClearCache = transBean["isClearCache"] ){
                is Boolean-> longPullUrl = isClearCache
                is String->longPullUrl = isClearCache.toBoolean()
            }
            when(val openWebCache = transBean["openWebCache"] ){
                is Boolean-> isOpenWebCache = openWebCache
                is String->isOpenWebCache = openWebCache.toBoolean()
            }
            // Only a String is accepted, so a numeric height leaves windowHeight as "".
            when(val windowHeightStr = transBean["windowHeight"] ){
                is String->windowHeight = windowHeightStr
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Title and url are cast to String?, so missing keys pass null to newIntent.
        val intent2 = CommonHybridActicity.newIntent(event.context,
                transBean.get("title")as String?,
                transBean.get("url") as String?,
                longTitleBarShow.toString(),
                longTitleCloseShow.toString(), longPullUrl.toString(),
                isOpenWebCache.toString(),windowHeight,CommonHybridActicity::class.java)
        event.context.startActivity(intent2)
    }
}
