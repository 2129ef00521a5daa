/*
 * Looks up HRouter.INSTANCE.routerMap by the entity's handler key, wraps context, callback and
 * entity in a new HRouterEvent, and calls the handler at once on the caller's thread.
 */
package com.dortefen.huangye.hrouter.core

import android.content.Context
import android.util.Log
import com.dortefen.huangye.hrouter.HRouter
import com.dortefen.huangye.hrouter.action.base.HRouterEvent
import com.dortefen.huangye.hrouter.callback.CallBack
import com.dortefen.huangye.hrouter.entity.TransferEntity

/**
 * Hands a parsed route to the handler registered (HRouter.init) under its "platform/type/business".
 * Returns false when no handler is registered there.
 */
object DispatchCenter {
    @JvmStatic
    fun dispatch(context: Context, entity: TransferEntity, callBack: CallBack?): Boolean {
        val handler = HRouter.INSTANCE.routerMap[entity.handlerKey]
        if (handler == null) {
            Log.d("HyRouter", "no handler for " + entity.handlerKey)
            return false
        }
        handler.call(HRouterEvent(context, callBack, entity))
        return true
    }
}
