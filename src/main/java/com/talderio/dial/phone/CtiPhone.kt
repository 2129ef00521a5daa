/*
 * Wraps a single Linphone SIP core as a process-wide singleton that a host layer drives through
 * the internal functions and hears back from through a CtiPhoneEventListener. phoneInit must run
 * first: it stores the listener, builds and starts the core, and registers coreListener, which
 * turns registration, call, audio-device and message callbacks into plain maps for the listener.
 * login creates the one account and stores the domain and token; outgoingCall and updateToken
 * reuse those stored values, and updateToken works with the registration callback through the
 * tokenRefreshing flag. The audio helpers read core.audioDevices and pick input and output devices
 * by type and capability, reporting output changes to the listener.
 */
package com.talderio.dial.phone

import android.util.Log
import org.linphone.core.Account
import org.linphone.core.AudioDevice
import org.linphone.core.Call
import org.linphone.core.ChatMessage
import org.linphone.core.ChatRoom
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.Factory
import org.linphone.core.LogLevel
import org.linphone.core.LoggingServiceListener
import org.linphone.core.MediaEncryption
import org.linphone.core.RegistrationState
import org.linphone.core.TransportType
import org.linphone.mediastream.MediastreamerAndroidContext

object CtiPhone {

    /**
     * lateinit, so any function below that touches core before phoneInit has run throws
     * UninitializedPropertyAccessException; phoneInit also uses isInitialized on it to run only
     * once.
     */
    private lateinit var core: Core
    private lateinit var eventListener: CtiPhoneEventListener
    val factory: Factory = Factory.instance()

    /**
     * Set by login and used by outgoingCall to build the called URI, so calls placed before a
     * successful login get an empty host.
     */
    private var phoDomain = "";
    /**
     * Written by login and updateToken, then sent as the X-Auth-Token header on the account and on
     * every outgoing INVITE.
     */
    private var sipToken = ""; // 通话所需 token
    /**
     * True from updateToken until the next Ok or Failed registration state, which is when
     * onUpdateTokenEvent fires; other states leave it set.
     */
    private var tokenRefreshing = false;

    /**
     * Runs only on the first call; later calls return at once and keep the first listener, log
     * level and user agent. The config is built before createCoreWithConfig because the core reads
     * it at creation, and the listener and codec list are set before core.start().
     */
    internal fun phoneInit(content: Any, el: CtiPhoneEventListener,userAgent: String?,logLevelString: String?) {
        // 如果已经初始化，则不需要再次初始化
        if (::core.isInitialized) {
            return;
        }
        eventListener = el;

        // 配置 factory 记录信息到 logcat 日志输出日志
        factory.enableLogcatLogs(true);
        // 设置日志记录器
        factory.loggingService.setDomain("ccphone");
        // Matching is exact and case-sensitive, so null, an empty string, "debug" or any unknown
        // text all fall back to Warning.
        val logLevel = when (logLevelString ?: "") {
            "Debug" -> LogLevel.Debug
            "Fatal" -> LogLevel.Fatal
            "Error" -> LogLevel.Error
            "Message" -> LogLevel.Message
            "Warning" -> LogLevel.Warning
            "Trace" -> LogLevel.Trace
            else -> LogLevel.Warning
        }
        factory.loggingService.setLogLevel(logLevel)

        // 创建 core
        val config = Factory.instance().createConfigFromString("");
        // 设置 register 重试时间
        config.setInt("sip","refresher_retry_after",10*1000);
        // 音频焦点丢失时不暂停通话
        config.setBool("audio","android_pause_calls_when_audio_focus_lost",false);

        // content is passed both to the core and to MediastreamerAndroidContext, so it must be
        // something both accept.
        core = factory.createCoreWithConfig(config,content)
        core.setUserAgent(userAgent, null);

        // 初始化 MediastreamerAndroidContext
        MediastreamerAndroidContext.setContext(content)
        // 音量控制
        MediastreamerAndroidContext.hackVolume();

        // 设置最多 call 数量
        core.maxCalls = 1;
        // 收到 invite 后，自动回复振铃
        core.isAutoSendRingingEnabled = true;

        // 设置 listener，监听事件
        core.addListener(coreListener);

        // 设置编码
        for (pt in core.audioPayloadTypes) {
            // 设置白名单音频编码，其它编码关闭
            if (arrayOf("opus","PCMA").contains(pt.mimeType)) {
                // Only payload types whose mimeType is exactly "opus" or "PCMA" stay enabled;
                // every other codec the core offers is switched off, which limits what can be
                // negotiated.
                pt.enable(true);
            } else {
                pt.enable(false);
            }
            Log.i("CTI PHONE", "CODE:" + pt.mimeType + "\t" + pt.enabled() + "\t" + pt.description)
        }

        // These three lines only log whether each echo-cancellation filter is available; none of
        // them changes the core.
        Log.i("CTI PHONE","MediaFilterSupported:MSSpeexAEC:" + core.isMediaFilterSupported("MSSpeexAEC"));
        Log.i("CTI PHONE","MediaFilterSupported:MSWebRTCAEC:" + core.isMediaFilterSupported("MSWebRTCAEC"));
        Log.i("CTI PHONE","MediaFilterSupported:MSWebRTCAECM:" + core.isMediaFilterSupported("MSWebRTCAECM"));

        // 启动 linphone core
        core.start();
    }

