/*
 * Opens a native page for a router event. The event key is looked up in HyRouterManager's
 * allMapping. When a class name is found, an intent to it carries the finish flag, the whole
 * params map and each param as a string extra, and is started for a result or plainly. When no
 * class is found and the key is h5page, the params are turned into a config map for
 * CommonHybridActicity. The private helpers start the intent, then finish the calling Activity if
 * jump_is_finish was set.
 */
package com.dortefen.smarthousekeeping.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.view.base.CommonHybridActicity
import com.dortefen.huangye.hrouter.action.base.HRouterEvent
import com.dortefen.huangye.hrouter.action.base.IHandler
import com.dortefen.huangye.route.manager.HyRouterManager
import java.io.Serializable
import java.util.HashMap

class NativePageHandler: IHandler() {
    override fun call(event: HRouterEvent) {
        Log.d("HyRouter", "NativePageEvent")

        val transferEntity = event.getTransferEntity()

        if (transferEntity == null) {
            Log.d("HyRouter", "NativePageEvent:transferEntity is null")
        } else {
            val intent = Intent()

            // Maps the route key to the fully qualified class name of the target Activity.
            val targetClassPath = HyRouterManager.INSTANCE.allMapping[transferEntity.key] as String?

            if (null != targetClassPath) {
                intent.setClassName(event.context, targetClassPath)

                // Besides reaching the target page, this flag is read back from the intent by the
                // helpers below to decide whether to finish the caller.
                intent.putExtra("jump_is_finish", transferEntity.isFinish)
                intent.putExtra(HRouterConstant.HROUTER_PARAMS, transferEntity.params as Serializable?)

                if (null != transferEntity.params) {
                    val params: MutableMap<String, Any> = transferEntity.params

                    for ( k in params.entries ) {
                        // Values are flattened with toString, e.g. Int 3 becomes "3"; a param
                        // whose key matches an earlier extra replaces that extra.
                        intent.putExtra(k.key, k.value.toString())
                    }
                }

                if (event.context != null) {
                    // A requestCode of -1 means no result is wanted, and a non-Activity context
                    // always takes the plain start.
                    if (transferEntity.requestCode != -1 && (event.context is Activity)) {
                        startActivityForResult(event.context, intent, transferEntity.requestCode)
                    } else {
                        startActivity(event.context, intent)
                    }
                }
            } else {
                // An unmapped key other than h5page opens nothing.
                if ("h5page" == transferEntity.key) {
                    val url: String? = transferEntity.params["url"] as String?

                    val title: String? = transferEntity.params["title"] as String?

                    val isShowTitleBar = TextUtils.equals(transferEntity.params["isShowTitleBar"] as String?, "0")
                    // Only the exact value "0" hides the title bar; any other value, or a missing
                    // one, shows it, e.g. "0" gives "false".
                    val titleBarShow = if (isShowTitleBar) "false" else "true"
                    val isShowClose = TextUtils.equals(transferEntity.params["isShowClose"] as String?, "0")
                    val titleCloseShow = if (isShowClose) "false" else "true"
                    // Unlike the two flags above, web cache is opt-in: only "1" gives "true".
                    val openWebCache = TextUtils.equals(transferEntity.params["openWebCache"] as String?, "1")
                    val openWebCacheStr = if (openWebCache) "true" else "false"

                    // title and url are added only when present; the three flags are always set,
                    // as the strings "true" or "false".
                    val configMap = HashMap<String, Any>()
                    if (title != null) {
                        configMap["title"] = title
                    }
                    if (url != null) {
                        configMap["url"] = url
                    }

                    configMap["isTitleBarShow"] = titleBarShow
                    configMap["isTitleCloseShow"] = titleCloseShow
                    configMap["openWebCache"] = openWebCacheStr

                    //H5页面直接用CommonHybridActicity
                    val commonHybridActicity = CommonHybridActicity.newIntent(event.context, configMap)
                    event.context.startActivity(commonHybridActicity)

                }
            }

        }
    }

    /**
     * Starts the intent, then finishes the caller when the flag is set and the caller is an
     * Activity; reports true whenever the intent is non-null.
     */
    private fun startActivity(context: Context, intent: Intent?): Boolean {
        var result = false
        if (intent != null) {
            val is_finish = intent.getBooleanExtra("jump_is_finish", false)
            context.startActivity(intent)
            if (is_finish) {
                if (context is Activity) {
                    context.finish()
                }
            }
            result = true
        }
        return result
    }

    /**
     * Casts the context to Activity without a check, so it relies on call starting it only for an
     * Activity context.
     */
    private fun startActivityForResult(context: Context, intent: Intent?, requestCode: Int): Boolean {
        var result = false
        if (intent != null) {
            val is_finish = intent.getBooleanExtra("jump_is_finish", false)
            (context as Activity).startActivityForResult(intent, requestCode)
            if (is_finish) {
                if (context is Activity) {
                    context.finish()
                }
            }
            result = true
        }
        return result
    }
}
