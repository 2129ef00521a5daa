/*
 * Sends VideoModel's and OkHttpUtils' requests to a StandInServer through the ServerRedirect
 * property and records what reaches the callbacks in events. The tests check the delivered bean
 * and the request line the server logged, how a missing answer, a status of 700 and a status of -1
 * are split between onError and onBusinessError, and how two cache modes mix stored and fresh
 * answers. Answers are JSON files keyed by request path in a temporary folder, and a file is
 * deleted to make the server fail.
 */
package com.dortefen.smarthousekeeping.model.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.commonhttp.bean.TempResponse;
import com.commonhttp.callback.DialogCallback;
import com.commonhttp.callback.JsonCallback;
import com.dortefen.smarthousekeeping.bean.autoreply.AutoReplySelectConfigResult;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.cache.CacheMode;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** The app's requests, sent to the stand-in server through the merchant.server setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoModelServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File folder;
    private StandInServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        folder = tmp.newFolder("answers");
        server = StandInServer.start(folder);
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        OkHttpUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY);
        server.stop();
    }

    private void answer(String path, String json) throws Exception {
        File file = new File(folder, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private void waitFor(int count) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s, returning as soon as count is reached; a callback
        // arriving later is not caught by this call, only by a later count check.
        for (int i = 0; i < 500 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(events.toString(), count, events.size());
    }

    @Test
    public void listRequestReachesServerAndDeliversBeanWhileDialogShows() throws Exception {
        answer("app/video/getlistbyinfo", "{\"status\":\"0\",\"msg\":\"ok\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // infoId 7, type "1110" and page 1 become the query infoId=7&type=1110&pageNum=1, as the
        // log assertion below shows.
        new VideoModel().getVideoListByInfo(7, "1110", 1, new DialogCallback<TempResponse>(activity) {
            @Override
            public void onResponse(boolean isFromCache, TempResponse bean, Request request, Response response) {
                // The callback runs on the main thread while DialogCallback's dialog is still
                // showing; the dialog is closed once the callback has run.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                events.add(isFromCache + " " + bean.getStatus() + " " + bean.getMsg());
            }
        });
        waitFor(1);
        assertEquals("false 0 ok", events.get(0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String log = new String(Files.readAllBytes(server.log().toPath()), StandardCharsets.UTF_8);
        // The whole log is one line of method, path, query and an empty last field, so exactly one
        // request was made.
        assertEquals("GET\t/app/video/getlistbyinfo\tinfoId=7&type=1110&pageNum=1\t\n", log);
    }

    @Test
    public void missingAnswerAndBusinessErrorsReachOnError() throws Exception {
        JsonCallback<AutoReplySelectConfigResult> callback = new JsonCallback<AutoReplySelectConfigResult>() {
            @Override
            public void onResponse(boolean isFromCache, AutoReplySelectConfigResult bean, Request request, Response response) {
                events.add("response");
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // For a 404 only the code is compared; for other failures the exception message
                // carries the server's msg.
                events.add(response.code() + " " + (response.code() == 404 ? "" : e.getMessage()));
            }
        };
        // No answer file is written yet, so the server answers 404.
        new VideoModel().getInfoByVideo(3, callback);
        waitFor(1);
        // Status 700 comes with HTTP 200 but still reaches onError with the server's msg as the
        // exception message.
        answer("app/video/getinfobyvideo", "{\"status\":\"700\",\"msg\":\"账号类型不合法\",\"data\":[]}");
        new VideoModel().getInfoByVideo(3, callback);
        waitFor(2);
        assertEquals("[404 , 200 账号类型不合法]", events.toString());

        // Status -1 goes to onBusinessError with the server's msg instead of onResponse.
        answer("app/video/getinfobyvideo", "{\"status\":\"-1\",\"msg\":\"登录已失效\",\"data\":\"\"}");
        new VideoModel().getInfoByVideo(3, new JsonCallback<AutoReplySelectConfigResult>() {
            @Override
            public void onResponse(boolean isFromCache, AutoReplySelectConfigResult bean, Request request, Response response) {
                events.add("response");
            }

            @Override
            public void onBusinessError(String msg) {
                events.add("business " + msg);
            }
        });
        waitFor(3);
        assertEquals("business 登录已失效", events.get(2));
    }

    @Test
    public void cacheModesDeliverTheStoredAnswer() throws Exception {
        JsonCallback<TempResponse> callback = new JsonCallback<TempResponse>() {
            @Override
            public void onResponse(boolean isFromCache, TempResponse bean, Request request, Response response) {
                events.add(isFromCache + " " + bean.getMsg());
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                events.add("error");
            }
        };
        answer("app/home/myShop", "{\"status\":\"0\",\"msg\":\"first\"}");
        // Only the path picks the answer file; the host in the URL is redirected by the property
        // set in setUp.
        OkHttpUtils.get("https://shopapp.example/app/home/myShop").cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(callback);
        // The cache is empty at first, so only the network answer arrives: "false first".
        waitFor(1);
        answer("app/home/myShop", "{\"status\":\"0\",\"msg\":\"second\"}");
        // The second call delivers the stored "first" with isFromCache true, then the network
        // answer "second", hence three events in all.
        OkHttpUtils.get("https://shopapp.example/app/home/myShop").cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(callback);
        waitFor(3);
        assertEquals("[false first, true first, false second]", events.toString());

        events.clear();
        answer("app/home/management", "{\"status\":\"0\",\"msg\":\"stored\"}");
        // On success this mode delivers the network answer and stores it.
        OkHttpUtils.get("https://shopapp.example/app/home/management").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(callback);
        waitFor(1);
        // With the file gone the request fails, and the stored "stored" answer is delivered with
        // isFromCache true.
        new File(folder, "app/home/management.json").delete();
        OkHttpUtils.get("https://shopapp.example/app/home/management").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(callback);
        waitFor(2);
        assertEquals("[false stored, true stored]", events.toString());
        // With no cache mode set, the same failure reaches onError.
        OkHttpUtils.get("https://shopapp.example/app/home/management").execute(callback);
        waitFor(3);
        assertEquals("error", events.get(2));
    }
}