    /**
     * Needs phoneInit first, like every function that reads core.
     */
    internal fun getCoreVersion(): String {
        return core.version;
    }

    private val logListener: LoggingServiceListener = LoggingServiceListener{loggingService, domain, level, message ->
        val msg = mapOf("domain" to domain, "level" to (level?.toInt() ?: 0), "message" to message);
        eventListener.onLogMessage(msg);
    }



    // 注册状态和通话状态的回调函数
    private val coreListener: CoreListenerStub = object : CoreListenerStub() {
        // Every state with a non-null value goes to onRegisterEvent first, and only then, while a
        // token refresh is pending, Ok or Failed also produces onUpdateTokenEvent with code 1 or
        // 2.
        override fun onAccountRegistrationStateChanged(
                core: Core,
                account: Account,
                state: RegistrationState?,
                statemsg: String
        ) {
            if (state == null) return;
            Log.i("CTI PHONE", "RegState: " + state.toInt() + " msg:" + statemsg)
            org.linphone.core.tools.Log.i("RegState: " + state.toInt() + " msg:" + statemsg)

            // A missing identity address gives empty strings rather than skipping the event.
            val username = account.params.identityAddress?.username ?: "";
            val uri = account.params.identityAddress?.asString() ?: "";

            val msg = mapOf("state" to state.toInt(), "username" to username, "uri" to uri,"message" to statemsg);
            eventListener.onRegisterEvent(msg);

            // 如果是刷新 token 的过程，注册的结果，回调 onUpdateTokenEvent
            if (tokenRefreshing) {
                // Progress and other intermediate states fall into the empty branch and keep
                // tokenRefreshing true, so the refresh result is reported only once per
                // updateToken.
                when (state) {
                    // token注册成功
                    RegistrationState.Ok -> {
                        tokenRefreshing = false;
                        eventListener.onUpdateTokenEvent(1, "OK")
                    }
                    // token注册失败
                    RegistrationState.Failed -> {
                        tokenRefreshing = false;
                        eventListener.onUpdateTokenEvent(2, statemsg)
                    }
                    else -> {}
                }
            }
        }

        // Each key is added only when its value is non-null, so the map can lack caller, called or
        // call_id, and callers must treat all three as optional.
        private fun getCallInfo(call: Call): Map<String, Any> {
            val info = mutableMapOf<String, Any>()
            val caller = call.params.account?.findAuthInfo()?.username
            if (caller != null) info["caller"] = caller
            val called = call.remoteParams?.account?.findAuthInfo()?.username
            if (called != null) info["called"] = called
            val callId = call.params.getCustomHeader("Call-ID");
            if (callId != null) info["call_id"] = callId;
            return info;
        }

        // On IncomingReceived and OutgoingInit the listener first gets the device list and the
        // call's current output device, then, for every state, one onCallEvent.
        override fun onCallStateChanged(
                core: Core,
                call: Call,
                state: Call.State?,
                statemsg: String
        ) {
            if (state == null) return;

            // 来电或呼出时，上报音频设备列表和当前输出设备
            if (state == Call.State.IncomingReceived || state == Call.State.OutgoingInit) {
                eventListener.onAudioDevicesListUpdated(getAudioDevices());
                Log.i("CTI PHONE","CALL INPUT: " + call.inputAudioDevice?.id)
                Log.i("CTI PHONE","CALL OUPUT: " + call.outputAudioDevice?.id)
                if (call.outputAudioDevice != null) {
                    eventListener.onAudioDeviceChanged(call.outputAudioDevice!!.type.toInt(), call.outputAudioDevice!!.id);
                }
            }

            Log.i("CTI PHONE", "CallState:" + state.toInt() + " msg: " + statemsg)
            org.linphone.core.tools.Log.i("CallState: " + state.toInt() + " msg:" + statemsg)

            // 转发给 eventListener 处理
            val callMsg = getCallInfo(call);
            // uri is the remote address without display name or parameters, for example
            // "sip:1001@host", which getPhoneFromUri reduces to "1001".
            val uri = call.remoteAddress.asStringUriOnly();
            val msg = mapOf(
                "state" to state.toInt(),
                "message" to statemsg,
                "remoteUri" to call.remoteAddress.asStringUriOnly(),
                "remotePhone" to getPhoneFromUri(uri)
            );

            // Map plus keeps entries from both maps; if a key were present in both, the value from
            // msg would win.
            eventListener.onCallEvent(callMsg + msg);
        }

        // Device-list changes, such as a headset being plugged in, first re-run the automatic
        // choice in setDefaultDevices and then report the fresh list, so the listener sees the
        // list after the new default is set.
        override fun onAudioDevicesListUpdated(core: Core) {
            setDefaultDevices()
            val audio = getAudioDevices()
            org.linphone.core.tools.Log.i("DeviceUpdated: " + audio)
            Log.i("CTI PHONE", "AudioDevicesListUpdated $audio")
            eventListener.onAudioDevicesListUpdated(audio)
        }
        override fun onAudioDeviceChanged(core: Core, audioDevice: AudioDevice) {
            Log.i("CTI PHONE", "AudioDeviceChanged " + getJSONAudio(audioDevice))
            org.linphone.core.tools.Log.i("DeviceChanged: " + getJSONAudio(audioDevice))
        }

        // 处理sip message，需要时，通过
        // message.addCustomHeader 和 message.getCustomHeader 添加和获取自定义头
        override fun onMessageReceived(core:Core, chatRoom: ChatRoom, message: ChatMessage) {
            // utf8Text is matched exactly; any other text is only logged.
            Log.i("CTI PHONE", "MessageReceived " + message.utf8Text);

            when (message.utf8Text) {
                // 收到 "user answer" 消息时，上报 state 100
                "user answer" -> run {
                    // State 100 is a value made up here, not a Call.State; the map has no call
                    // info or remote URI, unlike the maps built in onCallStateChanged.
                    val msg = mapOf("state" to 100, "message" to "user answer");
                    eventListener.onCallEvent(msg);
                }
            }
        }

    }


