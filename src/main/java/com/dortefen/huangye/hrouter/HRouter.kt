/*
 * Turns a Uri into a dispatch: transfer parses it with the request code and parameter maps into an
 * entity and hands that and the callback to DispatchCenter, returning false if parsing yields
 * null. init fills four route tables, merges three of them into HyRouterManager's maps and stores
 * the caller's handlers.
 */
package com.dortefen.huangye.hrouter

import android.content.Context
import android.net.Uri
import android.util.Log
import com.dortefen.huangye.hrouter.action.base.IHandler
import com.dortefen.huangye.hrouter.callback.CallBack
import com.dortefen.huangye.hrouter.core.DispatchCenter
import com.dortefen.huangye.hrouter.parser.TransferEntityParse
import com.dortefen.huangye.route.manager.HYRNModuleRouter
import com.dortefen.huangye.route.manager.HyRouterManager
import com.dortefen.huangye.route.manager.HySaasRouterManager
import com.dortefen.huangye.route.manager.ZenveLorModuleRouter

class HRouter {
    //handler map
    var routerMap:HashMap<String,IHandler> = hashMapOf()

    companion object{
        // Built on first access; the synchronized lock keeps concurrent first reads to one
        // instance.
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HRouter() }
    }

    fun transfer(context: Context, uri: Uri?, callBack: CallBack? = null, requestCode :Int = -1, params: Map<String, String>? = null, commonParams: Map<String, String>? = null):Boolean{
        Log.d("HyRouter","transfer")
        val entity = TransferEntityParse.parseEntity(uri, requestCode,params, commonParams)?:return false
        return DispatchCenter.dispatch(context,entity,callBack)
    }

    fun init(routerMap:HashMap<String,IHandler>){
        HyRouterManager.INSTANCE.initMapping()
        HYRNModuleRouter.INSTANCE.initMapping()
        ZenveLorModuleRouter.INSTANCE.initMapping()
        HySaasRouterManager.INSTANCE.initMapping()
        // Each initMapping must run before these merges. On a shared key the last putAll wins, so
        // HySaas entries override the rest.
        HyRouterManager.INSTANCE.nativeFunctionMapping.putAll(HySaasRouterManager.INSTANCE.nativeFunctionMapping)
        HyRouterManager.INSTANCE.allMapping.putAll(HYRNModuleRouter.INSTANCE.allMapping)
        HyRouterManager.INSTANCE.allMapping.putAll(ZenveLorModuleRouter.INSTANCE.allMapping)
        HyRouterManager.INSTANCE.allMapping.putAll(HySaasRouterManager.INSTANCE.allMapping)
        // Adds to the existing handlers rather than replacing them; a repeated key takes the new
        // handler.
        this.routerMap.putAll(routerMap)
    }

}
