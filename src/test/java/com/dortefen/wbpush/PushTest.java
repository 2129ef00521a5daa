/*
 * Robolectric tests drive the push library end to end against a local MockWebServer, whose
 * dispatcher decrypts each request body, records the path, appid header and plain body, and
 * answers with AES-encrypted JSON. Each test starts from resetPush, so static singletons left by
 * earlier tests in the same JVM cannot leak in. It then starts the app with or without a listener,
 * feeds Umeng messages in through deliver, and polls with waitFor until the expected requests or
 * listener events appear. waitFor also advances the main looper on each poll. The server address
 * is published through the merchant.server system property, which is set once the server is
 * running and cleared in tearDown.
 */
package com.dortefen.wbpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dortefen.smarthousekeeping.utils.WPushInitUtils;
import com.dortefen.wbpush.activity.InterceptActivity;
import com.dortefen.wbpush.activity.NotificationClickedActivity;
import com.dortefen.wbpush.parameter.bean.UnCallBackMessage;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import belbevo.MultiInstanceSync;
import cynetix.PushHandler;
import dalnenor.DBOperator;
import melvolin.HttpClientManager;
import melvolin.ResponseCallback;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import ralrazo.PushSettings;
import wp_surliness.TaskExecutor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTest {
    // the push server key: the first 16 characters of the WPUSH_APPKEY meta-data
    private static final String KEY = "merchant-wpush-k";
    /**
     * One server per test instance; setUp installs its dispatcher before starting it.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Each entry reads "path appid body". The list is copy-on-write because the dispatcher thread
     * adds entries while the test thread streams over them.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Listener callbacks land here as "device <id>", "error <code>" or "message <id>", possibly
     * from background threads.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * HTTP status for /device/id answers. It is volatile because the test thread writes it and the
     * dispatcher thread reads it; errorsReachTheListener sets it to 500.
     */
    private volatile int deviceIdStatus = 200;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        // Reset before any start, so Push.getInstance in this test builds a fresh instance.
        resetPush();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The body is decrypted before it is stored, so assertions can match plain JSON
                // fields such as "devid". Bodies that fail to decrypt are stored as raw text.
                requests.add(path + " " + request.getHeader("appid") + " " + decrypt(request.getBody().readByteArray()));
                // The 2-second header delay is longer than the 1500 ms bound in
                // anAsynchronousPostReturnsAtOnceAndAnswersLater, so that test can tell whether
                // the call returned before the answer.
                if (path.endsWith("/slow")) {
                    return new MockResponse().setHeadersDelay(2, TimeUnit.SECONDS).setBody(encrypt("{}"));
                }
                // Only the status varies here. The body always names device DEV-1, which the bind
                // and listener assertions look for.
                if (path.endsWith("/device/id")) {
                    return new MockResponse().setResponseCode(deviceIdStatus).setBody(encrypt(
                            "{\"msgcode\":\"0\",\"devid\":\"DEV-1\",\"binduser\":true,\"push\":[]}"));
                }
                // Every other path gets a plain success answer with msgcode "0".
                return new MockResponse().setBody(encrypt("{\"msgcode\":\"0\",\"msgdesc\":\"ok\"}"));
            }
        });
        server.start();
        // Set only after start, when the mock server's port is known.
        System.setProperty("merchant.server", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared before shutdown, so nothing later in the JVM is pointed at a stopped server.
        System.clearProperty("merchant.server");
        server.shutdown();
    }

    @Test
    public void initRegistersWithVendorsAndBindsTokensAtTheServer() {
        // With a listener, startup runs through WPushInitUtils rather than a direct initPush call.
        startApp(true);
        // queued until a token is bound
        Push.getInstance().bindUser("u1");
        Push.getInstance().bindAlias("shop");
        waitFor(() -> requests.stream().anyMatch(r -> r.startsWith("/push/bind/token")));
        // found by path: a report left over from an earlier test may reach this server first
        String deviceId = requests.stream().filter(r -> r.startsWith("/push/device/id")).findFirst().get();
        // The recorded form is path, appid header, then body, so this checks that the appid header
        // is merchant-wpush and that the body decrypted to JSON.
        assertTrue(deviceId, deviceId.startsWith("/push/device/id merchant-wpush {"));
        String bind = requests.stream().filter(r -> r.startsWith("/push/bind/token")).findFirst().get();
        // The token bind must carry the device id from the /device/id answer and an oppo vendor
        // token.
        assertTrue(bind, bind.contains("\"devid\":\"DEV-1\"") && bind.contains("\"type\":\"oppo\"")
                && bind.contains("\"token\":\"oppo-"));
        // The device id reaches the listener, and only then are the queued user and alias binds
        // expected to be sent.
        waitFor(() -> events.contains("device DEV-1"));
        waitFor(() -> requests.stream().anyMatch(r -> r.startsWith("/push/bind/user") && r.contains("\"userid\":\"u1\"")));
        waitFor(() -> requests.stream().anyMatch(r -> r.startsWith("/push/bind/alias") && r.contains("shop")));
        // the bound alias is kept encrypted and read back
        waitFor(() -> "shop".equals(new PushSettings().getSavedAlias(app)));
    }

    @Test
    public void messageIsStoredDeduplicatedReplayedAndDelivered() throws Exception {
        // Without a listener, the library is started directly with an explicit config, so the
        // message has nobody to take it and stays stored.
        startApp(false);
        waitFor(() -> requests.stream().anyMatch(r -> r.startsWith("/push/bind/token")));
        deliver("m1", "merchant-wpush", false, null, null);
        deliver("m1", "merchant-wpush", false, null, null);
        // Both deliveries of m1 must together produce a single server request mentioning m1.
        waitFor(() -> requests.stream().filter(r -> r.contains("\"msgid\":\"m1\"")).count() == 1);
        // The cast relies on query returning an ArrayList. One stored row means the duplicate was
        // not stored again.
        assertEquals(1, ((ArrayList<?>) DBOperator.getInstance(app).query(new UnCallBackMessage())).size());

        // the next start, with a listener, replays the stored message once
        restart();
        startApp(true);
        waitFor(() -> events.contains("message m1"));
        // Handing m1 to the listener removes its stored row.
        assertEquals(0, ((ArrayList<?>) DBOperator.getInstance(app).query(new UnCallBackMessage())).size());

        deliver("m2", "merchant-wpush", false, null, null);
        // m3 names a different app id, so it must never reach the listener.
        deliver("m3", "another-app", false, null, null);
        waitFor(() -> events.contains("message m2"));
        // Thirty seconds of looper time gives any late or duplicate delivery its chance, so the
        // count of 2 means exactly m1 and m2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(2, events.stream().filter(e -> e.startsWith("message")).count());
    }

    @Test
    public void tappingANotificationOpensIntentUriElseWebUriElseLauncher() throws Exception {
        startApp(true);
        waitFor(() -> requests.stream().anyMatch(r -> r.startsWith("/push/bind/token")));
        // An intent: URI whose component is WPushGActivity in this package.
        String intentUri = "intent:#Intent;component=" + app.getPackageName()
                + "/com.dortefen.wbpush.activity.WPushGActivity;end";
        // When both URIs are set, intent_uri decides which activity opens.
        assertEquals("com.dortefen.wbpush.activity.WPushGActivity",
                tap("n1", intentUri, "https://shop.example/a").getComponent().getClassName());
        // With only web_uri, the tap yields an ACTION_VIEW intent carrying that address.
        Intent web = tap("n2", null, "https://shop.example/b");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://shop.example/b", web.getDataString());
        // With neither URI, the launcher activity named by WPushInitUtils.LAUNCHER opens.
        assertEquals(WPushInitUtils.LAUNCHER, tap("n3", null, null).getComponent().getClassName());
        // a vendor notification (here Huawei's) opens through InterceptActivity
        JSONObject content = new JSONObject().put("msgid", "n4").put("appid", "merchant-wpush")
                .put("web_uri", "https://shop.example/hw");
        // The message JSON rides inside the param query parameter as custom_content, alongside
        // custom_title.
        Intent hw = new Intent(Intent.ACTION_VIEW, Uri.parse("push://" + app.getPackageName() + ":300/hwpush?param="
                + new JSONObject().put("custom_title", "t").put("custom_content", content.toString())));
        assertEquals("https://shop.example/hw", open(InterceptActivity.class, hw).getDataString());
        // Opening the vendor notification must also send a /push/report/msg request whose op is
        // "2".
        waitFor(() -> requests.stream().anyMatch(r -> r.startsWith("/push/report/msg") && r.contains("\"op\":\"2\"")));
    }

    @Test
    public void errorsReachTheListener() throws Exception {
        // The failing device id request must surface as error 1001.
        deviceIdStatus = 500;
        startApp(true);
        waitFor(() -> events.contains("error 1001"));
        // A Umeng message whose custom field is empty must surface as error 1015.
        PushAgent.getInstance(app).deliver(new UMessage(new JSONObject().put("custom", "")));
        waitFor(() -> events.contains("error 1015"));
    }

    @Test
    public void anAsynchronousPostReturnsAtOnceAndAnswersLater() {
        startApp(true);
        List<String> answers = new CopyOnWriteArrayList<>();
        long start = System.currentTimeMillis();
        // The server delays this path by 2 seconds, so returning in under 1500 ms proves the call
        // does not block.
        HttpClientManager.getInstance(app).postAsyncWithHeader("https://push.example/push/slow", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                answers.add(result);
            }

            @Override
            public void onFailure(String exception) {
                answers.add("failed " + exception);
            }
        }, "{}", "merchant-wpush");
        assertTrue(System.currentTimeMillis() - start < 1500);
        // The answer is encrypt("{}") on the wire, so receiving "{}" shows the client decrypts
        // before calling onSuccess.
        waitFor(() -> answers.contains("{}"));
    }

    /** Push as at a fresh app start: no state left by another test in this JVM. */
    public static void resetPush() {
        Push.sInstance = null;
        Push.initialized = false;
        PushHandler.instance = null;
        PushSettings.instance = null;
        HttpClientManager.instance = null;
        DBOperator.instance = null;
        TaskExecutor.instance = null;
        DispatchUnCallbackMessageTask.instance = null;
        // A shared map, so it is cleared rather than replaced.
        MultiInstanceSync.instances.clear();
    }

    private void startApp(boolean withListener) {
        if (!withListener) {
            Push.getInstance().initPush(app, new PushConfig().setAppId("merchant-wpush")
                    .setAppKey("merchant-wpush-key-0001").setAppPn(app.getPackageName()).setUmengAppKey("umeng"));
        } else {
            Push.getInstance().addPushListener(new WPushInitUtils.AppPushListener() {
                @Override
                public void onDeviceIDAvailable(String deviceID) {
                    events.add("device " + deviceID);
                }

                @Override
                public void onError(int errorCode, String errorString) {
                    events.add("error " + errorCode);
                }

                @Override
                public void onMessageArrived(Push.PushMessage pushMessage) {
                    events.add("message " + pushMessage.messageID);
                }
            });
            // The listener is added before this constructor runs, so callbacks fired during
            // startup can reach it.
            new WPushInitUtils(app);
        }
    }

    private void restart() {
        Push.sInstance = null;
        Push.initialized = false;
        PushHandler.instance = null;
        PushSettings.instance = null;
    }

    private void deliver(String msgId, String appId, boolean notify, String intentUri, String webUri) throws Exception {
        // org.json drops a key whose value is put as null, so a null intentUri or webUri leaves
        // that field out. notify is sent as the "passthrough" flag.
        JSONObject content = new JSONObject().put("msgid", msgId).put("appid", appId).put("customer", "hello " + msgId)
                .put("passthrough", notify).put("intent_uri", intentUri).put("web_uri", webUri);
        JSONObject custom = new JSONObject().put("custom_title", "title " + msgId)
                .put("custom_description", "text").put("custom_content", content);
        // The custom payload is passed as a JSON string, not as a nested object.
        PushAgent.getInstance(app).deliver(new UMessage(new JSONObject().put("custom", custom.toString())));
    }

    /** Delivers a notification message, taps its notification and returns the activity it starts. */
    private Intent tap(String msgId, String intentUri, String webUri) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        deliver(msgId, "merchant-wpush", true, intentUri, webUri);
        // The notification id is msgId.hashCode(), so each message is looked up by that id.
        waitFor(() -> shadowOf(manager).getNotification(msgId.hashCode()) != null);
        Notification notification = shadowOf(manager).getNotification(msgId.hashCode());
        // The content intent's saved intent is the one the tap would fire.
        return open(NotificationClickedActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
    }

    private Intent open(Class<? extends Activity> activity, Intent intent) {
        Robolectric.buildActivity(activity, intent).create();
        Intent[] started = new Intent[1];
        // Robolectric only records started activities and does not launch them, so the test takes
        // the next recorded one. The array lets the lambda hand it out.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        return started[0];
    }

    /**
     * Fails after 10 seconds of wall time. Each round advances the main looper by 100 ms and
     * sleeps 20 ms, so both posted work and background threads can move on.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Output is uppercase hex, two characters per byte. For example, "{}" is 2 bytes, padded to
     * one 16-byte block, and so becomes 32 hex characters.
     */
    public static String encrypt(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes())) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Works on the raw body bytes rather than hex. If decryption fails, the bytes are returned as
     * text instead of throwing.
     */
    static String decrypt(byte[] body) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(body));
        } catch (Exception e) {
            return new String(body);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The 16 characters of KEY form a 128-bit AES key, and the same 16 bytes fill the
        // block-sized IV.
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(), "AES"), new IvParameterSpec(KEY.getBytes()));
        return cipher;
    }
}
