// Stand-in for the linphone SDK (org.linphone.core), which no Maven registry serves. It holds only the
// members that com.talderio.dial.phone.CtiPhone calls. There is no SIP stack: an account with a server
// address and a non-empty X-Auth-Token header registers at once (Progress, then Ok) with StandInSipServer,
// and an empty token fails. The call centre's side of a call (its call-back INVITE, the "user answer"
// SIP MESSAGE, its BYE) is played through StandInSipServer, which finds the core by the extension.
// The audio devices are the stand-in's own: a microphone, an earpiece and a loudspeaker.
package org.linphone.core

enum class LogLevel(private val code: Int) {
    Debug(1), Trace(2), Message(4), Warning(8), Error(16), Fatal(32);

    fun toInt() = code
}

enum class TransportType { Udp, Tcp, Tls }

enum class MediaEncryption { None }

enum class RegistrationState(private val code: Int) {
    None(0), Progress(1), Ok(2), Cleared(3), Failed(4);

    fun toInt() = code
}

fun interface LoggingServiceListener {
    fun onLogMessageWritten(loggingService: LoggingService, domain: String, level: LogLevel?, message: String)
}

class LoggingService {
    var logDomain = ""
    var level = LogLevel.Warning

    fun setDomain(domain: String) { logDomain = domain }
    fun setLogLevel(level: LogLevel) { this.level = level }
}

class Config {
    private val values = HashMap<String, Any>()

    fun setInt(section: String, key: String, value: Int) { values["$section/$key"] = value }
    fun setBool(section: String, key: String, value: Boolean) { values["$section/$key"] = value }
}

class Factory private constructor() {
    val loggingService = LoggingService()
    var logcatLogs = false

    fun enableLogcatLogs(enable: Boolean) { logcatLogs = enable }
    /**
     * The text is ignored and the Config stays empty, and createCoreWithConfig ignores both config
     * and context; linphone builds the core's settings from that text.
     */
    fun createConfigFromString(text: String) = Config()
    fun createCoreWithConfig(config: Config, context: Any?) = Core()

    /**
     * Only username and domain are kept; linphone also keeps the password, ha1, userid, realm and
     * algorithm for digest authentication.
     */
    fun createAuthInfo(
        username: String, userid: String?, passwd: String?, ha1: String?, realm: String?, domain: String?,
        algorithm: String?
    ) = AuthInfo(username, domain)

    /** A "sip:user@host:port" or "sip:host:port" address; anything else gives null. */
    fun createAddress(uri: String): Address? {
        // Uri parameters such as ;transport=tcp, a display name or a sips: scheme give null,
        // though linphone's parser accepts them.
        val m = Regex("sip:(?:([^@]+)@)?([^:;@]+)(?::(\\d+))?").matchEntire(uri) ?: return null
        return Address(m.groupValues[1].ifEmpty { null }, m.groupValues[2], m.groupValues[3].toIntOrNull())
    }

    companion object {
        private val factory = Factory()

        @JvmStatic
        fun instance() = factory
    }
}

class AuthInfo(val username: String, val domain: String?)

class Address(val username: String?, val domain: String, val port: Int?) {
    var transportType = TransportType.Udp

    fun setTransport(transport: TransportType) { transportType = transport }
    fun asStringUriOnly() = "sip:" + (username?.let { "$it@" } ?: "") + domain + (port?.let { ":$it" } ?: "")
    fun asString() = asStringUriOnly()
}

class AccountParams {
    var identityAddress: Address? = null
    var serverAddress: Address? = null
    /**
     * Never read: no refresh REGISTER is sent, whereas linphone re-registers before this many
     * seconds run out.
     */
    var expires = 3600
    var registerEnabled = false
}

class Account internal constructor(val core: Core, params: AccountParams) {
    private val headers = HashMap<String, String>()
    var state = RegistrationState.None

    /** Setting the params (again) sends a new REGISTER with the current headers. */
    var params: AccountParams = params
        set(value) {
            field = value
            if (core.accountList.contains(this)) register()
        }

    fun setCustomHeader(name: String, value: String) { headers[name] = value }
    fun getCustomHeader(name: String) = headers[name]
    fun findAuthInfo() = core.authInfos.lastOrNull { it.username == params.identityAddress?.username }
    /**
     * Drops the extension from StandInSipServer at once; linphone only stops refreshing, letting
     * the registration expire.
     */
    fun pauseRegister() { StandInSipServer.unregister(this) }