    /**
     * Only all-digit user parts match: "sip:1001@host;transport=tcp" gives "1001" because ".*"
     * takes the rest, while "sip:alice@host" or a "sips:" URI gives an empty string.
     */
    private fun getPhoneFromUri(uri: String): String {
        // Use a regular expression to extract the username from the remoteUri
        val regex = "sip:(\\d+)@.*".toRegex()
        return regex.matchEntire(uri)?.groups?.get(1)?.value ?: ""
    }

    /**
     * Returns the first device whose id is equal, or null when none matches.
     */
    private fun getAudiobyId(id: String): AudioDevice? {
        for (audio in core.audioDevices) {
            if (id == audio.id) return audio
        }
        return null;
    }

    // 获取 AudioDevice 的描述
    private fun getAudioDesc(audioType: Int) : String {
        // Keyed by the integer from AudioDevice.Type.toInt(); several types share one label, and
        // anything not listed gets the unknown-device label.
        val desc = when (audioType) {
            1 -> "默认麦克风"
            2 -> "默认听筒"
            3 -> "默认外放"
            4 -> "蓝牙设备"
            5 -> "蓝牙设备"
            9 -> "耳机"
            10 -> "耳机"
            11 -> "助听器"
            else -> "未知设备"
        };
        return desc;
    }

