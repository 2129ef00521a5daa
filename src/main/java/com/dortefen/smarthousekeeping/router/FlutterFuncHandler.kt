/*
 * Forwards a router function event to Flutter by invoking the method named by the transfer
 * entity's key on FlutterUtil's shared main channel, with the entity's params as arguments. When
 * that channel is null, nothing is sent.
 */
package com.dortefen.smarthousekeeping.router

import com.dortefen.huangye.hrouter.action.base.HRouterEvent
import com.dortefen.huangye.hrouter.action.base.IHandler
import com.dortefen.smarthousekeeping.flutter.FlutterUtil
import io.flutter.plugin.common.MethodChannel

class FlutterFuncHandler: IHandler() {
    override fun call(event: HRouterEvent) {
        //1.找到目标页面
        val transferEntity = event.getTransferEntity()

        if (null != FlutterUtil.mMainChannel) {
            // All three reply hooks are empty, so the Flutter side's result or error never reaches
            // the router event.
            FlutterUtil.mMainChannel.invokeMethod (transferEntity.getKey(), transferEntity.getParams(), object : MethodChannel.Result {
                override fun success(result: Any?) {
                }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                }
                override fun notImplemented() {
                }
            })
        }
    }


}
