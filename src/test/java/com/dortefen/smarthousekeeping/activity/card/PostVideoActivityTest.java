package com.dortefen.smarthousekeeping.activity.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dortefen.wos.WUploadManager;
import com.okhttputils.OkHttpUtils;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Posting a video to a post: pick, upload through WOS with a fetched token, publish to the post. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PostVideoActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File folder;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        folder = tmp.newFolder("answers");
        server = StandInServer.start(folder);
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        OkHttpUtils.init(app);
        // With this setup the tests expect an upload to be written under the activity's cache
        // folder, at wos/ plus the token reply's fileName, here v/1.mp4.
        WUploadManager.get().init(app, true);
        // Written in setUp so every test starts with a token; the second test deletes this file to
        // take the token reply away.
        answer("api/v1/zhjzapp/wos/token", "{\"code\":0,\"data\":{\"data\":\"tok\",\"fileName\":\"v/1.mp4\"}}");
        answer("app/video/publishvideo", "{\"status\":\"0\",\"data\":{\"videoId\":3}}");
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

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, and stops as soon as the screen
     * finishes. It returns the activity either way, so the caller's assertions decide whether the
     * flow completed.
     */
    private Activity pickVideo(Intent start, File video) throws Exception {
        Activity activity = Robolectric.buildActivity(PostVideoActivity.class, start).setup().get();
        // The screen is expected to open a content picker for a result as soon as it is set up.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    /**
     * Returns the whole request log, or an empty string when nothing was logged and the file was
     * never created.
     */
    private String log() throws Exception {
        File log = server.log();
        return log.isFile() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void pickedVideoIsUploadedAndPublishedToThePost() throws Exception {
        File video = tmp.newFile("picked.mp4");
        // Four bytes are written so the copy in the cache can be checked by its length.
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4});
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PostVideoActivity.class).putExtra("infoId", "7");
        Activity activity = pickVideo(start, video);

        assertTrue(activity.isFinishing());
        assertEquals("发布视频成功", ShadowToast.getTextOfLatestToast());
        // Cache folder plus wos/ plus the fileName from the token reply.
        File uploaded = new File(activity.getCacheDir(), "wos/v/1.mp4");
        assertEquals(4, uploaded.length());
        String log = log();
        assertTrue(log, log.contains("GET\t/api/v1/zhjzapp/wos/token\t") && log.contains("video_type=video"));
        // The publish request must name the post by infoId 7 and the video by the encoded file URI
        // of the uploaded copy.
        assertTrue(log, log.contains("GET\t/app/video/publishvideo\tinfoId=7&videoUrl=" + Uri.encode(Uri.fromFile(uploaded).toString())));
    }

    @Test
    public void withoutUploadTokenNothingIsUploadedOrPublished() throws Exception {
        // Without this reply file the token request is left without its answer, which is the
        // failure this test covers.
        new File(folder, "api/v1/zhjzapp/wos/token.json").delete();
        File video = tmp.newFile("picked.mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4});
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PostVideoActivity.class)
                .putExtra("infoId", "7").putExtra("comeFrom", "jsbridge");
        Activity activity = Robolectric.buildActivity(PostVideoActivity.class, start).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // Waits on the failure toast rather than on finishing, because on this path the screen is
        // expected to stay open.
        for (int i = 0; i < 500 && !"获取视频发布地址失败，请重试～".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("获取视频发布地址失败，请重试～", ShadowToast.getTextOfLatestToast());
        // The screen must still be open, and no publish request may appear in the log.
        assertTrue(!activity.isFinishing() && !log().contains("publishvideo"));
        // No file at the upload path shows the upload never ran.
        assertTrue(!new File(activity.getCacheDir(), "wos/v/1.mp4").exists());
    }
}
