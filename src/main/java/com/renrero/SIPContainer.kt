/*
 * Shows the screen for an ongoing voice call, with the caller's name and number, the call
 * duration, mute, Bluetooth and speaker toggles, a hang-up button and a button that moves the call
 * into a floating window. Call state lives in `SPIViewModel.vm`. Click handlers call
 * `VoiceCallProxy` and post new values to it, and LiveData observers copy those values back into
 * the views and into local flags. `onCreate` must assign views before attaching listeners and
 * observers, and `initData` runs last, so its posted values reach observers that are already
 * registered.
 */
package com.renrero

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renrero.entity.AudioDeviceType
import com.renrero.manager.VoiceCallProxy
import com.renrero.service.DialFloatingWindowService
import com.renrero.vm.SPIViewModel
import com.pririlia.R
import com.utils.ToastUtils
import com.view.base.BaseActivity
import com.view.base.BaseModel

class SIPContainer : BaseActivity<BaseModel>() {

    private lateinit var tvUserName: TextView
    private lateinit var tvPhoneNumber: TextView
    private lateinit var ctMute: CheckedTextView
    private lateinit var ctBluetooth: CheckedTextView
    private lateinit var ctHandsFree: CheckedTextView
    private lateinit var tvCallStatus: TextView
    private lateinit var ivHandUp: ImageView
    private lateinit var clFloatingWindow: ConstraintLayout

    /**
     * The model comes from `SPIViewModel.vm`, not from a ViewModelProvider, so it is not created
     * per instance of this activity.
     */
    private val vm = SPIViewModel.vm

    /**
     * These flags mirror the model's LiveData and change only inside the observers. Click handlers
     * read them to decide which way to toggle.
     */
    private var mute: Boolean = false
    private var handsFree: Boolean = false
    private var bluetoothConnected: Boolean = false
    /**
     * Stays false until `vm.init` emits true. Until then every listener set through
     * `setupViewClickListener` only shows a toast.
     */
    private var init: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dial_page)

        initViewAndSetupListener()
        addObserve()
        initData()
    }

    private fun initViewAndSetupListener() {
        tvUserName = findViewById(R.id.tv_user_name)
        tvPhoneNumber = findViewById(R.id.tv_user_number)
        ctMute = findViewById(R.id.tv_dial_mute)
        ctBluetooth = findViewById(R.id.tv_dial_blue)
        ctHandsFree = findViewById(R.id.tv_dial_loud)
        tvCallStatus = findViewById(R.id.tv_call_duration)
        clFloatingWindow = findViewById(R.id.cl_floating_window)
        ivHandUp = findViewById(R.id.iv_dial_hang_up)

        // Example: with `mute` false, a click calls `mute()` and posts true. The observer then
        // checks `ctMute` and sets `mute` to true, so the next click unmutes.
        setupViewClickListener(ctMute) {
            if (mute)
                VoiceCallProxy.instance.unMute().also {
                    vm.postMuteCheckedStatusValue(false)
                } else
                VoiceCallProxy.instance.mute().also {
                    vm.postMuteCheckedStatusValue(true)
                }
        }

        // Switches only between `EARPHONE` and `BLUETOOTH`. The checked state of `ctBluetooth` is
        // not set here; it follows `bluetoothCheckedStatus`.
        setupViewClickListener(ctBluetooth) {
            if (bluetoothConnected) {
                if (VoiceCallProxy.instance.currentAudioDeviceIsBluetooth) {
                    VoiceCallProxy.instance.setAudioDevice(AudioDeviceType.EARPHONE.value)
                } else {
                    VoiceCallProxy.instance.setAudioDevice(AudioDeviceType.BLUETOOTH.value)
                }
            } else
                ToastUtils.showToast("您未连接蓝牙设备~")
        }

        // The new state is posted before the proxy call, and the observer updates `handsFree`.
        setupViewClickListener(ctHandsFree) {
            if (handsFree) {
                vm.postHandsFreeCheckedStatusValue(false)
                VoiceCallProxy.instance.closeHandsFree()
            } else {
                vm.postHandsFreeCheckedStatusValue(true)
                VoiceCallProxy.instance.openHandsFree()
            }

        }

        // Neither this listener nor hang-up goes through `setupViewClickListener`, so both work
        // before init completes.
        clFloatingWindow.setOnClickListener {
            showFloatingWindow()
        }

        // Ending the call, resetting the model and closing the screen all happen in the `hangUp`
        // observer, not here.
        ivHandUp.setOnClickListener {
            VoiceCallProxy.instance.mIsCallOnPhone = true
            vm.vmCallEnd()
        }

    }

    private fun addObserve() {
        vm.apply {
            userName.observe(this@SIPContainer) {
                tvUserName.text = it
            }

            phoneNumber.observe(this@SIPContainer) {
                tvPhoneNumber.text = it
            }

            muteCheckedStatus.observe(this@SIPContainer) {
                ctMute.isChecked = it
                mute = it
            }

            bluetoothCheckedStatus.observe(this@SIPContainer) {
                ctBluetooth.isChecked = it
            }

            handsFreeCheckedStatus.observe(this@SIPContainer) {
                ctHandsFree.isChecked = it
                handsFree = it
            }

            duration.observe(this@SIPContainer) {
                tvCallStatus.text = it
            }

            init.observe(this@SIPContainer) {
                this@SIPContainer.init = it
            }

            hangUp.observe(this@SIPContainer) {
                // A false value is ignored. Only true ends the call, clears every model state and
                // finishes the activity.
                if (it) {
                    VoiceCallProxy.instance.callEnd()
                    vm.resetAllStates()
                    finish()
                }
            }

            bluetoothConnected.observe(this@SIPContainer) {
                this@SIPContainer.bluetoothConnected = it
            }

        }
    }

    private fun initData() {
        // If a call is already running, no parameters are posted and `init()` is not called again.
        // The views then fill from the last values the LiveData observers receive.
        if (VoiceCallProxy.instance.onCall) return
        // When `voiceCallParams` is null, nothing is posted and `init()` is not called.
        VoiceCallProxy.instance.voiceCallParams?.apply {
            vm.postUsernameValue(userName)
            vm.postPhoneNumberValue(phoneNumber)
            VoiceCallProxy.instance.init()
        }
    }

    private fun toastUnInitMessage() {
        ToastUtils.showToast("外呼初始化中,请稍后...")
    }

    /**
     * Wraps `action` so it runs only once `init` is true.
     */
    private fun setupViewClickListener(view: View, action: () -> Unit) {
        view.setOnClickListener {
            if (init) action() else {
                toastUnInitMessage()
            }
        }
    }

    // The back key is swallowed so the call screen can't be left with it
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) =
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }

    private fun showFloatingWindow() {
        // The overlay permission check exists only from API 23. With the permission granted, the
        // floating service starts and this screen finishes. Without it, the dialog's confirm
        // button opens the overlay settings page for this package, and the activity stays open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                startService(Intent(this, DialFloatingWindowService::class.java))
                finish()
            } else {
                AlertDialog.Builder(this)
                    .setTitle("提示:")
                    .setMessage("小窗模式需要开启悬浮窗权限,点击确认跳转系统设置开启")
                    .setPositiveButton("确认") { _, _ ->
                        startActivity(
                            Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:$packageName")
                            )
                        )
                    }
                    .setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .create()
                    .show()
            }
        } else {
            // Below API 23 the service is started without calling `finish()`.
            startService(Intent(this, DialFloatingWindowService::class.java))
        }
    }

    /**
     * Returns null, so this activity has no `BaseModel`.
     */
    override fun createModel(): BaseModel? {
        return null
    }

}
