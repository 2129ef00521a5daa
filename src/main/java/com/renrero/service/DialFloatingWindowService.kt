/*
 * Adds an overlay TextView to the window manager for as long as the service lives, showing the
 * call duration from the shared SPIViewModel. onCreate builds and adds the view, then observes
 * duration and listens for the local dismiss broadcast; onDestroy undoes those steps in reverse.
 * isShow lets other code tell whether the overlay is up.
 */
package com.renrero.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pririlia.R
import com.renrero.SIPContainer
import com.renrero.vm.SPIViewModel

/**
 * The call's floating window: a small overlay with the call time while the call screen is closed.
 * A tap reopens the call screen; the broadcast "action_dismiss_floating" (sent when the call ends)
 * removes it.
 */
class DialFloatingWindowService : Service() {
    private lateinit var windowManager: WindowManager
    private lateinit var floatingView: TextView
    /**
     * An empty or null duration, as set by resetAllStates, shows the calling text instead of a
     * blank.
     */
    private val durationObserver = Observer<String> { floatingView.text = if (it.isNullOrEmpty()) getString(R.string.dial_calling) else it }
    private val dismissReceiver = object : BroadcastReceiver() {
        // Stopping the service leads to onDestroy, which removes the overlay.
        override fun onReceive(context: Context, intent: Intent) = stopSelf()
    }

    companion object {
        const val ACTION_DISMISS = "action_dismiss_floating"

        /**
         * True from the end of onCreate until the start of onDestroy.
         */
        @JvmStatic
        var isShow = false
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        floatingView = TextView(this).apply {
            setPadding(32, 24, 32, 24)
            setBackgroundColor(ContextCompat.getColor(context, R.color.dial_toggle_on))
            setTextColor(ContextCompat.getColor(context, R.color.dial_text))
            // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK; the service then
            // stops itself so the overlay goes away once the call screen is back.
            setOnClickListener {
                startActivity(Intent(this@DialFloatingWindowService, SIPContainer::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                stopSelf()
            }
        }
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O on; older versions use
        // TYPE_PHONE.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        // FLAG_NOT_FOCUSABLE keeps key input and touches outside the overlay going to the app
        // beneath.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.END or Gravity.CENTER_VERTICAL }
        windowManager.addView(floatingView, params)
        // A service has no lifecycle owner, so it observes forever and must remove the observer in
        // onDestroy.
        SPIViewModel.vm.duration.observeForever(durationObserver)
        LocalBroadcastManager.getInstance(this).registerReceiver(dismissReceiver, IntentFilter(ACTION_DISMISS))
        isShow = true
    }

    override fun onDestroy() {
        isShow = false
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dismissReceiver)
        SPIViewModel.vm.duration.removeObserver(durationObserver)
        windowManager.removeView(floatingView)
        super.onDestroy()
    }
}
