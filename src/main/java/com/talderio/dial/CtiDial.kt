/*
 * Wraps the native SIP phone layer and the CTI HTTP API behind one singleton that places outbound
 * calls through a registered SIP extension. `initSdk` must run first: it hands
 * `ctiPhoneEventListener` to `CtiPhone.phoneInit`. Then `initCti` loads or generates the extension
 * number and starts SIP login. `dialOut` asks the server to place the call and waits for the
 * server's SIP leg to arrive, which is answered automatically. SIP register and call events come
 * back through `DefaultCtiPhoneEventListener`, which turns them into `initState` and `callState`
 * changes and forwards them to the caller's `OnCtiDialEventListener`. `token`, `phoneNum`,
 * `callId`, both states and `apiTimer` are shared, unsynchronized, between coroutines, the Timer
 * thread and SIP callbacks.
 */
package com.talderio.dial

import android.os.Build
import com.talderio.dial.entity.CallStateEnum
import com.talderio.dial.entity.CtiApiEndpoint
import com.talderio.dial.entity.CtiError
import com.talderio.dial.entity.CtiResponse
import com.talderio.dial.entity.DialReq
import com.talderio.dial.entity.DialResult
import com.talderio.dial.entity.InitStateEnum
import com.talderio.dial.entity.UpdateTokenEnum
import com.talderio.dial.entity.sdkConfig
import com.talderio.dial.phone.CtiAudioDevice
import com.talderio.dial.phone.CtiPhone
import com.talderio.dial.phone.CtiPhoneEventListener
import com.talderio.dial.platform.PlatformLog
import com.talderio.dial.platform.httpClient
import com.russhwolf.settings.Settings
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpHeaders
import java.util.Timer
import java.util.TimerTask
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

object CtiDial {
    /**
     * `MainScope` runs on the main dispatcher, so `mute`, `unMute`, `unInitCti` and `hangup`
     * execute there, while `initCti`, `dialOut` and `updateToken` switch to `Dispatchers.IO`.
     */
    internal val mainScope: CoroutineScope = MainScope()
    /**
     * Extension number used for SIP login and sent as `phoNum` in dial requests, shaped
     * "<vccId>-pho-app-<encoded value>" and persisted under the settings key "phoneNum".
     */
    internal var phoneNum: String = ""

    // 接收SIP层的呼叫、注册、token及音频设备事件
    internal var ctiPhoneEventListener: CtiPhoneEventListener = DefaultCtiPhoneEventListener

    // 回调给调用方的事件监听
    internal var ctiDialEventListener: OnCtiDialEventListener = DefaultOnCtiDialEventListener

    val settings: Settings = Settings()

    /**
     * Sent unchanged as the Authorization header of API calls and used for SIP login; replaced by
     * `updateToken`.
     */
    internal var token: String = ""
    /**
     * Set from a successful dial response, attached to every call event, and cleared on SIP state
     * 19 or on the wait timeout.
     */
    internal var callId: String = ""

    /**
     * Changed only by `onRegisterEvent` and `unInitCti`; `initCti` itself never moves it.
     */
    internal var initState = InitStateEnum.NOT_INIT
    /**
     * Raw state of the most recent SIP register event, stored before that event is handled.
     */
    internal var sipRegistionState: Int = 0
    private var sipCallState: Int = 0

    /**
     * Written only by `sendCallEvent`, which also uses it to filter late events.
     */
    internal var callState = CallStateEnum.IDLE

    /**
     * One-shot timer that bounds the wait between the API accepting a dial and the SIP incoming
     * call; cancelled when the call arrives or the user hangs up during the wait.
     */
    internal var apiTimer: Timer? = null
    /**
     * Wait limit in milliseconds, so a dial that gets no SIP leg within 6 seconds ends with
     * "等待来电超时".
     */
    private const val apiTimeout = 6000L;