    /**
     * The new states fire before register returns; linphone reports them later, as the server
     * answers.
     */
    internal fun register() {
        if (!params.registerEnabled) return
        if (state != RegistrationState.Ok) setState(RegistrationState.Progress, "Registration in progress")
        if (params.serverAddress == null || getCustomHeader("X-Auth-Token").isNullOrEmpty()) {
            StandInSipServer.unregister(this)
            setState(RegistrationState.Failed, "Unauthorized")
        } else {
            StandInSipServer.register(this)
            setState(RegistrationState.Ok, "Registration successful")
        }
    }

    internal fun setState(state: RegistrationState, message: String) {
        this.state = state
        core.listeners.toList().forEach { it.onAccountRegistrationStateChanged(core, this, state, message) }
    }
}

class PayloadType(val mimeType: String, val description: String) {
    private var enabled = true

    fun enable(enable: Boolean) { enabled = enable }
    fun enabled() = enabled
}

class AudioDevice(val id: String, val deviceName: String, val type: Type, val capabilities: Capabilities) {
    enum class Type(private val code: Int) {
        Microphone(1), Earpiece(2), Speaker(3), Bluetooth(4), BluetoothA2DP(5), Headset(9), Headphones(10);

        fun toInt() = code
    }

    enum class Capabilities(private val code: Int) {
        CapabilityRecord(1), CapabilityPlay(2), CapabilityAll(3);

        fun toInt() = code
    }

    override fun toString() = "$id ($type)"
}

class CallParams(val account: Account?) {
    var mediaEncryption = MediaEncryption.None
    private val headers = HashMap<String, String>()

    fun addCustomHeader(name: String, value: String) { headers[name] = value }
    fun getCustomHeader(name: String) = headers[name]
}

class ChatRoom(val peerAddress: Address)

class ChatMessage(val utf8Text: String?)

class Call internal constructor(
    val core: Core, val remoteAddress: Address, val params: CallParams, val remoteParams: CallParams?
) {
    enum class State(private val code: Int) {
        IncomingReceived(1), OutgoingInit(3), Connected(7), End(14), Released(19);

        fun toInt() = code
    }

    var state = State.IncomingReceived
    var microphoneMuted = false
    val dtmfSent = StringBuilder()
    val inputAudioDevice get() = core.inputAudioDevice
    val outputAudioDevice get() = core.outputAudioDevice

    fun accept() {
        // Goes straight to Connected; linphone follows it with StreamsRunning, a state this enum
        // lacks.
        if (state == State.IncomingReceived) setState(State.Connected, "Connected")
    }

    fun terminate() {
        if (state == State.End || state == State.Released) return
        setState(State.End, "Call terminated")
        core.callList.remove(this)
        setState(State.Released, "Call released")
    }

    fun sendDtmf(dtmf: Char) { dtmfSent.append(dtmf) }

    internal fun setState(state: State, message: String) {
        this.state = state
        core.listeners.toList().forEach { it.onCallStateChanged(core, this, state, message) }
    }
}

open class CoreListenerStub {
    open fun onAccountRegistrationStateChanged(core: Core, account: Account, state: RegistrationState?, message: String) {}
    open fun onCallStateChanged(core: Core, call: Call, state: Call.State?, message: String) {}
    open fun onAudioDevicesListUpdated(core: Core) {}
    open fun onAudioDeviceChanged(core: Core, audioDevice: AudioDevice) {}
    open fun onMessageReceived(core: Core, chatRoom: ChatRoom, message: ChatMessage) {}
}

class Core internal constructor() {
    internal val listeners = mutableListOf<CoreListenerStub>()
    internal val accountList = mutableListOf<Account>()
    internal val authInfos = mutableListOf<AuthInfo>()
    internal val callList = mutableListOf<Call>()
    private var userAgent: String? = null

