/*
 * Keeps call state in one process-wide instance created on first use of vm. Its constructor makes
 * it VoiceCallProxy's callback, so proxy events flow into the LiveData from that moment on. Every
 * write goes through postValue, which may be called from any thread.
 */
package com.renrero.vm

import androidx.lifecycle.MutableLiveData
import com.renrero.manager.VoiceCallProxy

/**
 * State of the outbound call screen, shared by SIPContainer and the floating window so that it
 * outlives either of them. The on* methods take the call events of VoiceCallProxy.
 */
class SPIViewModel private constructor() : VoiceCallProxy.VoiceCallCallback {
    val userName = MutableLiveData<String>()
    val phoneNumber = MutableLiveData<String>()
    val muteCheckedStatus = MutableLiveData(false)
    val bluetoothCheckedStatus = MutableLiveData(false)
    val handsFreeCheckedStatus = MutableLiveData(false)
    val duration = MutableLiveData<String>()
    val init = MutableLiveData(false)
    val hangUp = MutableLiveData(false)
    val bluetoothConnected = MutableLiveData(false)

    init {
        VoiceCallProxy.instance.setCallback(this)
    }

    companion object {
        /**
         * SYNCHRONIZED guarantees a single instance, so the proxy's callback is set only once.
         */
        val vm: SPIViewModel by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { SPIViewModel() }
    }

    /**
     * postValue delivers on the main thread later; several posts before delivery leave only the
     * last value.
     */
    fun postUsernameValue(value: String) = userName.postValue(value)

    fun postPhoneNumberValue(value: String) = phoneNumber.postValue(value)

    fun postMuteCheckedStatusValue(value: Boolean) = muteCheckedStatus.postValue(value)

    fun postHandsFreeCheckedStatusValue(value: Boolean) = handsFreeCheckedStatus.postValue(value)

    fun vmCallEnd() = hangUp.postValue(true)

    /**
     * Leaves userName and phoneNumber as they are; duration becomes empty, so the floating window
     * shows the calling text.
     */
    fun resetAllStates() {
        muteCheckedStatus.postValue(false)
        bluetoothCheckedStatus.postValue(false)
        handsFreeCheckedStatus.postValue(false)
        duration.postValue("")
        init.postValue(false)
        hangUp.postValue(false)
        bluetoothConnected.postValue(false)
    }

    override fun onCallInitiated() = init.postValue(true)

    override fun onConnected() {}

    override fun onCallEnd() = vmCallEnd()

    override fun onCallDurationUpdated(duration: String) = this.duration.postValue(duration)

    override fun onBluetooth() = route(bluetooth = true, handsFree = false)

    override fun onHandsFree() = route(bluetooth = false, handsFree = true)

    override fun onNormal() = route(bluetooth = false, handsFree = false)

    override fun onBluetoothConnected(isConnected: Boolean) = bluetoothConnected.postValue(isConnected)

    override fun updateBluetoothCheckedStatus(status: Boolean) = bluetoothCheckedStatus.postValue(status)

    /**
     * Bluetooth and hands-free are set as a pair, so at most one is checked; onNormal clears both.
     */
    private fun route(bluetooth: Boolean, handsFree: Boolean) {
        bluetoothCheckedStatus.postValue(bluetooth)
        handsFreeCheckedStatus.postValue(handsFree)
    }
}
