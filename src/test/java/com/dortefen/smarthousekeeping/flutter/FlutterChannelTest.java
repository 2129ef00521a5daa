/*
 * Drives the app's Flutter method channel the way the Dart side would, under Robolectric, and
 * checks each answer. setUp starts a StandInServer over a temporary folder and points
 * ServerRedirect at it, so HTTP calls made by channel handlers are answered from files the tests
 * write under that folder before they trigger the call. call passes a method name and arguments to
 * the DartExecutor as an incoming Dart message and collects whatever reaches the Result. Handlers
 * that answer later are awaited with idleUntil, which drains the main looper between short sleeps.
 * tearDown clears every system property a test may set and stops the server, so nothing carries
 * over to the next test.
 */
package com.dortefen.smarthousekeeping.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.distribute.LibraryDistribute;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.smarthousekeeping.activity.mycenter.TestDistribute;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.utils.LogoutUtil;
import com.idlefish.flutterboost.FlutterBoost;
import com.okhttputils.OkHttpUtils;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.utils.UserUtils;

import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Groups of calls that Flutter pages make on the main channel: each does its work and answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterChannelTest {
    /**
     * JUnit creates a fresh directory for each test and deletes it afterwards, so answer files
     * never leak between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Answer files live under this root at paths relative to it, for example place/v2/search.json
     * for the place search.
     */
    private File folder;
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        folder = tmp.newFolder("answers");
        server = StandInServer.start(folder);
        // The redirect property is set before OkHttpUtils and Flutter are initialised below.
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        HyApplicationContext.setApplication(app);
        LibraryDistribute.setDistribute(new TestDistribute());
        OkHttpUtils.init(app);
        FlutterUtil.initFlutter(app);
        // A plain Activity is created and driven to the resumed state. Its instance is not kept.
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        // Properties are cleared whether or not the test set them, because clearing a missing key
        // has no effect.
        System.clearProperty(ServerRedirect.PROPERTY);
        System.clearProperty(LocationClient.PROPERTY);
        System.clearProperty(LoginClient.ACCOUNT_PROPERTY);
        server.stop();
    }

    /**
     * Reads the arguments as key, value, key, value pairs. For example, ("city", "北京市", "keyword",
     * "市政府") gives a map with two entries. An odd count fails on i + 1, a non-String key fails the
     * cast, and a repeated key keeps its last value.
     */
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Calls the channel as the Dart side does; the answers (or "error code details") are collected. */
    private static List<Object> call(String method, Object args) {
        // The list is returned at once. Handlers that answer synchronously have filled it by then,
        // and asynchronous ones fill it later, which is why callers poll it with idleUntil.
        List<Object> answers = new ArrayList<>();
        FlutterBoost.instance().engineProvider().getDartExecutor().callFromDart(FlutterUtil.methodChannel, method, args,
                new MethodChannel.Result() {
                    public void success(Object result) {
                        answers.add(result);
                    }

                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        // Error code "1" with null details is recorded as "error 1". With details,
                        // a space and the details' string form are appended.
                        answers.add("error " + errorCode + (errorDetails == null ? "" : " " + errorDetails));
                    }

                    public void notImplemented() {
                        answers.add("notImplemented");
                    }
                });
        return answers;
    }

    /**
     * Runs at most 500 rounds of 10 ms, about five seconds plus idle time, and returns quietly on
     * timeout, so the caller's next assertion reports the failure. Each idle runs callbacks that
     * background work has posted to the main thread.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void preferencesAreSavedAndReadBack() {
        call("setValidate", args("isMobileValidate", "1"));
        assertEquals("[{\"entrances\":\"1\"}]", call("getIsMobileValidate", null).toString());
        // A set answers 0, and a later get with the same key returns the stored text.
        assertEquals("[0]", call("updateSPStringValue", args("method", "set", "key", "shopName", "params", "好帮手")).toString());
        assertEquals("[好帮手]", call("updateSPStringValue", args("method", "get", "key", "shopName")).toString());
        // A stored tab order shorter than three keeps the two fixed tabs and fills the rest.
        call("scustomerSortAy", args("sortList", new ArrayList<>(Arrays.asList("访客", "商机"))));
        // The two stored entries follow the two fixed tabs, and one empty entry fills the list to
        // five.
        assertEquals("[[\"未接\",\"通话\",\"访客\",\"商机\",\"\"]]", call("gcustomerSortAy", null).toString());
    }

    @Test
    public void currentLocationAndTheAddressSearchAreAnswered() throws Exception {
        // The location client is given a fixed position through this property, and the answer
        // arrives asynchronously as a JSON string.
        System.setProperty(LocationClient.PROPERTY, "39.9,116.4");
        List<Object> answers = call("currentLocation", null);
        idleUntil(() -> !answers.isEmpty());
        JSONObject location = JSON.parseObject((String) answers.get(0));
        assertEquals("39.9 116.4", location.getString("latitude") + " " + location.getString("longitude"));

        // the map SDK's place search answers from the stand-in server
        File places = new File(folder, "place/v2/search.json");
        // Files.write does not create missing directories, so the parent directory is made first.
        places.getParentFile().mkdirs();
        Files.write(places.toPath(), ("{\"status\":0,\"results\":[{\"name\":\"市政府\",\"address\":\"正义路2号\","
                + "\"location\":{\"lat\":39.904,\"lng\":116.407}}]}").getBytes(StandardCharsets.UTF_8));
        List<Object> found = call("searchAddress", args("city", "北京市", "keyword", "市政府"));
        idleUntil(() -> !found.isEmpty());
        JSONObject place = JSON.parseObject((String) found.get(0));
        // The result's address and its lat and lng reach the answer as shopAddress, latitude and
        // longitude.
        assertEquals("正义路2号 39.904 116.407", place.getString("shopAddress") + " " + place.getString("latitude") + " " + place.getString("longitude"));
    }

    @Test
    public void logOutSignsOutAndShowsTheLoginChoice() {
        System.setProperty(LoginClient.ACCOUNT_PROPERTY, "10001");
        LoginClient.launch(app, 33);
        // The user is signed in and has a stored id, so the test can show that logOut clears both.
        UserUtils.setUserId(app, "10001");
        call("logOut", null);
        assertFalse(LoginClient.isLogin(app));
        assertEquals("", UserUtils.getUserId(app));
        // getNextStartedActivity returns null when nothing was started, and this line would then
        // throw.
        assertEquals(LogoutUtil.LOGIN_CHOICE, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nightRestFollowsTheServerAndBadCallsAreAnsweredWithErrors() throws Exception {
        // An answer without data leaves the night-rest state as it was.
        File close = new File(folder, "app/trace/rest/close.json");
        close.getParentFile().mkdirs();
        Files.write(close.toPath(), "{\"status\":\"0\"}".getBytes(StandardCharsets.UTF_8));
        // The state starts at 1 so that an answer which changes nothing can be told apart from a
        // reset to 0.
        UserUtils.setTraceRestState(app, 1);
        call("nightSwitch", args("openState", "false"));
        // The server's log file only appears once the request has arrived. The fixed twenty extra
        // rounds after it give the response callback time to run, because an unchanged state
        // cannot be polled for.
        idleUntil(() -> server.log().exists());
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, UserUtils.getTraceRestState(app));
        // Once the answer carries data, the same close call takes effect and the stored state
        // drops to 0.
        Files.write(close.toPath(), "{\"data\":{\"state\":\"1\"}}".getBytes(StandardCharsets.UTF_8));
        call("nightSwitch", args("openState", "false"));
        idleUntil(() -> UserUtils.getTraceRestState(app) == 0);
        assertEquals(0, UserUtils.getTraceRestState(app));

        // Without className the call is answered with error code 1 and no details.
        assertEquals("[error 1]", call("spMethod", args("methodName", "parseInt")).toString());
        List<Object> failed = call("spMethod", args("className", "java.lang.Integer", "methodName", "parseInt",
                "params", new ArrayList<>(Arrays.asList("x"))));
        // The whole answer list is used as the failure message, so a mismatch shows what actually
        // came back.
        assertTrue(failed.toString(), failed.get(0).toString().startsWith("error 1 java.lang.IllegalArgumentException"));
        // No answer file exists for this path, so the GET fails and is answered with the
        // network_error code.
        List<Object> missing = call("httpGetMethod", args("url", "https://api.merchant-app.example/app/none", "params", new HashMap<>()));
        idleUntil(() -> !missing.isEmpty());
        assertEquals("[error network_error]", missing.toString());
        // A method with no handler reaches notImplemented.
        assertEquals("[notImplemented]", call("noSuchMethod", null).toString());
    }
}
