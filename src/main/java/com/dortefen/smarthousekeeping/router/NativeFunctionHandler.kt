/*
 * Runs a native function by reflection for a router event. The event key is looked up in
 * HyRouterManager's nativeFunctionMapping to get a class#method string. The class is loaded and
 * every declared method with that name is called on a fresh instance, with the event's context,
 * callback and params. A shared INSTANCE is created lazily under a lock.
 */
package com.dortefen.smarthousekeeping.router

import android.util.Log
import com.dortefen.huangye.hrouter.action.base.HRouterEvent
import com.dortefen.huangye.hrouter.action.base.IHandler
import com.dortefen.huangye.route.manager.HyRouterManager

class NativeFunctionHandler: IHandler() {

    companion object {
        val INSTANCE: NativeFunctionHandler by lazy(mode= LazyThreadSafetyMode.SYNCHRONIZED) {
            NativeFunctionHandler()
        }
    }
    override fun call(event: HRouterEvent) {
        Log.d("HyRouter", "NativeFunctionEvent")

        //1. 得到组件的绝对路径+ #+fun方法名
        val mapping: String? = HyRouterManager.INSTANCE.nativeFunctionMapping[event.transferEntity.key] as String?

        try {
            if (mapping != null) {
                // For example, com.a.B#open splits into class com.a.B and method open; segments
                // after the second are ignored, and a string without # does nothing.
                val list = mapping.split("#")
                if (list.size >= 2) {
                    val clazzStr: String = list[0]
                    val methodStr: String = list[1]

                    //2.分别获取类，类的方法
                    val clazz: Class<*> = Class.forName(clazzStr!!)
                    if (clazz.declaredMethods == null || clazz.declaredMethods.size ==0) {
                        return;
                    }
                    val allMethods = clazz.declaredMethods
                    for (method in allMethods) {
                        if (methodStr == method.name) {
                            // Each matching method gets its own new instance, which needs a
                            // no-argument constructor, and every overload with that name is called
                            // with the same three arguments.
                            method.invoke(clazz.newInstance(),  event.context,event.callBack, event.transferEntity.params)
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // Any reflection failure is reported through the callback with a fixed message; a key
            // with no mapping returns silently without calling back.
            e.printStackTrace()
            event.callBack?.onResult("NativeFunctionAction error")
        }


    }
}