    /**
     * Returns null only for a null device; otherwise always a five-key map that the listener
     * receives as one device entry.
     */
    private fun getJSONAudio(audio: AudioDevice?) : Map<String, Any?>? {
        if (audio == null) return null;
        return mapOf(
            "capabilities" to audio.capabilities.toInt(), // 用于判断可否用来采集(input)，或播放(output)
            "type" to audio.type.toInt(),
            "deviceName" to audio.deviceName,
            "showName" to getAudioDesc(audio.type.toInt()),
            "id" to audio.id
        );
    }

    /// call 管理
    /// 获取当前 call
    private fun getCall(): Call? {
        // The count check comes first so calls[0] is never read on an empty list; when calls exist
        // but none is current, the first one is used.
        if (core.callsNb == 0) return null

        // 优先使用当前 call，否则取第一个 call
        var coreCall = core.currentCall ?: core.calls[0];
        return coreCall;
    }
    /// 设置 android 默认 device
    internal fun setDefaultDevices() {
        // 找出 input device
        var inputAudio: AudioDevice? = null;
        // Holds the largest type number seen so far; starting from 0 means a device whose type
        // number is 0 is never chosen.
        var capacity = 0;
        // 找出最高的播放和录音设备
        for (audioDevice in core.audioDevices) {
            // Only devices that can record, alone or together with playing, are considered for
            // input; the one with the highest type number wins, for example types 1 and 9 give the
            // type 9 device.
            if (audioDevice.capabilities == AudioDevice.Capabilities.CapabilityRecord || audioDevice.capabilities
                == AudioDevice.Capabilities.CapabilityAll) {
                if (audioDevice.type.toInt() > capacity) {
                    inputAudio = audioDevice;
                    capacity = inputAudio.type.toInt()
                }
            }
        }
        // 找出 output device
        var outputAudio:AudioDevice? = null;
        capacity = 0;
        for (audioDevice in core.audioDevices) {
            if (audioDevice.capabilities == AudioDevice.Capabilities.CapabilityPlay || audioDevice.capabilities
                == AudioDevice.Capabilities.CapabilityAll) {
                // Same rule for output, except that the Speaker type is skipped even when its
                // number is the highest, so the loud speaker is never picked here automatically.
                if (audioDevice.type.toInt() > capacity && audioDevice.type != AudioDevice.Type.Speaker) {
                    outputAudio = audioDevice;
                    capacity = outputAudio.type.toInt()
                }
            }
        }

        // 如果需要更新 input
        val defaultInputAudioDeviceId = core.inputAudioDevice?.id ?: "N"
        // The "N" fallback makes the comparison unequal when the core has no input device, so a
        // found device is always applied in that case, while an unchanged id skips the write.
        if (inputAudio != null && defaultInputAudioDeviceId != inputAudio.id) {
            Log.i("LIN","SET INPUT: " + inputAudio!!.id)
            core.defaultInputAudioDevice = inputAudio
            core.inputAudioDevice = inputAudio
        }

        // 如果需要更新 output
        val defaultOutputAudioDeviceId = core.outputAudioDevice?.id ?: "N"
        // Both the default and the current device are set, so the choice applies to the running
        // audio and also to calls created later.
        if (outputAudio != null && defaultOutputAudioDeviceId != outputAudio.id) {
            Log.i("LIN","SET OUTPUT: " + outputAudio!!.id)
            core.defaultOutputAudioDevice = outputAudio
            core.outputAudioDevice = outputAudio

            // The listener is told about the new output only while a call exists; with no calls
            // the change is silent.
            if (core.calls.isNotEmpty()) {
            // 事件传给 eventListener
            eventListener.onAudioDeviceChanged(core.outputAudioDevice!!.type.toInt(), core.outputAudioDevice!!.id);
            }
        }
    }

