/*
 * Exercises the publish page end to end against StandInServer, which answers each path with a JSON
 * file and records every request in a log file that the tests search. setUp points requests there,
 * sets up the HTTP client, the distribute and the WOS upload manager, and fixes the city to name
 * 北京 and code 1. A new publish composes the edit, takes a WOS token, uploads the file and sends
 * insert; an edit of an existing video sends update instead. Without a composed video, or without
 * a trade, nothing is uploaded. The last test opens the page from a web page's JS bridge call.
 */
package com.dortefen.smarthousekeeping.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.distribute.LibraryDistribute;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.TestDistribute;
import com.dortefen.smarthousekeeping.video.ui.activity.VideoPublishActivity;
import com.dortefen.wbvideoandroidapp.commonbussiness.complete_publish.bean.ComPubMessage;
import com.dortefen.wos.WUploadManager;
import com.okhttputils.OkHttpUtils;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.utils.UserUtils;
import com.utils.webview.JsParseCallBack;
import com.utils.webview.JsProtocolParseHelper;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Publishing a short video: compose the edit, pick the trade, upload through WOS, send the insert. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPublishActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File folder;
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        folder = tmp.newFolder("answers");
        server = StandInServer.start(folder);
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        OkHttpUtils.init(app);
        LibraryDistribute.setDistribute(new TestDistribute());
        WUploadManager.get().init(app, true);
        UserUtils.setCityName(app, "北京");
        UserUtils.setCityCode(app, "1");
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

    private String log() throws Exception {
        File log = server.log();
        // The log file may not exist before the first request, so an empty log is returned then.
        return log.isFile() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
    }

    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private VideoPublishActivity start(String videoId, ComPubMessage message) {
        // An empty videoId makes a new video and a non-empty one an update; "旧描述" is the
        // description the page is prefilled with.
        Intent intent = VideoPublishActivity.Companion.newIntent(app, new VideoPublishActivity.Companion.VideoPublishBean(
                "", videoId, "旧描述", "", "", "", "", "", ""));
        // Without a message, the page has no edit to compose.
        if (message != null) {
            intent.putExtra("ComPubMessage", message);
        }
        return Robolectric.buildActivity(VideoPublishActivity.class, intent).setup().get();
    }

    private static void tapRow(ListView list, int position) {
        // populateItems creates the row views so that getChildAt returns one.
        shadowOf(list).populateItems();
        // The position is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void composedVideoIsUploadedAndInsertedWithCityAndTrade() throws Exception {
        // One first-level trade with one child. The confirmed name joins the two, 家政 and 保洁, into
        // 家政保洁, and the child's id 11 is later sent as secondDispCateId.
        answer("app/hyvideoapp/video/tradelist",
                "{\"data\":[{\"id\":\"10\",\"name\":\"家政\",\"children\":[{\"id\":\"11\",\"name\":\"保洁\"}]}]}");
        // The token answer names the upload file, which the test later finds under the cache dir
        // at wos/v/9.mp4.
        answer("api/v1/zhjzapp/wos/token", "{\"data\":{\"data\":\"tok\",\"fileName\":\"v/9.mp4\"}}");
        answer("app/hyvideoapp/video/insert", "{\"data\":{\"state\":0}}");
        File edited = tmp.newFile("edited.mp4");
        Files.write(edited.toPath(), new byte[]{1, 2, 3, 4, 5});
        // Not created here; composing the edit is expected to write it at the edited clip's 5
        // bytes.
        File composed = new File(tmp.getRoot(), "composed.mp4");
        String json = "{\"resource\":{\"video\":[{\"id\":\"1\",\"path\":\"" + edited.getAbsolutePath() + "\"}]}}";
        VideoPublishActivity activity = start("", new ComPubMessage(json, composed.getAbsolutePath()));
        // Waits until composition has written all 5 bytes and the upload progress container is
        // hidden.
        waitUntil(() -> composed.length() == 5
                && activity.findViewById(R.id.ll_upload_progress_container).getVisibility() == View.GONE);
        assertEquals("北京", ((TextView) activity.findViewById(R.id.tv_city_name)).getText().toString());

        activity.findViewById(R.id.tv_trade_edit).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView first = sheet.findViewById(R.id.lv_first_trade);
        // The trade list loads from the server after the sheet opens.
        waitUntil(() -> first.getAdapter().getCount() == 1);
        tapRow(first, 0);
        // After the first row is picked, the second list offers its children.
        tapRow(sheet.findViewById(R.id.lv_second_trade), 0);
        sheet.findViewById(R.id.tv_trade_confirm).performClick();
        assertEquals("家政保洁", ((TextView) activity.findViewById(R.id.iv_trade_name)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_desc)).setText("  上门保洁  ");
        activity.findViewById(R.id.ll_video_publish).performClick();
        // The lambda wraps the log read because log() throws checked exceptions that a
        // BooleanSupplier cannot.
        waitUntil(() -> {
            try {
                return log().contains("/app/hyvideoapp/video/insert");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        File uploaded = new File(activity.getCacheDir(), "wos/v/9.mp4");
        assertEquals(5, uploaded.length());
        String log = log();
        // The video URL sent is the file URI of the uploaded copy, encoded as Uri.encode does.
        assertTrue(log, log.contains("videoUrl=" + Uri.encode(Uri.fromFile(uploaded).toString())));
        // dispCityId comes from the city code set in setUp.
        assertTrue(log, log.contains("msg=" + Uri.encode("上门保洁")) && log.contains("dispCityId=1")
                && log.contains("secondDispCateId=11"));
        // After the insert, a dialog other than the trade sheet is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutComposedVideoNothingIsUploaded() throws Exception {
        // With no ComPubMessage, composition fails; a toast and the status text report it.
        VideoPublishActivity activity = start("", null);
        waitUntil(() -> "视频合成失败，请退出重试～".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("合成失败，请退出重试",
                ((TextView) activity.findViewById(R.id.tv_upload_status)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_desc)).setText("描述");
        // A description alone is not enough: with no trade chosen, the page asks for one and never
        // requests a WOS token.
        activity.findViewById(R.id.ll_video_publish).performClick();
        assertEquals("请选择类目～", ShadowToast.getTextOfLatestToast());
        assertTrue(!log().contains("wos/token"));
    }

    @Test
    public void editSendsTheUpdateAndShowsTheServersRefusal() throws Exception {
        // state 2 with a msg is a refusal, and the page shows its msg as a toast.
        answer("app/hyvideoapp/video/update", "{\"data\":{\"state\":2,\"msg\":\"视频审核中，暂不能修改\"}}");
        // A non-empty videoId turns publishing into an update of video 55, prefilled with its old
        // description.
        VideoPublishActivity activity = start("55", null);
        assertEquals("旧描述", ((EditText) activity.findViewById(R.id.et_desc)).getText().toString());
        activity.findViewById(R.id.ll_video_publish).performClick();
        waitUntil(() -> "视频审核中，暂不能修改".equals(ShadowToast.getTextOfLatestToast()));
        String log = log();
        // The tab after the path means the log separates the path from what follows, so this
        // matches the update path exactly.
        assertTrue(log, log.contains("/app/hyvideoapp/video/update\t") && log.contains("videoId=55"));
        // An edit neither uploads nor inserts.
        assertTrue(log, !log.contains("insert") && !log.contains("wos/token"));
    }

    @Test
    public void jsBridgeOpensThePageThroughItsRoute() throws Exception {
        // The bridge opens the page through an ARouter route, so ARouter must be initialised
        // first.
        ARouter.init(app);
        // Every method of this callback returns null; the test only looks at the started activity.
        JsParseCallBack callBack = (JsParseCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{JsParseCallBack.class}, (proxy, method, args) -> null);
        android.app.Activity page = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        String call = "{\"function\":\"openVideoPublishPage\",\"params\":{\"requestId\":\"1\",\"videoId\":\"55\","
                + "\"videoMsg\":\"门店视频\",\"displayCityName\":\"北京\"}}";
        new JsProtocolParseHelper(page, callBack, null)
                .baseProtocolOverrideUrlLoading(null, "wbbpchannel://" + URLEncoder.encode(call, "utf-8"));
        // The start is awaited on the application's shadow, where the route records it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPublishActivity.class.getName(), opened.getComponent().getClassName());
        VideoPublishActivity activity = Robolectric.buildActivity(VideoPublishActivity.class, opened).setup().get();
        // videoMsg from the call becomes the prefilled description.
        assertEquals("门店视频", ((EditText) activity.findViewById(R.id.et_desc)).getText().toString());
        assertEquals("北京", ((TextView) activity.findViewById(R.id.tv_city_name)).getText().toString());
    }
}
