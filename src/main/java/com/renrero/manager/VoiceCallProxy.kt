/*
 * Drives one outgoing voice call through the CtiDial SDK and forwards its events to a single
 * registered VoiceCallCallback. Callers set voiceCallParams and then call init(), which resends
 * the token only if it changed, keeps a copy of the params and initializes the SDK with this
 * object as listener. When onInitEvent reports READY, start() logs and dials, then clears
 * voiceCallParams. Later call events start the duration timer on connect and, on end, show an
 * error toast or notify the web layer, log the result and stop the timer. All state lives in
 * singleton fields that callEnd() resets.
 */
package com.renrero.manager

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talderio.dial.CtiDial
import com.talderio.dial.OnCtiDialEventListener
import com.talderio.dial.entity.CallStateEnum
import com.talderio.dial.entity.CtiError
import com.talderio.dial.entity.InitStateEnum
import com.talderio.dial.entity.UpdateTokenEnum
import com.talderio.dial.phone.CtiAudioDevice
import com.renrero.entity.AudioDeviceType
import com.renrero.entity.VoiceCallParams
import com.renrero.service.DialFloatingWindowService
import com.distribute.LibraryDistribute
import com.utils.maidian.WMDAUtils
import com.utils.webview.WebViewCallbackAgent
import java.util.Timer
import java.util.TimerTask
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The private constructor plus the companion instance keep one proxy, so the SDK listener and
 * every flag are shared by all callers.
 */
class VoiceCallProxy private constructor() : OnCtiDialEventListener {
    var mIsCallOnPhone = false
    var mIsConnected = false
    var onCall = false
    private var callback: VoiceCallCallback? = null
    var voiceCallParams: VoiceCallParams? = null
     /**
      * Cleared only by the first CALLEND, not by callEnd(), so it still holds the last call's data
      * between init() and that event.
      */
     var paramsSnapshot: VoiceCallParams? = null
    var callDuration: Int = 0
    /**
     * Last token passed to CtiDial.updateToken, so init() does not resend an unchanged token.
     */
    private var oldToken: String = ""
    var currentAudioDeviceIsBluetooth = false
    private var timer: Timer? = null
    /**
     * Set on OWN_CONNECT and reset to 0 by callEnd(). CALLEND compares against it to detect a call
     * that ended within 3 seconds.
     */
    private var mTimeStartCall: Long = 0

    companion object {
        /**
         * The synchronized lazy delegate creates the instance once, even if several threads read
         * it first.
         */
        val instance: VoiceCallProxy by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { VoiceCallProxy() }
    }