    /**
     * The result has one key, "audioDevices", holding one map per device in the core's order.
     */
    internal fun getAudioDevices() : Map<String, Any> {
        val list = core.audioDevices;
        org.linphone.core.tools.Log.d("getAudioDevices: " + list);
        val audioDevices: MutableList<Map<String, Any?>> = mutableListOf()
        for (audio in list) {
            audioDevices.add(getJSONAudio(audio)!!);
        }
        val jsonArrayString = mapOf("audioDevices" to audioDevices);
        return jsonArrayString
    }

    /**
     * devType picks a device family; 2, 3, 4 and 9 are handled and any other value does nothing.
     * The loop does not stop at a match, so with several matching devices and an empty deviceId
     * each one is set in turn and the last in core.audioDevices remains, firing
     * onAudioDeviceChanged once per match. Only the Bluetooth and headset cases look at deviceId;
     * with a non-empty id only the device with that id is taken.
     */
    internal fun setAudioDevices(devType:Int,deviceId:String) {
        for (audio in core.audioDevices) {
            when (devType) {
                // EarType 2:SpeakerType 3:Bluetooth 4:Headset 9
                2 -> {
                    // Earpiece mode also moves input back to the built-in Microphone type.
                    if (audio.type == AudioDevice.Type.Microphone && (audio.capabilities
                                == AudioDevice.Capabilities.CapabilityRecord || audio.capabilities
                                == AudioDevice.Capabilities.CapabilityAll)) {
                        core.inputAudioDevice = audio
                    }
                    if (audio.type == AudioDevice.Type.Earpiece && (audio.capabilities
                                == AudioDevice.Capabilities.CapabilityPlay || audio.capabilities
                                == AudioDevice.Capabilities.CapabilityAll)) {
                        core.outputAudioDevice = audio
                        // 事件传给 eventListener
                        eventListener.onAudioDeviceChanged(audio.type.toInt(), audio.id)
                    }
                }
                // Bluetooth and BluetoothA2DP both count, and input and output are chosen
                // separately, so one device may be set as output while another stays input.
                4 -> {
                    // input
                    if ((audio.type == AudioDevice.Type.Bluetooth || audio.type ==
                                AudioDevice.Type.BluetoothA2DP) && (audio.capabilities == AudioDevice
                                    .Capabilities.CapabilityRecord || audio.capabilities ==
                                AudioDevice.Capabilities.CapabilityAll)) {
                        if (deviceId.isEmpty()) {
                            core.inputAudioDevice = audio
                        } else {
                            if (deviceId == audio.id) {
                                core.inputAudioDevice = audio
                            }
                        }
                    }

                    // output
                    if ((audio.type == AudioDevice.Type.Bluetooth || audio.type ==
                                AudioDevice.Type.BluetoothA2DP) && (audio.capabilities == AudioDevice
                                    .Capabilities.CapabilityPlay || audio.capabilities ==
                                AudioDevice.Capabilities.CapabilityAll)) {
                        if (deviceId.isEmpty()) {
                            core.outputAudioDevice = audio
                            // 事件传给 eventListener
                            eventListener.onAudioDeviceChanged(audio.type.toInt(), audio.id)
                        } else {
                            if (deviceId == audio.id) {
                                core.outputAudioDevice = audio
                                // 事件传给 eventListener
                                eventListener.onAudioDeviceChanged(audio.type.toInt(), audio.id)
                            }
                        }
                    }

                }
                // Speaker mode pairs the Microphone type for input with the Speaker type for
                // output.
                3 -> {
                    if (audio.type == AudioDevice.Type.Microphone && (audio.capabilities
                                == AudioDevice.Capabilities.CapabilityRecord || audio.capabilities
                                == AudioDevice.Capabilities.CapabilityAll)) {
                        core.inputAudioDevice = audio;
                    }
                    if (audio.type == AudioDevice.Type.Speaker && (audio.capabilities
                                == AudioDevice.Capabilities.CapabilityPlay || audio.capabilities
                                == AudioDevice.Capabilities.CapabilityAll)) {
                        core.outputAudioDevice = audio
                        // 事件传给 eventListener
                        eventListener.onAudioDeviceChanged(audio.type.toInt(), audio.id)
                    }
                }
                // Headset and Headphones types are treated alike.
                9 -> {
                    if ((audio.type == AudioDevice.Type.Headset || audio.type ==
                                AudioDevice.Type.Headphones) && (audio.capabilities == AudioDevice
                                    .Capabilities.CapabilityRecord || audio.capabilities ==
                                AudioDevice.Capabilities.CapabilityAll)) {
                        if (deviceId.isEmpty()) {
                            core.inputAudioDevice = audio
                        } else {
                            if (deviceId == audio.id) {
                                core.inputAudioDevice = audio
                            }
                        }
                    }
                    if ((audio.type == AudioDevice.Type.Headset || audio.type ==
                                AudioDevice.Type.Headphones) && (audio.capabilities == AudioDevice
                                    .Capabilities.CapabilityPlay || audio.capabilities ==
                                AudioDevice.Capabilities.CapabilityAll)) {
                        if (deviceId.isEmpty()) {
                            core.outputAudioDevice = audio
                            // 事件传给 eventListener
                            eventListener.onAudioDeviceChanged(audio.type.toInt(), audio.id)
                        } else {
                            if (deviceId == audio.id) {
                                core.outputAudioDevice = audio
                                // 事件传给 eventListener
                                eventListener.onAudioDeviceChanged(audio.type.toInt(), audio.id)
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /// 登录管理
    internal fun login(username:String, token: String, domain:String, expires: Int) :Int {
        // mToken is only for logging: an 8-character token "abcdefgh" becomes "***defgh", while
        // one of 5 characters or fewer is logged as it is.
        var mToken = token;
        if (mToken.length > 5) mToken = "*".repeat(mToken.length-5) + mToken.takeLast(5);
        // Returns 0 on success and 1 for empty arguments, a domain that cannot be parsed, or any
        // exception; the return value only means the account was set up, and the registration
        // result comes later through onRegisterEvent.
        try {
            if (username.isEmpty() || token.isEmpty() || domain.isEmpty()) {
                Log.e("PHONE", "login param error: ${username},${mToken},${domain}");
                return 1;
            }

            // 清除 account
            core.clearAccounts();

            // 创建 authInfo
            val authInfo = Factory.instance().createAuthInfo(
                username,
                null,  // id parameter
                "",   // password parameter
                null,  // ha1 parameter
                null,  // realm parameter
                domain,
                null);

            // 创建 account 参数
            val accountParams = core.createAccountParams()

            // 设置 identity
            val identity = Factory.instance().createAddress("sip:$username" + "@" + domain)
            // The identity is built from the username and domain without escaping, so both must
            // already be valid URI parts.
            accountParams.identityAddress = identity
            // 设置 registration 有效期
            accountParams.expires = expires;

            // 设置 sip server 地址
            val address = Factory.instance().createAddress("sip:" + domain)
            if (address == null) {
                Log.e("PHONE", "login address error: ${domain}");
                return 1;
            }

            // Registration goes to the domain over TCP.
            address.setTransport(TransportType.Tcp)
            accountParams.serverAddress = address
            // 设置是否需要 register
            accountParams.registerEnabled = true

            // 创建 account
            val account = core.createAccount(accountParams)!!;

            // 设置自定义的 X-Auth-Token
            sipToken = token;
            // The header is set on the account before addAccount, so registrations carry the
            // token.
            account.setCustomHeader("X-Auth-Token", sipToken);

            // 加入到 linphone core 中
            core.addAuthInfo(authInfo);
            core.addAccount(account);

            // 设置是 core 默认的 account
            core.defaultAccount = account;
            // Stored only after every step above succeeded, so a failed login keeps the previous
            // domain.
            phoDomain = domain;

            // 注册前设置 android 默认设备，input, ouput device，这里的代码会自动选择为最高级别设备，见 setDefaultDevices
            setDefaultDevices();

            return 0
        } catch (e: Exception) {
            Log.e("PHONE", "login failed: " + e.message);
            return 1
        }
    }

    /// 注销 account
    internal fun logout() {
        // 通话的情况下，立即挂断
        hangUp();
        // 停止 register
        val account = core.defaultAccount;
        // The default account is read before clearAccounts; after clearing there is none left to
        // pause.
        account?.pauseRegister();
        // 清除所有 account
        core.clearAccounts();
    }

    /// 更新 token
    internal fun updateToken(token: String) {
        // The token is stored even when there is no account, so the next outgoingCall sends it
        // anyway.
        sipToken = token;
        var mToken = sipToken;
        if (mToken.length > 5) mToken = "*".repeat(mToken.length-5) + mToken.takeLast(5);
        val account = core.defaultAccount
        if (account != null) {
            // 标记开始 refresh token
            tokenRefreshing = true;

            // 修改 DefaultAccount 的XAuthToken
            Log.i("PHONE", "updateToken: $mToken");
            account.setCustomHeader("X-Auth-Token", sipToken);
            // 注册
            account.params = account.params;
        }
        else {
            Log.e("PHONE", "updateToken: NO ACCOUNT");
        }

    }

    /// 通话管理
    /// 接听电话
    internal fun answer() {
        // 有来电时的处理
        core.currentCall?.accept()
    }

    /// 静音
    internal fun mute() {
        // 静音
        core.currentCall?.microphoneMuted = true;
    }

    /// 取消静音
    internal fun unmute() {
        // 取消静音
        core.currentCall?.microphoneMuted = false;
    }

    /**
     * Null when there is no current call or the remote side sent no header with that name.
     */
    internal fun getCustomHeader(name: String): String? {
        return core.currentCall?.remoteParams?.getCustomHeader(name);
    }

    // 呼叫
    internal fun outgoingCall(called: String): Boolean {
        // 组装被叫 Uri
        val calledUri = "sip:${called}@${phoDomain}";

        // 创建 calledAddr
        val calledAddr = Factory.instance().createAddress(calledUri) ?: return false;

        // 创建 call 参数
        val params = core.createCallParams(null)
        // Returning false here and for a bad address means no INVITE was started; true means only
        // that the invite was handed to the core, not that it was answered.
        if (params == null) return false

        // 设置 media 加密方式
        params.mediaEncryption = MediaEncryption.None;
        // 在呼叫时，将 X-Auth-Token 添加到请求参数中
        params.addCustomHeader("X-Auth-Token", sipToken);

        // 呼叫
        core.inviteAddressWithParams(calledAddr, params);

        return true;
    }

    /// 挂断电话
    internal fun hangUp() {
        // Uses getCall rather than currentCall, so a call that is not current is still ended.
        val call = getCall();
        if (call != null) {
            call.terminate();
        }
    }

    /// 发送 dtmf
    internal fun sendDtmf(dtmf: String) {
        // Each character is sent as its own DTMF tone in order, looking the call up again for
        // every character; with no call nothing is sent.
        for ((index,value) in dtmf.withIndex()) {
            val call = getCall();
            if (call != null) {
                call.sendDtmf(value);
            }
        }
    }
}