    val version = "stand-in"
    var maxCalls = 1
    /**
     * Only stored; linphone sends 180 Ringing itself on an incoming call when this is on, and
     * nothing here does.
     */
    var isAutoSendRingingEnabled = false
    var defaultAccount: Account? = null
    val audioPayloadTypes = arrayOf(PayloadType("opus", "Opus"), PayloadType("PCMA", "G.711 A-law"),
        PayloadType("PCMU", "G.711 u-law"))
    /**
     * Always these three; linphone lists the phone's real audio devices and updates them as they
     * change.
     */
    val audioDevices = arrayOf(
        AudioDevice("mic", "Microphone", AudioDevice.Type.Microphone, AudioDevice.Capabilities.CapabilityRecord),
        AudioDevice("earpiece", "Earpiece", AudioDevice.Type.Earpiece, AudioDevice.Capabilities.CapabilityPlay),
        AudioDevice("speaker", "Speaker", AudioDevice.Type.Speaker, AudioDevice.Capabilities.CapabilityPlay)
    )
    var defaultInputAudioDevice: AudioDevice? = null
    var defaultOutputAudioDevice: AudioDevice? = null
    var inputAudioDevice: AudioDevice? = null
    var outputAudioDevice: AudioDevice? = null
        set(value) {
            field = value
            if (value != null) listeners.toList().forEach { it.onAudioDeviceChanged(this, value) }
        }
    val calls get() = callList.toTypedArray()
    val callsNb get() = callList.size
    val currentCall get() = callList.lastOrNull()

    fun setUserAgent(name: String?, version: String?) { userAgent = name }
    fun addListener(listener: CoreListenerStub) { listeners.add(listener) }
    /**
     * Always false; linphone answers true for filters its build includes.
     */
    fun isMediaFilterSupported(name: String) = false
    fun start() { listeners.toList().forEach { it.onAudioDevicesListUpdated(this) } }
    fun createAccountParams() = AccountParams()
    fun createAccount(params: AccountParams): Account? = Account(this, params)
    fun addAuthInfo(info: AuthInfo) { authInfos.add(info) }
    fun createCallParams(call: Call?): CallParams? = CallParams(defaultAccount)

    fun addAccount(account: Account) {
        accountList.add(account)
        account.register()
    }

    /** Unregisters every account (Cleared for a registered one) and forgets them. */
    fun clearAccounts() {
        for (account in accountList.toList()) {
            StandInSipServer.unregister(account)
            if (account.state == RegistrationState.Ok) account.setState(RegistrationState.Cleared, "Unregistration done")
        }
        accountList.clear()
        authInfos.clear()
        defaultAccount = null
    }

    fun inviteAddressWithParams(address: Address, params: CallParams): Call? {
        if (callList.size >= maxCalls) return null
        val call = Call(this, address, params, null)
        callList.add(call)
        // The call stays in OutgoingInit; linphone moves on through progress and ringing to
        // Connected as the far end answers.
        call.setState(Call.State.OutgoingInit, "Starting outgoing call")
        return call
    }

    internal fun incoming(from: Address, headers: Map<String, String>): Call? {
        if (callList.size >= maxCalls) return null
        val remote = CallParams(null).apply { headers.forEach { (k, v) -> addCustomHeader(k, v) } }
        val call = Call(this, from, CallParams(defaultAccount), remote)
        callList.add(call)
        call.setState(Call.State.IncomingReceived, "Incoming call")
        return call
    }
}

/**
 * The call centre's SIP side in this stand-in: it keeps the registered extensions and lets the call
 * centre (a test, or whatever plays it) call an extension back, send it a SIP MESSAGE and hang up.
 */
object StandInSipServer {
    private val registered = LinkedHashMap<String, Account>()

    internal fun register(account: Account) {
        account.params.identityAddress?.username?.let { registered[it] = account }
    }

    internal fun unregister(account: Account) {
        registered.values.remove(account)
    }

    fun isRegistered(extension: String) = registered.containsKey(extension)

    /** Calls the extension back from `caller`; false if it isn't registered or is busy. */
    fun callBack(extension: String, caller: String, headers: Map<String, String> = emptyMap()): Boolean {
        val account = registered[extension] ?: return false
        val domain = account.params.serverAddress?.domain ?: return false
        return account.core.incoming(Address(caller, domain, null), headers) != null
    }

    fun sendMessage(extension: String, text: String): Boolean {
        val account = registered[extension] ?: return false
        val core = account.core
        val peer = core.currentCall?.remoteAddress ?: Address(null, account.params.serverAddress?.domain ?: "", null)
        core.listeners.toList().forEach { it.onMessageReceived(core, ChatRoom(peer), ChatMessage(text)) }
        return true
    }

    fun currentCall(extension: String) = registered[extension]?.core?.currentCall

    /** The far end hangs up the extension's current call. */
    fun hangUp(extension: String): Boolean {
        val call = currentCall(extension) ?: return false
        call.terminate()
        return true
    }
}
