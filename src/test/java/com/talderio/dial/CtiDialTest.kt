/*
 * Drives CtiDial end to end: MockWebServer answers as the call centre's HTTP API and
 * StandInSipServer acts as the SIP side that calls the app back. Every listener callback becomes a
 * string such as call:CONNECT:c1:OK in a queue, and expect takes events in order while it runs the
 * main looper. setUp points merchant.server at the mock server before initCti and waits for READY,
 * so each test starts from a registered SDK. dial places one call and waits until its reply has
 * been handled before the SIP side acts. tearDown uninitialises the SDK before the server is shut
 * down.
 */
package com.talderio.dial

import android.app.Application
import android.os.Looper
import com.talderio.dial.entity.CallStateEnum
import com.talderio.dial.entity.CtiError
import com.talderio.dial.entity.InitStateEnum
import com.talderio.dial.entity.UpdateTokenEnum
import com.talderio.dial.phone.CtiAudioDevice
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.job
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.StandInSipServer
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CtiDialTest {
    private val server = MockWebServer()
    /**
     * Filled by the listener, possibly from another thread; the blocking queue lets next wait with
     * a timeout.
     */
    private val events = LinkedBlockingQueue<String>()
    /**
     * Holds the last dial request, so a test can check its path and headers after dial returns.
     */
    private lateinit var request: RecordedRequest
    private val listener = object : OnCtiDialEventListener {
        override fun onInitEvent(state: InitStateEnum, info: String?, errCode: CtiError) { events.add("init:$state") }
        override fun onUpdateTokenEvent(state: UpdateTokenEnum, info: String?) { events.add("token:$state") }
        override fun onCallEvent(state: CallStateEnum, callid: String, info: String, errCode: CtiError) {
            // callid is empty before the API has answered, which gives strings such as
            // call:WAITING::OK.
            events.add("call:$state:$callid:$errCode")
        }
        override fun onAudioDeviceChanged(device: CtiAudioDevice?) {}
        override fun onAudioDevicesListUpdated(deviceList: MutableList<CtiAudioDevice>?) {}
    }

    @Before
    fun setUp() {
        server.start()
        // Set before initSdk and initCti, so every request the SDK builds goes to the mock server.
        System.setProperty("merchant.server", server.url("/").toString())
        CtiDial.initSdk(RuntimeEnvironment.getApplication())
        CtiDial.initCti("vcc1", "token-12345", HashMap(), listener)
        // initCti reports REGISTRING and then READY; a test body only runs once registration has
        // finished.
        expect("init:REGISTRING", "init:READY")
    }

    @After
    fun tearDown() {
        CtiDial.unInitCti()
        // Idling after unInitCti lets its posted work run before the property is cleared and the
        // server goes away.
        shadowOf(Looper.getMainLooper()).idle()
        System.clearProperty("merchant.server")
        server.shutdown()
    }

    /** Runs the main looper until the next event arrives (10 s at most). */
    private fun next(): String {
        // Returns the string none after 10 s, so a missing event makes expect fail with a readable
        // list instead of hanging.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            events.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        return "none"
    }

    /**
     * map calls next once for each expected string, in order, so exactly that many events are
     * taken and any extra ones stay queued for the next expect.
     */
    private fun expect(vararg expected: String) = assertEquals(expected.toList(), expected.map { next() })

    /** Dials with the call centre answering callId; returns the request body, which names the extension. */
    private fun dial(callId: String): JsonObject {
        // Enqueued before dialOut, so the dial request receives this answer.
        server.enqueue(json("""{"code":0,"message":"ok","data":{"callId":"$callId"}}"""))
        CtiDial.dialOut("13800000000", "010", """{"callId":"u1"}""")
        expect("call:WAITING::OK")
        // The !! fails the test if no request arrives within 5 s.
        request = server.takeRequest(5, TimeUnit.SECONDS)!!
        val end = System.currentTimeMillis() + 5_000
        // Waits until mainScope has no child jobs, meaning the coroutine that handles the reply
        // has finished, so CtiDial.callId holds the answered id; it gives up after 5 s and leaves
        // the failure to the assertion.
        while (CtiDial.mainScope.coroutineContext.job.children.any() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(callId, CtiDial.callId)
        return Json.parseToJsonElement(request.body.readUtf8()).jsonObject
    }

    /**
     * Reads a string field without its JSON quotes; a missing key throws.
     */
    private fun JsonObject.text(key: String) = this[key]!!.jsonPrimitive.content

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    @Test
    fun dialOutPostsToTheCallCentreAndTheCallBackRunsThroughConnectToEnd() {
        val body = dial("c1")
        assertEquals("/interface/v2/agent/phoOut", request.path)
        assertEquals("token-12345", request.getHeader("Authorization"))
        val extension = body.text("phoNum")
        // The extension sent as phoNum starts with the vcc id given to initCti, vcc1-pho-app-
        // here, and the SIP side is addressed by that extension.
        assertTrue(extension.startsWith("vcc1-pho-app-"))
        assertEquals(listOf("13800000000", "010"), listOf(body.text("called"), body.text("callerID")))
        // userData goes out as a JSON object, not as a quoted string.
        assertEquals("""{"callId":"u1"}""", body["userData"].toString())

        assertTrue(StandInSipServer.callBack(extension, "10086"))
        // A call back to the extension arrives as OWN_INCOMING and turns into OWN_CONNECT without
        // any action from the test, both with the call id c1.
        expect("call:OWN_INCOMING:c1:OK", "call:OWN_CONNECT:c1:OK")
        StandInSipServer.sendMessage(extension, "user answer")
        // The callee answering is signalled by this SIP message, which moves the call to CONNECT.
        expect("call:CONNECT:c1:OK")
        StandInSipServer.hangUp(extension)
        // The end of the call is reported twice.
        expect("call:CALLEND:c1:OK", "call:CALLEND:c1:OK")
    }

    @Test
    fun muteAndHangUpActOnTheCallAndAHangUpWhileWaitingRefusesTheCallBack() {
        val extension = dial("c2").text("phoNum")
        StandInSipServer.callBack(extension, "10086")
        expect("call:OWN_INCOMING:c2:OK", "call:OWN_CONNECT:c2:OK")
        val call = StandInSipServer.currentCall(extension)!!
        CtiDial.mute()
        // mute and unMute take effect through the main looper, so it is idled before the SIP
        // call's microphone state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(call.microphoneMuted)
        CtiDial.unMute()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(call.microphoneMuted)
        CtiDial.hangup()
        expect("call:CALLEND:c2:OK", "call:CALLEND:c2:OK")
        assertNull(StandInSipServer.currentCall(extension))

        dial("c3")
        CtiDial.hangup()
        // Hanging up before the call back arrives reports IDLE rather than CALLEND.
        expect("call:IDLE::OK")
        StandInSipServer.callBack(extension, "10086")
        // The late call back is refused: no call exists on the SIP side and no event is queued.
        assertNull(StandInSipServer.currentCall(extension))
        assertTrue(events.isEmpty())
    }

    @Test
    fun updateTokenRegistersAgainAndAnEmptyTokenFails() {
        CtiDial.updateToken("token-67890")
        expect("token:SUCCESS")
        CtiDial.updateToken("")
        // An empty token makes registration retry and the token update fail.
        expect("init:RETRYING", "token:FAIL")
    }

    @Test
    fun errorAnswersEndTheCallAndADialWhileNotReadyTimesOut() {
        server.enqueue(json("""{"code":6,"message":"no balance"}"""))
        CtiDial.dialOut("13800000000", "010", "{}")
        // code 6 in the JSON body ends the call with API_CODE_ERROR; no call id was returned, so
        // the id part of the event is empty.
        expect("call:WAITING::OK", "call:CALLEND::API_CODE_ERROR")
        server.enqueue(MockResponse().setResponseCode(500).setBody("down"))
        CtiDial.dialOut("13800000000", "010", "{}")
        // An HTTP 500 gives API_CALL_ERROR instead.
        expect("call:WAITING::OK", "call:CALLEND::API_CALL_ERROR")

        CtiDial.unInitCti()
        // After unInitCti the init state is NOT_INIT and the call state is IDLE.
        expect("init:NOT_INIT", "call:IDLE::OK")
        CtiDial.setOnCtiDialEventListener(listener)
        val extension = dial("c4").text("phoNum")
        // The API still answers with c4, but with the SDK uninitialised the call back fails and
        // the call ends with SIP_ERROR.
        assertFalse(StandInSipServer.callBack(extension, "10086"))
        expect("call:CALLEND:c4:SIP_ERROR")
    }
}
