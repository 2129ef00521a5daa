package com.talderio.dial

import com.talderio.dial.entity.CallStateEnum
import com.talderio.dial.entity.CtiError
import com.talderio.dial.entity.InitStateEnum
import com.talderio.dial.entity.UpdateTokenEnum
import com.talderio.dial.phone.CtiAudioDevice

/**
 * Implemented by the host to receive init, token-update, call and audio-device events. Device
 * callbacks may pass null, for a single device or for the whole list.
 */
interface OnCtiDialEventListener {
    /**
     * 初始化事件回调
     * @param state 成功/失败
     * @param info 成功返回null
     */
    fun onInitEvent(state: InitStateEnum, info: String?, errCode: CtiError)

    /**
     * 更新token事件回调
     * @param state 成功/失败
     * @param info 成功返回null
     */
    fun onUpdateTokenEvent(state: UpdateTokenEnum, info: String?)

    /**
     * 呼叫事件回调
     * @param state 根据回调修改锁屏界面和dialog状态
     * @param callid 类型 String：通话唯一标识id
     * @param info OWN_INCOMING时为来电号码，CONNECT时显示坐席工号, CALLEND时为挂断原因文字描述
     */
    fun onCallEvent(state: CallStateEnum, callid: String, info: String, errCode: CtiError)

    /**
     * 音频设备状态改变回调
     * @param device 返回当前的音频设备
     */
    fun onAudioDeviceChanged(device: CtiAudioDevice?)

    /**
     * 音频设备列表更新的回调
     * @param deviceList 返回可用的音频设备列表
     */
    fun onAudioDevicesListUpdated(deviceList: MutableList<CtiAudioDevice>?)

}
