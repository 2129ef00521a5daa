package com.dortefen.smarthousekeeping.router

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.idlefish.flutterboost.containers.BoostFlutterActivity
import com.dortefen.huangye.hrouter.action.base.HRouterEvent
import com.dortefen.huangye.hrouter.action.base.IHandler
import com.dortefen.smarthousekeeping.flutter.MerchantFlutterActivity
import java.io.File

class FlutterPageHandler: IHandler() {
    override fun call(event: HRouterEvent) {
        //1.找到目标页面
        val transferEntity = event.getTransferEntity()

        //2.跳转的url
        val url = transferEntity.scheme + "://" + transferEntity.platform +
                File.separator + transferEntity.type +
                File.separator +  transferEntity.business +
                File.separator + transferEntity.key

        //3.跳转的参数
        val intent: Intent = MerchantFlutterActivity.withNewEngine().url(url)
            .params(transferEntity.getParams() as Map<String, Any>)
            .backgroundMode(BoostFlutterActivity.BackgroundMode.opaque)
            .build(event.context)

        // Only an Activity context can start for a result; with any other context the intent is
        // built but never started.
        if (event.context is Activity) {
            (event.context as Activity).startActivityForResult(intent, transferEntity.requestCode)
        }
        Log.d("HyRouter", "FlutterPageAction:")
    }


}