    /**
     * Must be called before `initCti`, because `phoneInit` is what connects SIP callbacks to
     * `DefaultCtiPhoneEventListener`; the version string is built from the device's Android
     * release, manufacturer, model and incremental build.
     */
    fun initSdk(context: Any) {
        //SIP原生库初始化
        val version =
            "Android-${Build.VERSION.RELEASE}-${Build.MANUFACTURER}-${Build.MODEL}-${Build.VERSION.INCREMENTAL}"
        val ucInfo = "Warning"
        CtiPhone.phoneInit(context, this.ctiPhoneEventListener, version, ucInfo);
    }

    fun initCti(
        vccId: String,
        token: String,
        platformUrl: Map<String, String>,
        listener: OnCtiDialEventListener,
    ) {
        // The listener is stored before the coroutine starts, so any failure inside it already
        // reaches the new listener.
        this.ctiDialEventListener = listener
        mainScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // Only the last 5 characters stay visible in logs, e.g. "abcdefgh" is logged
                    // as "***defgh"; tokens of 5 characters or fewer are logged in full.
                    val tokenHide =
                        if (token.length <= 5) token else "*".repeat(token.length - 5) + token.takeLast(
                            5
                        )
                    var sipUrl = sdkConfig.sipUrl
                    // A URL is overridden only when the key is present and non-empty, and it is
                    // written back to `sdkConfig` so later requests read the new value.
                    if (platformUrl.containsKey("sipUrl") && platformUrl["sipUrl"]!!.isNotEmpty()) {
                        sipUrl = platformUrl["sipUrl"]!!
                        sdkConfig.sipUrl = sipUrl
                    }
                    var apiUrl = sdkConfig.apiUrl
                    if (platformUrl.containsKey("apiUrl") && platformUrl["apiUrl"]!!.isNotEmpty()) {
                        apiUrl = platformUrl["apiUrl"]!!
                        sdkConfig.apiUrl = apiUrl
                    }
                    this@CtiDial.token = token
                    PlatformLog.logI(
                        "CTI",
                        "init,token:${tokenHide},vccId:${vccId},sipUrl:${sipUrl},apiUrl:${apiUrl}"
                    )
                    // A stored number is reused only if it starts with "<vccId>-"; a number saved
                    // for another vccId is discarded and replaced.
                    if (settings.hasKey("phoneNum")) {
                        phoneNum = settings.getString("phoneNum", "")
                        if (!phoneNum.startsWith("${vccId}-")) {
                            phoneNum = ""
                        } else {
                            PlatformLog.logI("CTI", "使用分机号:${phoneNum}")
                        }
                    }
                    if (phoneNum.isEmpty()) {
                        // The generated value is timestamp*1000 plus a random 0–998 (nextInt's
                        // upper bound is exclusive), e.g. timestamp t with random 417 gives
                        // t*1000+417, which is passed to `encode`.
                        val now = com.talderio.dial.timestamp
                        val milliSecond = Random.nextInt(0, 999).toLong()
                        phoneNum = "${vccId}-pho-app-${encode(now * 1000 + milliSecond)}"
                        PlatformLog.logI("CTI", "生成的分机号:$phoneNum")
                        // Saving the number makes later inits register the same extension instead
                        // of a new one each time.
                        settings.putString("phoneNum", phoneNum)
                    }

                    //SIP注册
                    val res =
                        CtiPhone.login(
                            phoneNum,
                            token,
                            sipUrl,
                            600,
                        )
                    // A nonzero result from `login` (registration period 600) is reported as a
                    // parameter error. A zero result does not set READY; that happens only when
                    // `onRegisterEvent` later reports state 2.
                    if (res != 0) {
                        ctiDialEventListener.onInitEvent(
                            InitStateEnum.FAIL, "初始化失败,参数错误", CtiError.PARAM_ERROR
                        )
                        return@withContext
                    }
                    PlatformLog.logI(
                        "CTI",
                        "注册分机,phoneNum:${phoneNum},token:${tokenHide},sipUrl:${sipUrl}"
                    )
                } catch (e: Exception) {
                    // Any exception during setup, including a settings or URL problem, is reported
                    // as SIP_ERROR.
                    PlatformLog.logE("CTI", "初始化失败," + e)
                    ctiDialEventListener.onInitEvent(
                        InitStateEnum.FAIL, "初始化失败," + e.message, CtiError.SIP_ERROR
                    )
                }
            }
        }
    }

    /**
     * Places a call in two stages: the API request in this method, then the incoming SIP leg
     * handled in `onCallEvent` state 1, with `apiTimer` bounding the gap between them.
     */
    fun dialOut(tel: String, callerID: String, userData: String) {
        mainScope.launch {
            withContext(Dispatchers.IO) {
                // WAITING is sent before validation so `callState` leaves IDLE; without it, the
                // CALLEND below would be dropped by the IDLE filter in `sendCallEvent`.
                CtiDial.sendCallEvent(CallStateEnum.WAITING, "", "", CtiError.OK)

                if (tel.trim().isEmpty()) {
                    CtiDial.sendCallEvent(
                        CallStateEnum.CALLEND, "", "被叫号码不能为空", CtiError.PARAM_ERROR
                    )
                    return@withContext
                }
                PlatformLog.logI("CTI", "分机外呼,tel:${tel},userData:${userData}")
                try {
                    // `userData` must be a JSON object string; anything else makes `jsonObject`
                    // throw, which ends the call with API_CALL_ERROR.
                    val req = DialReq(
                        phoNum = CtiDial.phoneNum,
                        called = tel,
                        callerID = callerID,
                        userData = Json.parseToJsonElement(userData).jsonObject,
                        sipMsg = 1,
                    )
                    val reqData = Json.encodeToString(req)
                    PlatformLog.logI("CTI", "请求body:" + req)
                    val response: CtiResponse<DialResult> =
                        httpClient.post() {
                            url(CtiApiEndpoint.PhoOut.fullPath())
                            header(HttpHeaders.ContentType, "application/json")
                            header("Authorization", CtiDial.token)
                            setBody(reqData)
                        }.body()
                    // On success any earlier timer is cancelled before a new one is armed, so only
                    // one timeout is pending at a time.
                    if (response.code == CtiError.OK.code) {
                        CtiDial.callId = response.data!!.callId
                        CtiDial.apiTimer?.cancel()
                        CtiDial.apiTimer = Timer()
                        CtiDial.apiTimer?.schedule(object : TimerTask() {
                            override fun run() {
                                // Runs on the Timer thread after 6000 ms and ends the call only if
                                // the SIP leg has not yet moved the state away from WAITING.
                                if (callState == CallStateEnum.WAITING) {
                                    CtiDial.sendCallEvent(
                                        CallStateEnum.CALLEND,
                                        CtiDial.callId,
                                        "等待来电超时",
                                        CtiError.SIP_ERROR
                                    )
                                    callId = ""
                                }
                            }
                        }, CtiDial.apiTimeout)
                    } else {
                        // A non-OK API code ends the call with the server's message and an empty
                        // call id.
                        CtiDial.sendCallEvent(
                            CallStateEnum.CALLEND, "", response.message, CtiError.API_CODE_ERROR
                        )
                    }
                } catch (e: Exception) {
                    PlatformLog.logE("CTI", "分机外呼失败", e)
                    CtiDial.sendCallEvent(
                        CallStateEnum.CALLEND, "", "分机外呼失败", CtiError.API_CALL_ERROR
                    )
                }
            }
        }
    }

    /**
     * The new token applies immediately to later API calls; the SIP-side refresh runs
     * asynchronously and its result arrives through `onUpdateTokenEvent`.
     */
    fun updateToken(token: String) {
        CtiDial.token = token
        mainScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    CtiPhone.updateToken(token);
                } catch (e: Exception) {
                    PlatformLog.logE("CTI", "更新token失败," + e)
                }
            }
        }
    }

    /**
     * Failures are only logged; the caller gets no event for mute or unmute.
     */
    fun mute() {
        PlatformLog.logI("CTI", "call mute")
        mainScope.launch {
            try {
                CtiPhone.mute()
            } catch (e: Exception) {
                PlatformLog.logE("CTI", "静音失败," + e)
            }
        }
    }

    fun unMute() {
        PlatformLog.logI("CTI", "call unMute")
        mainScope.launch {
            try {
                CtiPhone.unmute()
            } catch (e: Exception) {
                PlatformLog.logE("CTI", "取消静音失败," + e)
            }
        }
    }

    /**
     * After logout, reports NOT_INIT (unless already there), resets a live call to IDLE, and then
     * swaps in the no-op listener, so events after this point reach no caller.
     */
    fun unInitCti() {
        PlatformLog.logI("CTI", "logout")
        mainScope.launch {
            try {
                CtiPhone.logout()
            } catch (e: Exception) {
                PlatformLog.logE("CTI", "退出失败," + e)
            }
            if (InitStateEnum.NOT_INIT != CtiDial.initState) {
                CtiDial.initState = InitStateEnum.NOT_INIT
                ctiDialEventListener.onInitEvent(CtiDial.initState, "注销成功", CtiError.OK)
            }
            if (CtiDial.callState != CallStateEnum.IDLE) {
                CtiDial.sendCallEvent(CallStateEnum.IDLE, "", "UNINIT", CtiError.OK)
            }
            ctiDialEventListener = DefaultOnCtiDialEventListener
        }
    }

    /**
     * Runs synchronously on the caller's thread, unlike most other entry points, and passes an
     * empty device id.
     */
    fun setAudioDevices(devType: Int) {
        CtiPhone.setAudioDevices(devType, "")
    }

    /**
     * The digit is sent as its decimal text, e.g. 5 becomes "5".
     */
    fun sendDtmf(dtmf: Int) {
        CtiPhone.sendDtmf(dtmf.toString())
    }

    /**
     * During WAITING no SIP call exists yet, so the cancel is local: stop the timer and go to
     * IDLE. If the server's call arrives later, `onCallEvent` state 1 sees IDLE and hangs it up.
     */
    fun hangup() {
        PlatformLog.logI("CTI", "hangup")
        mainScope.launch {
            if (CtiDial.callState == CallStateEnum.WAITING) {
                CtiDial.apiTimer?.cancel()
                CtiDial.apiTimer = null
                CtiDial.sendCallEvent(CallStateEnum.IDLE, "", "取消呼叫", CtiError.OK)
            } else {
                try {
                    CtiPhone.hangUp()
                } catch (e: Exception) {
                    PlatformLog.logE("CTI", "挂机失败," + e)
                }
            }
        }
    }

    /**
     * Every call-state change passes through here. While IDLE, any state whose enum order is after
     * WAITING is dropped, so late SIP or timer events for a cancelled or finished call do not
     * revive it. Only a new WAITING, or IDLE itself, passes.
     */
    fun sendCallEvent(state: CallStateEnum, callid: String, info: String, errCode: CtiError) {

        if (CallStateEnum.IDLE == callState && state > CallStateEnum.WAITING) {
            PlatformLog.logI("CTI", "CallEvent 忽略: ${state},${info},${errCode}")
            return
        }
        callState = state
        ctiDialEventListener.onCallEvent(state, callid, info, errCode)
    }

    @JvmStatic
    fun setOnCtiDialEventListener(listener: OnCtiDialEventListener) {
        CtiDial.ctiDialEventListener = listener
    }

    /**
     * Translates the numeric states of the SIP layer into `CtiDial` state changes and forwards
     * them to `ctiDialEventListener`.
     */
    private object DefaultCtiPhoneEventListener : CtiPhoneEventListener {
        override fun onCallEvent(event: Map<String, Any>) {
            PlatformLog.logI("CTI", "onSipCallEvent:${event}")
            // The `as Int` cast throws if "state" is missing or not an Int; states other than
            // those listed are ignored.
            when (event["state"] as Int) {
                7 ->    //自己接通
                    CtiDial.sendCallEvent(
                        CallStateEnum.OWN_CONNECT, CtiDial.callId, "自己接通", CtiError.OK
                    )
                //用户接通
                100 -> CtiDial.sendCallEvent(CallStateEnum.CONNECT, CtiDial.callId, "用户接通", CtiError.OK)
                0 ->
                    CtiDial.sendCallEvent(CallStateEnum.IDLE, CtiDial.callId, "空闲", CtiError.OK)

                1 ->         // INCOMING
                {
                    // An incoming call while IDLE means no dial is pending (for example it was
                    // cancelled in `hangup`), so it is rejected.
                    if (CtiDial.callState == CallStateEnum.IDLE) {
                        PlatformLog.logI("CTI", "sip来电,但呼叫已取消")
                        CtiPhone.hangUp()
                    } else {
                        // The timer is stopped first so the 6-second timeout cannot end a call
                        // that has already arrived; the call is then answered without user action.
                        CtiDial.apiTimer?.cancel()
                        CtiDial.apiTimer = null
                        CtiDial.sendCallEvent(
                            CallStateEnum.OWN_INCOMING,
                            CtiDial.callId,
                            "来电振铃",
                            CtiError.OK
                        )
                        PlatformLog.logI("CTI", "sip来电,自动接听")
                        try {
                            CtiPhone.answer()
                        } catch (e: Exception) {
                            PlatformLog.logE("CTI", "ctiPhone answer error", e)
                        }
                    }
                }

                14 ->
                    CtiDial.sendCallEvent(CallStateEnum.CALLEND, CtiDial.callId, "挂机", CtiError.OK)

                19 -> {

                    // `callId` is cleared only after the event, so the release notice still
                    // carries the id.
                    CtiDial.sendCallEvent(CallStateEnum.CALLEND, CtiDial.callId, "已释放", CtiError.OK)
                    CtiDial.callId = ""
                }
            }
        }

        override fun onRegisterEvent(event: Map<String, Any>) {
            PlatformLog.logI("CTI", "onSipRegisterEvent:${event}")
            // The `as Int` and `as String` casts below throw if the event lacks a "state" or
            // "message" of those types.
            CtiDial.sipRegistionState = event["state"] as Int
            val msg = event["message"] as String
            when (event["state"] as Int) {
                // Losing registration after being READY counts as a network retry; in any other
                // initialized state it is reported as logout.
                0 ->  //CPhoneState.UNREGISTERRED
                    if (InitStateEnum.READY == CtiDial.initState || InitStateEnum.RETRYING == CtiDial.initState) {
                        CtiDial.initState = InitStateEnum.RETRYING
                        ctiDialEventListener.onInitEvent(
                            CtiDial.initState, "网络重试", CtiError.NETWORK_ERROR
                        )
                    } else if (InitStateEnum.NOT_INIT != CtiDial.initState) {
                        CtiDial.initState = InitStateEnum.NOT_INIT
                        ctiDialEventListener.onInitEvent(CtiDial.initState, "注销成功", CtiError.OK)
                    }
                //CPhoneState.REGISTERING
                1 -> {
                    // First registration attempt moves to REGISTRING; re-registering after READY
                    // is reported as a retry. Other states stay unchanged.
                    if (InitStateEnum.NOT_INIT == CtiDial.initState) {
                        CtiDial.initState = InitStateEnum.REGISTRING
                        ctiDialEventListener.onInitEvent(CtiDial.initState, "初始化中", CtiError.OK)
                    } else if (InitStateEnum.READY == CtiDial.initState) {
                        CtiDial.initState = InitStateEnum.RETRYING
                        ctiDialEventListener.onInitEvent(
                            CtiDial.initState, "网络重试", CtiError.NETWORK_ERROR
                        )
                    }
                }
                //CPhoneState.REGISTERRED
                2 -> if (InitStateEnum.READY != CtiDial.initState) {
                    // Fires only on the transition, so repeated registration refreshes do not send
                    // duplicate READY events.
                    CtiDial.initState = InitStateEnum.READY
                    ctiDialEventListener.onInitEvent(CtiDial.initState, "就绪", CtiError.OK)
                }
                //CPhoneState.UNREGISTERING
                3 -> if (InitStateEnum.NOT_INIT != CtiDial.initState) {
                    // An explicit unregister returns to NOT_INIT once; an already NOT_INIT state
                    // sends nothing.
                    CtiDial.initState = InitStateEnum.NOT_INIT
                    ctiDialEventListener.onInitEvent(CtiDial.initState, "注销成功", CtiError.OK)
                }
                //CPhoneState.UNREGISTER_FAILED
                4 ->
                    if (InitStateEnum.READY == CtiDial.initState || InitStateEnum.RETRYING == CtiDial.initState) {
                        // After READY, a failure is treated as a network retry rather than a final
                        // failure.
                        CtiDial.initState = InitStateEnum.RETRYING
                        ctiDialEventListener.onInitEvent(
                            CtiDial.initState, "网络重试", CtiError.NETWORK_ERROR
                        )
                    } else if (InitStateEnum.REGISTRING == CtiDial.initState) {
                        // A failure during the first registration sends FAIL, then NOT_INIT, then
                        // logs out. Error "io error" maps to NETWORK_ERROR and any other message
                        // to SIP_ERROR.
                        CtiDial.initState = InitStateEnum.NOT_INIT
                        var err: CtiError = CtiError.SIP_ERROR
                        if (msg == "io error") {
                            err = CtiError.NETWORK_ERROR
                        }
                        ctiDialEventListener.onInitEvent(InitStateEnum.FAIL, msg, err)
                        ctiDialEventListener.onInitEvent(
                            CtiDial.initState, "未初始化", CtiError.OK
                        )
                        CtiPhone.logout()
                    }
                //CPhoneState.NONE
                5 -> {}
                else -> PlatformLog.logW("CTI", "unknown init state," + event["state"])
            }
        }

        override fun onLogMessage(event: Map<String, Any>) {
        }

        /**
         * Result 1 is success and 2 is failure; any other value is only logged.
         */
        override fun onUpdateTokenEvent(result: Int, reason: String) {
            PlatformLog.logI("CTI", "onUpdateTokenEvent:$result,$reason")
            when (result) {
                //CPhoneTokenState.SUCCESS
                1 -> ctiDialEventListener.onUpdateTokenEvent(UpdateTokenEnum.SUCCESS, reason)
                //CPhoneTokenState.FAILURE
                2 -> ctiDialEventListener.onUpdateTokenEvent(UpdateTokenEnum.FAIL, reason)
            }
        }

        override fun onAudioDevicesListUpdated(event: Map<String, Any>) {
            PlatformLog.logI("CTI", "onSipAudioDevicesListUpdated:${event}")
            // An event with no list still delivers an empty list. Entries that are null or not
            // maps are skipped, and a map with a missing or wrongly typed field throws on cast.
            var deviceList = mutableListOf<CtiAudioDevice>()
            val audioDevices = event["audioDevices"]
            if (audioDevices != null && audioDevices is List<*>) {
                val len = audioDevices.size
                // With an empty list, `0..-1` is an empty range and the loop does not run.
                for (i in 0..len - 1) {
                    val dev = audioDevices.get(i)
                    if (dev != null && dev is Map<*, *>) {
                        val device = dev as Map<String, Any>
                        val devType = device["type"] as Int
                        val devId = device["id"] as String
                        val capabilities = device["capabilities"] as Int
                        deviceList.add(CtiAudioDevice(devType, devId, capabilities))
                    }
                }
            }
            ctiDialEventListener.onAudioDevicesListUpdated(deviceList)
        }

        override fun onAudioDeviceChanged(devType: Int, devId: String) {
            PlatformLog.logI("CTI", "onSipAudioDeviceChanged,devType:${devType},devId:${devId}")
            // Capabilities are not part of this callback, so 0 is passed.
            ctiDialEventListener.onAudioDeviceChanged(CtiAudioDevice(devType, devId, 0))
        }
    }

    /**
     * No-op listener used before `initCti` sets a real one and again after `unInitCti`, so events
     * can always be dispatched without null checks.
     */
    private object DefaultOnCtiDialEventListener : OnCtiDialEventListener {
        override fun onInitEvent(state: InitStateEnum, info: String?, errCode: CtiError) {
        }

        override fun onCallEvent(
            state: CallStateEnum, callid: String, info: String, errCode: CtiError
        ) {
        }

        override fun onUpdateTokenEvent(state: UpdateTokenEnum, info: String?) {
        }

        override fun onAudioDevicesListUpdated(deviceList: MutableList<CtiAudioDevice>?) {
        }

        override fun onAudioDeviceChanged(device: CtiAudioDevice?) {
        }
    }
}
