/*
 * Drives outbound calls against a MockWebServer for the call centre's HTTP request and
 * StandInSipServer for the SIP side. connectedCallFromThePage sends an "outbound" message from
 * CommonHybridActicity's WebView as a wbbpchannel URL and follows the started SIPContainer. It
 * checks the phoOut request body, then has the SIP side call back and answer until the timer reads
 * 00:02. Two tests hang up from the screen or from the SIP side. The third does the same through
 * DialPageActivity's extras and also checks muting. Each test ends by idling so hang-up work
 * finishes before the next one.
 */
package com.renrero

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import com.pririlia.R
import com.talderio.dial.CtiDial
import com.view.base.CommonHybridActicity
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.StandInSipServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A web page's "outbound" call opens the call screen, which dials through the call centre until hang-up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OutboundCallTest {
    /**
     * JUnit makes a new test instance per test, so each test starts and shuts down its own server.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        System.clearProperty("merchant.server")
        server.shutdown()
    }

    private fun idleUntil(done: () -> Boolean) {
        // Waits at most 10 seconds and returns without failing on timeout; the following assertion
        // reports the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Advances the main looper's clock 20 ms per round, so delayed posts such as the call
            // timer come due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /** A web page's "outbound" call, connected and counting: the call screen and its extension. */
    private fun connectedCallFromThePage(): Pair<SIPContainer, String> {
        server.start()
        System.setProperty("merchant.server", server.url("/").toString())
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_CONNECT)
        // Initialised before any screen dials.
        CtiDial.initSdk(app)
        // Queued before the page opens, because the dial request may go out as soon as the call
        // screen is set up.
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json")
            .setBody("""{"code":0,"message":"ok","data":{"callId":"c9"}}"""))
        val page = Robolectric.buildActivity(CommonHybridActicity::class.java,
            CommonHybridActicity.newIntent(app, "客户", "http://127.0.0.1/customer.html", "true")).setup().get()
        // encryptPhone is what the request must carry as "called", and the callId inside userData
        // must be forwarded too.
        val call = """{"function":"outbound","params":{"requestId":"5","callName":"王先生","maskPhone":"138****0000",
            "encryptPhone":"enc-138","token":"token-1","vccId":"vcc1","callerID":"010","userData":{"callId":"u9"}}}"""
        val webView: WebView = page.webView
        // The JSON is URL-encoded after the wbbpchannel scheme and handed straight to the
        // WebViewClient, as if the page had navigated there.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "wbbpchannel://" + URLEncoder.encode(call, "utf-8"))
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(page).nextStartedActivity
        assertEquals(SIPContainer::class.java.name, opened.component!!.className)
        // The started intent is reused, so the call screen receives exactly the extras the page
        // put in.
        val screen = Robolectric.buildActivity(SIPContainer::class.java, opened).setup().get()
        // the dial may wait on the main looper (registration, coroutines): idle it while waiting
        idleUntil { server.requestCount > 0 }
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/interface/v2/agent/phoOut", request.path)
        val body = request.body.readUtf8()
        // The body must carry encryptPhone as "called" and the userData callId.
        assertTrue(body, body.contains("\"called\":\"enc-138\"") && body.contains("u9"))
        idleUntil { "王先生" == screen.findViewById<TextView>(R.id.tv_user_name).text.toString() }
        assertEquals("138****0000", screen.findViewById<TextView>(R.id.tv_user_number).text.toString())

        // The extension is cut from the body's "phoNum" field, and the SIP side is addressed by it
        // from here on.
        val extension = body.substringAfter("\"phoNum\":\"").substringBefore('"')
        // Repeated inside idleUntil until callBack reports true.
        idleUntil { StandInSipServer.callBack(extension, "10086") }
        // The answer message is what starts the connected state whose timer is read below.
        StandInSipServer.sendMessage(extension, "user answer")
        val duration = screen.findViewById<TextView>(R.id.tv_call_duration)
        // the timer counts the connected call's seconds
        idleUntil { duration.text.toString() == "00:02" }
        // The wait stops on the exact text "00:02", and idleUntil checks it after every 20 ms
        // step, so the timer cannot pass it unseen.
        assertEquals("00:02", duration.text.toString())
        return Pair(screen, extension)
    }

    @Test
    fun outboundFromThePageDialsAndTheCallScreenFollowsTheCall() {
        // Only the screen is needed here; the extension is used by the SIP-side hang-up test.
        val screen = connectedCallFromThePage().first
        screen.findViewById<android.view.View>(R.id.iv_dial_hang_up).performClick()
        idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
        // 25 rounds of idle and 20 ms sleep, about half a second, let work following the finish
        // run before tearDown shuts the server.
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun customerHangingUpEndsTheCallScreen() {
        val (screen, extension) = connectedCallFromThePage()
        // the call centre reports the end twice (End, then Released)
        assertTrue(StandInSipServer.hangUp(extension))
        // The screen finishes on the SIP side's end report alone, with no click.
        idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun legacyCallScreenDialsFromItsExtrasCountsMutesAndHangsUp() {
        // Same setup as the page flow, but the call screen is opened directly.
        server.start()
        System.setProperty("merchant.server", server.url("/").toString())
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        CtiDial.initSdk(app)
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json")
            .setBody("""{"code":0,"message":"ok","data":{"callId":"c7"}}"""))
        // Every call detail arrives as an extra, and userData is a JSON string rather than an
        // object.
        val screen = Robolectric.buildActivity(DialPageActivity::class.java, Intent(app, DialPageActivity::class.java)
            .putExtra(DialPageActivity.DIAL_NAME, "李女士").putExtra(DialPageActivity.DIAL_PHONE_NUMBER, "enc-139")
            .putExtra(DialPageActivity.DIAL_PHONE_NUMBER_SHOW, "139****0000").putExtra(DialPageActivity.DIAL_TOKEN, "token-2")
            .putExtra(DialPageActivity.DIAL_VCC_ID, "vcc1").putExtra(DialPageActivity.USER_DATA, """{"callId":"u7"}""")
            .putExtra(DialPageActivity.CALLER_ID, "010")).setup().get()
        assertEquals("139****0000", screen.findViewById<TextView>(R.id.tv_user_number).text.toString())
        // The dial request starts from the extras alone, during setup.
        idleUntil { server.requestCount > 0 }
        val body = server.takeRequest(10, TimeUnit.SECONDS)!!.body.readUtf8()
        assertTrue(body, body.contains("\"called\":\"enc-139\"") && body.contains("u7"))

        val extension = body.substringAfter("\"phoNum\":\"").substringBefore('"')
        idleUntil { StandInSipServer.callBack(extension, "10086") }
        StandInSipServer.sendMessage(extension, "user answer")
        val duration = screen.findViewById<TextView>(R.id.tv_call_duration)
        idleUntil { duration.text.toString() == "00:02" }
        assertEquals("00:02", duration.text.toString())
        screen.findViewById<android.view.View>(R.id.tv_dial_mute).performClick()
        // Mute is checked on the SIP side's current call rather than on the screen.
        idleUntil { StandInSipServer.currentCall(extension)!!.microphoneMuted }
        assertTrue(StandInSipServer.currentCall(extension)!!.microphoneMuted)
        screen.findViewById<android.view.View>(R.id.iv_dial_hang_up).performClick()
        // Finishing is already set right after the click, so no wait comes before this check.
        assertTrue(screen.isFinishing)
        // let the hang-up and logout run, or they would end the next test's call centre session
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }
}
