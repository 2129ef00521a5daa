/*
 * Starts the app as a user would and follows push set-up to the push server, a MockWebServer
 * reached through the merchant.server property. The dispatcher records each request's path with
 * its decrypted body and answers with encrypted JSON: a device id for /device/id and a plain
 * success otherwise. After the guide's consent dialog and the login-choice screen, the test waits
 * for the bind request and checks its device id and vendor token. It then delivers a Mob message
 * and waits for the app's log line.
 */
package com.dortefen.wbpush;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.ChooseToLoginOrRegisterActivity;
import com.dortefen.smarthousekeeping.activity.GuideActivity;
import com.dortefen.smarthousekeeping.application.AppDistribute;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Push starts from the app's start: after consent the app's first screen sets up the SDKs, push
 * registers with the vendor (the OPPO stand-in, with the manifest's key) and binds its token at the
 * push server; Mob gets the privacy grant, so its messages reach the app's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PushFromAppStartTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher adds entries on the server's thread while the test reads on its own, hence a
     * copy-on-write list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("merchant.server");
        server.shutdown();
        // AppDistribute registers itself only when first made; later tests that swap the distribute
        // out (and null it) would leave the next app start without one, so the next start makes it anew.
        Field self = AppDistribute.class.getDeclaredField("self");
        self.setAccessible(true);
        self.set(null, null);
    }

    @Test
    public void consentStartsPushWhichBindsTheVendorTokenAndHandsMobMessagesToTheApp() throws Exception {
        // push state left by another test in this JVM
        PushTest.resetPush();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Bodies are encrypted on the wire, so they are decrypted before their JSON is
                // checked.
                requests.add(request.getPath() + " " + PushTest.decrypt(request.getBody().readByteArray()));
                // Replies use the same encryption as the requests.
                return new MockResponse().setBody(PushTest.encrypt(request.getPath().endsWith("/device/id")
                        ? "{\"msgcode\":\"0\",\"devid\":\"DEV-9\",\"push\":[]}" : "{\"msgcode\":\"0\",\"msgdesc\":\"ok\"}"));
            }
        });
        server.start();
        // Set before the first screen, because start-up sends the push requests.
        System.setProperty("merchant.server", "http://127.0.0.1:" + server.getPort());

        Application app = RuntimeEnvironment.getApplication();
        // granted at install on a device
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        // The launch intent is the one the launcher would send for this package.
        Robolectric.buildActivity(GuideActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Agreeing in the guide's dialog leads to the login-choice screen being started.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree_protocol).performClick();
        // the login choice, the first screen created after consent, sets up the SDKs
        Robolectric.buildActivity(ChooseToLoginOrRegisterActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        // The expected token is "oppo-" plus the name-based UUID (MD5, version 3) of the manifest
        // key followed by the package name.
        String token = "oppo-" + UUID.nameUUIDFromBytes(("merchant-oppo-key" + app.getPackageName()).getBytes());
        // Up to 500 rounds of idling and 20 ms sleeps, about ten seconds, for registration and
        // binding to finish.
        for (int i = 0; i < 500 && requests.stream().noneMatch(r -> r.startsWith("/push/bind/token")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // When no bind request came, the whole request list becomes the assert message.
        String bind = requests.stream().filter(r -> r.startsWith("/push/bind/token")).findFirst().orElse(requests.toString());
        // DEV-9 comes only from the /device/id answer, so its presence shows the device id was
        // fetched before binding.
        assertTrue(bind, bind.contains("\"devid\":\"DEV-9\"") && bind.contains("\"token\":\"" + token + "\""));

        // consent was given, so Mob's messages reach the app's listener
        HashMap<String, String> extras = new HashMap<>();
        // The payload sits under custom_content; its customer text, hello, is expected in the log
        // line.
        extras.put("custom_content", "{\"msgid\":\"mob-1\",\"appid\":\"merchant-wpush\",\"customer\":\"hello\",\"passthrough\":false}");
        MobPush.deliver(app, new MobPushCustomMessage("mob-1", "", extras));
        // The message reaches the listener asynchronously, and the listener logs under the
        // WPushInitUtils tag.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("WPushInitUtils").stream().noneMatch(l -> l.msg.startsWith("push message: mob-1")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(ShadowLog.getLogsForTag("WPushInitUtils").stream().anyMatch(l -> l.msg.startsWith("push message: mob-1 hello")));
    }
}