    /**
     * Restarts the count at zero and ticks once a second after a one-second delay. The callback
     * runs on the Timer's own thread, not the main thread.
     */
    private fun startCallTimer() {
        callDuration = 0
        timer = Timer()
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                callDuration++
                val durationString = convertDuration(callDuration)
                callback?.onCallDurationUpdated(durationString)
            }
        }, 1000, 1000)
    }

    /**
     * 3725 seconds gives 1 h, 2 min, 5 s, so "01:02:05". 125 seconds has no hours and gives
     * "02:05".
     */
    fun convertDuration(duration: Int): String {
        val hours = duration / 3600
        val minutes = (duration % 3600) / 60
        val seconds = duration % 60

        return if (hours == 0) {
            String.format("%02d:%02d", minutes, seconds)
        } else {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }
    }

    /**
     * Nulling the field lets the next startCallTimer() create a fresh Timer, because a cancelled
     * Timer cannot be scheduled again.
     */
    private fun stopCallTimer() {
        timer?.cancel()
        timer = null
    }

    // CtiDial的创建、销毁和对接方法
    private fun tokenValidation() {
        // Requires voiceCallParams to be set; the !! throws otherwise.
        if (!TextUtils.equals(oldToken, voiceCallParams!!.voiceCallToken)) {
            oldToken = voiceCallParams!!.voiceCallToken
            CtiDial.updateToken(voiceCallParams!!.voiceCallToken)
        }
    }

    fun init() {
        onCall = true
        tokenValidation()
        // Snapshot is kept because start() clears voiceCallParams right after dialing, while the
        // CALLEND log still needs the user data.
        paramsSnapshot = voiceCallParams
       // The outcome arrives in onInitEvent, and READY there triggers start().
       CtiDial.initCti(voiceCallParams!!.voiceCallVccId, voiceCallParams!!.voiceCallToken, HashMap(), this)
    }

    fun start() {
        try {
            if (voiceCallParams != null) {
                val jsonObject = JSONObject()
                jsonObject.put("callId", voiceCallParams!!.voiceCallUserData)
                // Reads the snapshot taken in init(), so start() must follow init().
                technologyPoint(
                    "sip_start_dial_out",
                    paramsSnapshot!!.voiceCallUserData,
                    paramsSnapshot!!.voiceCallToken,
                    paramsSnapshot!!.voiceCallNumber
                )
                // The user data is sent as the callId field of a JSON string.
                CtiDial.dialOut(
                    voiceCallParams!!.voiceCallNumber,
                    voiceCallParams!!.voiceCallCallerId,
                    jsonObject.toString()
                )
                // Clearing makes the null check above skip dialing if READY arrives again.
                voiceCallParams = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun mute() {
        CtiDial.mute()
    }

    fun unMute() {
        CtiDial.unMute()
    }

    fun openHandsFree() {
        CtiDial.setAudioDevices(AudioDeviceType.LOUDSPEAKER.value)
    }

    fun closeHandsFree() {
        CtiDial.setAudioDevices(AudioDeviceType.EARPHONE.value)
    }

    fun setAudioDevice(type: Int) {
        CtiDial.setAudioDevices(type)
    }

    /**
     * Leaves paramsSnapshot and the timer alone; the CALLEND branch clears those.
     */
    fun callEnd() {
        CtiDial.hangup()
        CtiDial.unInitCti()
        mIsConnected = false
        mIsCallOnPhone = false
        mTimeStartCall = 0L
        onCall = false
        voiceCallParams = null
        currentAudioDeviceIsBluetooth = false
    }

    // OnCtiDialEventListener的实现
    override fun onAudioDeviceChanged(device: CtiAudioDevice?) {
        // Code 3 is reported through onHandsFree and codes 4 or 5 through onBluetooth. Any other
        // code, or a null device, goes to onNormal.
        when (device?.devType) {
            3 -> {
                currentAudioDeviceIsBluetooth = false
                callback?.onHandsFree()
            }

            4, 5 -> {
                currentAudioDeviceIsBluetooth = true
                callback?.onBluetooth()}

            else -> {
                currentAudioDeviceIsBluetooth = false
                callback?.onNormal()}
        }
    }

    override fun onAudioDevicesListUpdated(deviceList: MutableList<CtiAudioDevice>?) {
        // Every entry before the first 4/5 device reports not connected, then that device reports
        // connected and the loop stops. For [earpiece, bluetooth] the callback sees false, false,
        // then true. A null or empty list sends nothing.
        for (device in deviceList.orEmpty()) {
            if (device.devType == 4 || device.devType == 5) {
                callback?.onBluetoothConnected(true)
                if (currentAudioDeviceIsBluetooth) {
                    callback?.updateBluetoothCheckedStatus(true)
                }
                break
            } else {
                callback?.onBluetoothConnected(false)
                callback?.updateBluetoothCheckedStatus(false)
            }
        }
    }

    override fun onCallEvent(state: CallStateEnum, callid: String, info: String, errCode: CtiError) {
        when (state) {
            CallStateEnum.OWN_CONNECT -> {
                // 处理 OWN_CONNECT 状态
                callback?.onCallInitiated()
                // Start time for the short-call check in CALLEND.
                mTimeStartCall = System.currentTimeMillis()
            }
            CallStateEnum.CONNECT -> {
                // 处理 CONNECT 状态
                mIsConnected = true
                // The timer starts only on CONNECT, so the displayed duration counts talk time,
                // not ringing.
                startCallTimer()
                callback?.onConnected()
            }
            CallStateEnum.CALLEND -> {
                // 处理 CALLEND 状态
                // One hang-up arrives twice (End, then Released); the first clears the snapshot,
                // so the second finds none and is dropped.
                val snapshot = paramsSnapshot ?: return
                if (errCode.code == CtiError.OK.code) {
                    // OK
                    if (!mIsConnected && !mIsCallOnPhone) {
                        // Fires only when the call ended cleanly, never connected, and OWN_CONNECT
                        // came under 3 s ago. If OWN_CONNECT never arrived, mTimeStartCall is 0,
                        // the gap is huge and nothing is sent.
                        if (System.currentTimeMillis() - mTimeStartCall < 3 * 1000) {
                            WebViewCallbackAgent.getInstance().onSIPCallEnd(0)
                        }
                    }
                } else {
                    // API errors show the SDK's own info text when it has some. Every other error
                    // shows a fixed network message.
                    if (errCode.code == CtiError.API_CODE_ERROR.code) {
                        if (!TextUtils.isEmpty(info)) {
                            showToast(info)
                        }
                    } else {
                        showToast("请求异常，请确定网络环境是否正常，稍后再拨打")
                    }
                }
                technologyPoint(
                    "sip_end_dial",
                    snapshot.voiceCallUserData,
                    snapshot.voiceCallToken,
                    snapshot.voiceCallNumber,
                    info = info,
                    errCode = errCode,
                    callid = callid
                )
                // Clearing the snapshot here makes the duplicate CALLEND return early.
                paramsSnapshot = null
                stopCallTimer()
                callback?.onCallEnd()
                // The SDK is torn down here only while the floating window is shown. Otherwise
                // this branch leaves CTI initialized.
                if (DialFloatingWindowService.isShow) {
                    LocalBroadcastManager.getInstance(LibraryDistribute.getDistribute().getApplication())
                        .sendBroadcast(Intent("action_dismiss_floating"))

                    callEnd()
                }

            }
            else -> {

            }
        }
    }

    override fun onInitEvent(state: InitStateEnum, info: String?, errCode: CtiError) {
        when (state) {
            InitStateEnum.READY -> {
                // Dials once the SDK is ready. All other init states are ignored.
                start()
            }
            else -> {

            }
        }
    }

    override fun onUpdateTokenEvent(state: UpdateTokenEnum, info: String?) {

    }

    /**
     * Holds one listener only: a new one replaces the old, and null silences all events.
     */
    fun setCallback(callback: VoiceCallCallback?) {
        this.callback = callback
    }

    fun showToast(message: String) {
        // Timer and SDK callbacks may run off the main thread, and a Toast must be shown on it.
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(LibraryDistribute.getDistribute().getApplication(), message, Toast.LENGTH_SHORT).show()
        }
    }

    interface VoiceCallCallback {
        fun onCallInitiated()
        fun onConnected()
        fun onCallEnd()
        fun onCallDurationUpdated(duration: String)
        fun onBluetooth()
        fun onHandsFree()
        fun onNormal()
        fun onBluetoothConnected(isConnected: Boolean)
        fun updateBluetoothCheckedStatus(status: Boolean)
    }


    /**
     * Builds a flat string map with fixed page and action tags. info, errorCode and callid are
     * added only when they are not null.
     */
    private fun technologyPoint(
        scene: String,
        userdata: String,
        token: String,
        phoneNumber: String,
        info: String? = null,
        errCode: CtiError? = null,
        callid: String? = null
    ) {
        try {
            val map = HashMap<String, String>()
            map["pagetype"] = "wmda_native_log"
            map["actiontype"] = "native_log_up"
            map["scene"] = scene
            map["userdata"] = userdata
            info?.let {
                map["info"] = it
            }
            errCode?.let {
                map["errorCode"] = it.code.toString()
            }
            callid?.let {
                map["callid"] = it
            }
            WMDAUtils.points(
                90163L,
                LibraryDistribute.getDistribute().application,
                map
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
