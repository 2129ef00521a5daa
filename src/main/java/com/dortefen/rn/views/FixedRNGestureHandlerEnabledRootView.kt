/*
 * A gesture-handler root view that catches any Exception thrown during touch dispatch. It logs the
 * exception and returns false, so the event is reported as unhandled instead of crashing.
 */
package com.dortefen.rn.views

import android.content.Context
import android.view.MotionEvent
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView
import com.dortefen.rn.WubaRNManager

class FixedRNGestureHandlerEnabledRootView(context: Context?) : RNGestureHandlerEnabledRootView(context) {
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            WubaRNManager.getInstance().writeLog(
                this.javaClass,
                "dispatchTouchEvent崩溃: $e"
            )
            false
        }
    }
}
