package com.view.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import java.util.ArrayList;
import org.robolectric.shadows.ShadowDialog;
import android.net.Uri;
import com.dortefen.certify.CertifyActivity;
import com.dortefen.lbg.meeting.api.LBGVideoMeetingSDK;
import com.dortefen.loginsdk.external.LoginClient;
import com.kwai.opensdk.sdk.model.socialshare.KwaiWebpageObject;
import com.kwai.opensdk.sdk.model.socialshare.ShareMessage;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;
import com.media.SelectImageActivity;
import com.ralbevex.pdfreader.ui.PDFReaderWebViewActivity;
import com.utils.webview.WebViewCallbackAgent;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import java.util.Arrays;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.db.helper.DbManager;
import com.distribute.LibraryDistribute;
import com.dortefen.smarthousekeeping.activity.mycenter.TestDistribute;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.okhttputils.OkHttpUtils;
import com.pay58.sdk.api.Pay58;
import com.pay58.sdk.order.Order;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.utils.share.douyin.douyinapi.DouYinEntryActivity;
import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.core.XhsShareSdk;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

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
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.URLEncoder;
import java.util.Base64;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Bridge functions that a web page calls: each does its work and answers the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeJobsTest {
    /**
     * Recreated for each test, so the answers folder and any picked files never carry over.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    /**
     * Files a test writes under this folder, at a request's path, are the replies the tests expect
     * from server.baseUrl(); server.log() is read back to see which requests arrived.
     */
    private File folder;
    private Application app;
    private CommonHybridActicity page;

    @Before
    public void setUp() throws Exception {
        folder = tmp.newFolder("answers");
        server = StandInServer.start(folder);
        // Set before the activity is built, so the bridge's requests go to the local server;
        // tearDown clears it again.
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        HyApplicationContext.setApplication(app);
        // Global state set here outlives the test; tearDown resets only the distribute, not the
        // application context or OkHttpUtils.
        LibraryDistribute.setDistribute(new TestDistribute());
        OkHttpUtils.init(app);
        page = Robolectric.buildActivity(CommonHybridActicity.class,
                CommonHybridActicity.newIntent(app, "店铺", "https://h5.example/shop", "true")).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY);
        // Only the location test sets this property, but clearing it here still runs when that
        // test fails before its end.
        System.clearProperty(LocationClient.PROPERTY);
        LibraryDistribute.setDistribute(null);
        server.stop();
    }

    /**
     * The same delivery a real page navigation uses; synchronous bridge work is done when this
     * returns, while work finished on other threads needs idleUntil.
     */
    private void pageCalls(String json) throws Exception {
        WebView webView = page.getWebView();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "wbbpchannel://" + URLEncoder.encode(json, "utf-8"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last answer the page got (shangjiatongApp._dispatchMessageFromNative's argument, a JS string literal). */
    private JSONObject answer() {
        String url = shadowOf(page.getWebView()).getLastLoadedUrl();
        // The answer's argument lies between the first (' and the last '). Unescaping \' before \\
        // turns the JS literal back into JSON, e.g. {"a":"it\'s"} becomes {"a":"it's"}. A last URL
        // that is not a javascript: answer, such as the page's own https address, gives null; that
        // is why some waits test answer() != null first.
        return url.startsWith("javascript:shangjiatongApp") ? JSON.parseObject(url.substring(url.indexOf("('") + 2, url.lastIndexOf("')"))
                .replace("\\'", "'").replace("\\\\", "\\")) : null;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idling plus 10 ms sleeps, about five seconds, so background
        // threads can post their results. On timeout it returns quietly and the assertion after it
        // fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void nativeCacheKeepsWhatThePageSetAndChecksFunctionsByTheirCalledName() throws Exception {
        pageCalls("{\"function\":\"nativeCacheSet\",\"params\":{\"key\":\"draft\",\"value\":\"保洁 8折\",\"requestId\":\"1\"}}");
        // nativeCacheSet answers with the key it stored.
        assertEquals("draft", answer().getString("key"));
        pageCalls("{\"function\":\"nativeCacheGet\",\"params\":{\"key\":\"draft\",\"requestId\":\"2\"}}");
        // nativeCacheGet returns the stored value together with responseId 2, so each answer
        // carries its own call's requestId.
        assertEquals("保洁 8折 2", answer().getString("value") + " " + answer().getString("responseId"));

        pageCalls("{\"function\":\"checkFunc\",\"params\":{\"funcName\":\"openDouyin\",\"requestId\":\"3\"}}");
        // checkFunc reports exist 1 for the bridge name openDouyin but 0 for shareDouYin, so the
        // lookup goes by the name a page calls.
        assertEquals("1", answer().getString("exist"));
        pageCalls("{\"function\":\"checkFunc\",\"params\":{\"funcName\":\"shareDouYin\",\"requestId\":\"4\"}}");
        assertEquals("0", answer().getString("exist"));
    }

    @Test
    public void cashierCallHandsTheOrderToThePaymentSdkAndAnswersUnpaid() throws Exception {
        // requests is shared across tests, so its size is taken first and this call's entry is
        // read at that index.
        int before = Pay58.getInstance().requests.size();
        pageCalls("{\"function\":\"callPayCenter\",\"params\":{\"requestId\":\"8\",\"orderMoney\":\"30\","
                + "\"orderId\":\"o-1\",\"isShowAccountInfo\":false}}");
        // Element 1 of each recorded request is the Order built from the page's parameters.
        Order order = (Order) Pay58.getInstance().requests.get(before)[1];
        assertEquals("30 o-1", order.getParameter("orderMoney") + " " + order.getParameter("orderId"));
        // With nothing paid, the page is answered at once with Pay58ResultCode -1 and desc "not
        // paid".
        assertEquals("-1 not paid", answer().getString("Pay58ResultCode") + " " + answer().getString("desc"));
    }

    @Test
    public void recordingIsRefusedWithoutSpaceElseItsFileComesBackAsBase64() throws Exception {
        pageCalls("{\"function\":\"hs_record_event\",\"params\":{\"requestId\":\"9\"}}");
        String start = "{\"function\":\"hs_record_start\",\"params\":{\"requestId\":\"10\",\"duration\":\"60\","
                + "\"sampleRate\":\"16000\",\"encodeBitRate\":\"64000\",\"numberOfChannels\":\"1\"}}";
        // No StatFs stats are registered yet, so the storage check refuses the start.
        pageCalls(start);
        // The error's data.params is itself a JSON string and is parsed a second time; it carries
        // code 1 and the storage message.
        JSONObject error = JSON.parseObject(answer().getJSONObject("data").getString("params"));
        assertEquals("1 存储空间不足", error.getString("code") + " " + error.getString("msg"));

        // 100000 blocks of each kind make room and RECORD_AUDIO is granted, so the same start call
        // now answers with type start.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        pageCalls(start);
        assertEquals("start", answer().getJSONObject("data").getString("type"));
        // The microphone is the host's: what it recorded is put into the recorder's file.
        File[] records = new File(app.getFilesDir(), "dj_records").listFiles();
        // The recorder's file under dj_records gets three bytes. stop must return that file's
        // content as Base64, BwgJ for 7, 8, 9, and trim drops whitespace around it.
        Files.write(records[0].toPath(), new byte[]{7, 8, 9});
        pageCalls("{\"function\":\"hs_record_stop\",\"params\":{\"requestId\":\"11\"}}");
        JSONObject stop = answer().getJSONObject("data");
        assertEquals("stop " + Base64.getEncoder().encodeToString(new byte[]{7, 8, 9}),
                stop.getString("type") + " " + stop.getJSONObject("params").getString("data").trim());
    }

    @Test
    public void xiaohongshuNoteGoesToTheAppWithItsTitleAndPicturesAndItsFailureAnswersThePage() throws Exception {
        String share = "{\"function\":\"openXiaohongshu\",\"params\":{\"requestId\":\"12\",\"type\":\"0\",\"title\":\"春季保洁\","
                + "\"content\":\"8折\",\"images\":[{\"url\":\"https://img.example/a.jpg\"}]}}";
        pageCalls(share);
        // Before XhsShareSdkTools.XHS_APP is installed, openXiaohongshu answers status -1 with the
        // install prompt and responseId 12.
        assertEquals("-1 请安装小红书后重试 12", answer().getString("status") + " " + answer().getString("msg") + " " + answer().getString("responseId"));
        PackageInfo xhs = new PackageInfo();
        xhs.packageName = XhsShareSdkTools.XHS_APP;
        shadowOf(app.getPackageManager()).installPackage(xhs);
        // sharedNotes is shared across tests, so only the entry added after this size is checked.
        int sent = XhsShareSdk.sharedNotes.size();
        pageCalls(share);
        XhsNote note = XhsShareSdk.sharedNotes.get(sent);
        // The note sent keeps the page's title, and one image for the one entry in images.
        assertEquals("春季保洁 1", note.getTitle() + " " + note.getImageInfo().images.size());
        assertEquals("1 分享成功 12", answer().getString("status") + " " + answer().getString("msg") + " " + answer().getString("responseId"));
    }

    @Test
    public void douyinShareReachesDouyinWithThePageAndAnswersTheResult() throws Exception {
        String share = "{\"function\":\"openDouyin\",\"params\":{\"requestId\":\"5\",\"douyinType\":\"social\",\"social\":{"
                + "\"socialType\":\"webpage\",\"webpage\":{\"title\":\"春季保洁\",\"linkUrl\":\"https://h5.example/promo\"}}}}";
        pageCalls(share);
        // Before DouYinOpenApi.PACKAGE is installed, the share answers status -1 at once.
        assertEquals("-1 未安装抖音", answer().getString("status") + " " + answer().getString("msg"));

        PackageInfo douyin = new PackageInfo();
        douyin.packageName = DouYinOpenApi.PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(douyin);
        int sent = DouYinOpenApi.sentRequests.size();
        pageCalls(share);
        // The request may be sent after pageCalls returns, so the test polls until sentRequests
        // grows past its earlier size.
        idleUntil(() -> DouYinOpenApi.sentRequests.size() > sent);
        ShareToContact.Request request = (ShareToContact.Request) DouYinOpenApi.sentRequests.get(sent);
        // The request's htmlObject carries the webpage title and linkUrl from the call's
        // social.webpage.
        assertEquals("春季保洁 https://h5.example/promo", request.htmlObject.getTitle() + " " + request.htmlObject.getHtml());

        // Douyin answers through the app's entry screen, which hands the result to the page.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The reply comes as a started DouYinEntryActivity intent; creating that activity passes
        // the result on to the page.
        Intent reply = shadowOf(app).getNextStartedActivity();
        assertEquals(DouYinEntryActivity.class.getName(), reply.getComponent().getClassName());
        Robolectric.buildActivity(DouYinEntryActivity.class, reply).create();
        // The answer arrives later, so the test waits for responseId 5 before checking status 1.
        idleUntil(() -> "5".equals(answer().getString("responseId")));
        assertEquals("1", answer().getString("status"));
    }

    @Test
    public void currentLocationIsAnsweredWithItsCityOrZerosWithoutThePermission() throws Exception {
        pageCalls("{\"function\":\"getCurrentLocation\",\"params\":{\"requestId\":\"6\"}}");
        // Without ACCESS_FINE_LOCATION, the answer comes at once with latitude and longitude 0 and
        // an empty cityid.
        assertEquals("0 0 ", answer().getString("latitude") + " " + answer().getString("longitude") + " " + answer().getString("cityid"));

        File city = new File(folder, "api/v1/zhjzapp/global/local.json");
        city.getParentFile().mkdirs();
        // The server's reply for api/v1/zhjzapp/global/local.json supplies dispCityId 1, which
        // comes back as cityid.
        Files.write(city.toPath(), "{\"data\":{\"dispCityId\":\"1\"}}".getBytes(StandardCharsets.UTF_8));
        // LocationClient.PROPERTY supplies the position 39.9,116.4 that the answer must repeat.
        System.setProperty(LocationClient.PROPERTY, "39.9,116.4");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        pageCalls("{\"function\":\"getCurrentLocation\",\"params\":{\"requestId\":\"7\"}}");
        // With the permission granted, the answer comes later, so the test waits for responseId 7.
        idleUntil(() -> "7".equals(answer().getString("responseId")));
        assertEquals("39.9 116.4 1", answer().getString("latitude") + " " + answer().getString("longitude") + " " + answer().getString("cityid"));
    }

    @Test
    public void pickedPdfIsUploadedTheReaderOpensAndAlbumPicksComeBack() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        pageCalls("{\"function\":\"getVideoOrPDF\",\"params\":{\"type\":\"1\",\"requestId\":\"20\"}}");
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // type 1 opens the system document picker for the PDF.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        File upload = new File(folder, "api/v1/commonupload.json");
        upload.getParentFile().mkdirs();
        Files.write(upload.toPath(), "{\"code\":0,\"data\":\"https://files.example/a.pdf\"}".getBytes(StandardCharsets.UTF_8));
        File pdf = tmp.newFile("price.pdf");
        // Returning the temporary file as the picked document starts the upload.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        idleUntil(() -> answer() != null && "20".equals(answer().getString("responseId")));
        assertEquals("0 https://files.example/a.pdf", answer().getString("status") + " " + answer().getString("url"));
        // The file is posted to api/v1/commonupload, and the page gets status 0 with the reply's
        // data URL; each log line starts with the method, a tab and the path.
        assertTrue(new String(Files.readAllBytes(server.log().toPath()), StandardCharsets.UTF_8).startsWith("POST\t/api/v1/commonupload"));

        pageCalls("{\"function\":\"openPDFReaderPage\",\"params\":{\"requestId\":\"26\",\"url\":\"https://files.example/a.pdf\",\"title\":\"报价\"}}");
        Intent reader = shadowOf(app).getNextStartedActivity();
        // openPDFReaderPage starts PDFReaderWebViewActivity with the url extra; the title is not
        // checked.
        assertEquals(PDFReaderWebViewActivity.class.getName() + " https://files.example/a.pdf",
                reader.getComponent().getClassName() + " " + reader.getStringExtra("url"));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pageCalls("{\"function\":\"getImagesFromAlbum\",\"params\":{\"maxCount\":\"3\",\"requestId\":\"21\"}}");
        Intent album = shadowOf(app).getNextStartedActivity();
        // maxCount reaches SelectImageActivity as a string extra, 3 here.
        assertEquals(SelectImageActivity.class.getName() + " 3", album.getComponent().getClassName() + " " + album.getStringExtra("maxCount"));
        // The picker hands its uploaded pictures to the agent, which answers the page that asked.
        WebViewCallbackAgent.Companion.getInstance().onGetImagesEnd(Arrays.asList("https://pic.example/1.jpg"), 0);
        // onGetImagesEnd is called here with one URL; the answer goes to requestId 21 and holds
        // urls as a JSON array string.
        assertEquals("21 [\"https://pic.example/1.jpg\"]", answer().getString("responseId") + " " + answer().getString("urls"));
    }

    @Test
    public void certificationAsksForTheCameraAndItsNotCertifiedAnswerReachesThePage() throws Exception {
        pageCalls("{\"function\":\"openAuthCertification\",\"params\":{\"certificationType\":\"face\",\"requestId\":\"22\"}}");
        // the permission SDK asks through a headless fragment
        Intent asked = shadowOf(app).getNextStartedActivity();
        // The camera request shows up as a started intent whose EXTRA_REQUEST_PERMISSIONS_NAMES
        // include CAMERA.
        assertTrue(String.valueOf(asked), Arrays.asList(asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)).contains(Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Granting does nothing by itself: the result is delivered by hand to the fragment tagged
        // dynamic_permission under request code 0x5a17, and the looper is idled so the follow-up
        // runs.
        page.getFragmentManager().findFragmentByTag("dynamic_permission").onRequestPermissionsResult(0x5a17,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // the certification SDK's page answers, and the system hands its result back to the page's screen
        ShadowActivity.IntentForResult certify = shadowOf(page).getNextStartedActivityForResult();
        // Only after the grant does the page start CertifyActivity for a result, with request code
        // 23000.
        assertEquals(CertifyActivity.class.getName() + " 23000", certify.intent.getComponent().getClassName() + " " + certify.requestCode);
        Activity sdkPage = Robolectric.buildActivity(CertifyActivity.class, certify.intent).create().get();
        // CertifyActivity's own result code is handed back to the page, which answers requestId 22
        // with resultCode 0.
        shadowOf(page).receiveResult(certify.intent, shadowOf(sdkPage).getResultCode(), null);
        assertEquals("22 0", answer().getString("responseId") + " " + answer().getString("resultCode"));
    }

    @Test
    public void meetingStartsWithTheRoomAndThePageGetsTheSdkVersion() throws Exception {
        pageCalls("{\"function\":\"openMeetingPage\",\"params\":{\"requestId\":\"27\",\"roomId\":\"r-1\",\"userName\":\"王\"}}");
        // Without roomCode, biz and appId, the call is refused with a toast about empty
        // parameters.
        assertEquals("参数异常，不能为空", ShadowToast.getTextOfLatestToast());
        pageCalls("{\"function\":\"openMeetingPage\",\"params\":{\"requestId\":\"28\",\"roomId\":\"r-2\",\"roomCode\":\"8\",\"userName\":\"王\","
                + "\"biz\":\"hy\",\"appId\":\"a-1\"}}");
        // The meeting keeps roomId and roomCode, the settings carry the client name, and 6 page
        // configs are registered.
        assertEquals("r-2 8 家政顾问 6", LBGVideoMeetingSDK.lastMeeting.roomId + " " + LBGVideoMeetingSDK.lastMeeting.values.get("roomCode")
                + " " + LBGVideoMeetingSDK.settings.values.get("clientName") + " " + LBGVideoMeetingSDK.pageConfigs.size());
        pageCalls("{\"function\":\"getMeetingSDKVersion\",\"params\":{\"requestId\":\"23\"}}");
        // The answer repeats the version string that LBGVideoMeetingSDK reports.
        assertEquals("stand-in", answer().getString("sdkVersion"));
    }

    @Test
    public void subAccountBindTokenIsMadeOnlyForTheSignedInAccount() throws Exception {
        String create = "{\"function\":\"createSubBindToken\",\"params\":{\"requestId\":\"24\"}}";
        pageCalls(create);
        // Signed out, createSubBindToken answers success 0 with the not-logged-in message.
        assertEquals("0 未登录", answer().getString("success") + " " + answer().getString("msg"));
        System.setProperty(LoginClient.ACCOUNT_PROPERTY, "10001");
        try {
            // The account property names 10001, and launch signs that account in before the same
            // call is repeated.
            LoginClient.launch(app, 33);
            pageCalls(create);
            assertEquals("1", answer().getString("success"));
            // The token answer names a user starting with 10001_sub and carries a non-empty
            // bindToken.
            assertTrue(answer().toJSONString(), answer().getString("userName").startsWith("10001_sub") && !answer().getString("bindToken").isEmpty());
        } finally {
            System.clearProperty(LoginClient.ACCOUNT_PROPERTY);
            // Signs out even when an assertion fails, so later tests start signed out.
            LoginClient.logoutAccount();
        }
    }

    @Test
    public void kwaiShareReachesKwaiWithTheWebPageAndAnswersTheResult() throws Exception {
        String share = "{\"function\":\"openKwai\",\"params\":{\"requestId\":\"25\",\"kwaiType\":\"social\",\"social\":{"
                + "\"title\":\"春季保洁\",\"description\":\"8折\",\"webpageUrl\":\"https://h5.example/promo\",\"thumbData\":\"" + server.baseUrl() + "/thumb.png\"}}}";
        pageCalls(share);
        assertEquals("-1 未安装快手", answer().getString("status") + " " + answer().getString("msg"));

        PackageInfo kwai = new PackageInfo();
        kwai.packageName = "com.smile.gifmaker";
        shadowOf(app.getPackageManager()).installPackage(kwai);
        int sent = KwaiOpenAPI.sentRequests.size();
        // The requestId changes from 25 to 29 so the wait below can tell the new answer from the
        // earlier -1 answer.
        pageCalls(share.replace("\"25\"", "\"29\""));
        idleUntil(() -> "29".equals(answer().getString("responseId")));
        ShareMessage.Req request = (ShareMessage.Req) KwaiOpenAPI.sentRequests.get(sent);
        // The request keeps the title and the webpageUrl, put into a KwaiWebpageObject.
        assertEquals("春季保洁 https://h5.example/promo", request.message.title + " " + ((KwaiWebpageObject) request.message.mediaObject).webpageUrl);
        assertEquals("1", answer().getString("status"));
    }

    @Test
    public void subAccountIsRemovedForTheSignedInAccountAndUnbindingAsksFirstThenTellsTheServer() throws Exception {
        String remove = "{\"function\":\"removeSubEnterprise\",\"params\":{\"requestId\":\"30\",\"cUserName\":\"10001\",\"bSubUserName\":\"10001_sub1\"}}";
        pageCalls(remove);
        // Signed out, removeSubEnterprise answers success 0 for requestId 30.
        assertEquals("0 30", answer().getString("success") + " " + answer().getString("responseId"));
        System.setProperty(LoginClient.ACCOUNT_PROPERTY, "10001");
        try {
            LoginClient.launch(app, 33);
            // Using 31 keeps the signed-in answer apart from the earlier one.
            pageCalls(remove.replace("\"30\"", "\"31\""));
            assertEquals("1 31", answer().getString("success") + " " + answer().getString("responseId"));
        } finally {
            System.clearProperty(LoginClient.ACCOUNT_PROPERTY);
            LoginClient.logoutAccount();
        }

        DbManager.init(app); // the app's start opens the database the unbinding clears
        File unbind = new File(folder, "app/master/slave/subUnbindMaster.json");
        unbind.getParentFile().mkdirs();
        // The reply with status 0 that the unbind request is expected to get.
        Files.write(unbind.toPath(), "{\"status\":\"0\",\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8));
        pageCalls("{\"function\":\"showRelieveSubAccountDialog\",\"params\":{\"requestId\":\"32\"}}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> sure = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(sure, "确认", View.FIND_VIEWS_WITH_TEXT);
        // Opening the dialog must not reach the server yet: the dialog is showing, and the log, if
        // any, holds no subUnbindMaster request.
        assertTrue(dialog.isShowing() && !(server.log().exists() && new String(Files.readAllBytes(server.log().toPath()), StandardCharsets.UTF_8).contains("subUnbindMaster")));
        // Clicking the view with the confirm text starts the unbind.
        sure.get(0).performClick();
        // The success toast appears only after the server replies, so the test polls for it.
        idleUntil(() -> "子账号删除成功，您将不再能查看、操作原主账号任何信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("子账号删除成功，您将不再能查看、操作原主账号任何信息", ShadowToast.getTextOfLatestToast());
        // The unbind went out as a GET to app/master/slave/subUnbindMaster.
        assertTrue(new String(Files.readAllBytes(server.log().toPath()), StandardCharsets.UTF_8).contains("GET\t/app/master/slave/subUnbindMaster"));
    }

    @Test
    public void refusedStorageShowsWhyAndAnswersTheVideoPickAsFailed() throws Exception {
        pageCalls("{\"function\":\"getVideoOrPDF\",\"params\":{\"type\":\"0\",\"requestId\":\"40\"}}");
        // Without storage permission, type 0 first asks for permissions through an intent started
        // for a result.
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] denied = new int[names.length];
        // Every requested name is marked denied, with as many results as names and in the same
        // order.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        // Refusal shows an AlertDialog titled 存储权限未开启.
        assertEquals("存储权限未开启", shadowOf(why).getTitle().toString());
        why.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing its positive button answers requestId 40 with status 1.
        assertEquals("40 1", answer().getString("responseId") + " " + answer().getString("status"));
    }

    /** The phone's MediaStore: every row is the video file at {@code path}. */
    public static class Videos extends ContentProvider {
        /**
         * Static so a test can set it before the provider is registered and queried.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * The URI, selection and sort order are ignored. The one-value row fits only a one-column
         * projection, since MatrixCursor rejects a row whose length differs from its column count.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        /**
         * Type lookups and writes are not supported and return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickedVideoIsUploadedAndItsUrlAnswersThePage() throws Exception {
        Videos.path = tmp.newFile("clean.mp4").getPath();
        Files.write(new File(Videos.path).toPath(), "clip".getBytes(StandardCharsets.UTF_8));
        // Registered under MediaStore.AUTHORITY, so MediaStore queries in this test reach Videos
        // and resolve to the clip.
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        File upload = new File(folder, "api/v1/videoUpload.json");
        upload.getParentFile().mkdirs();
        Files.write(upload.toPath(), "{\"code\":0,\"data\":\"https://files.example/v.mp4\"}".getBytes(StandardCharsets.UTF_8));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pageCalls("{\"function\":\"getVideoOrPDF\",\"params\":{\"type\":\"0\",\"requestId\":\"41\"}}");
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // With storage granted, type 0 opens a picker on the external video URI.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "5")));
        idleUntil(() -> answer() != null && "41".equals(answer().getString("responseId")));
        // The clip is uploaded to api/v1/videoUpload, and the page gets status 0 with the reply's
        // data URL.
        assertEquals("0 https://files.example/v.mp4", answer().getString("status") + " " + answer().getString("url"));
        String sent = new String(Files.readAllBytes(server.log().toPath()), StandardCharsets.UTF_8);
        // The logged POST mentions clean.mp4, showing the file from the provider's path was the
        // one sent.
        assertTrue(sent, sent.startsWith("POST\t/api/v1/videoUpload") && sent.contains("clean.mp4"));
    }
}
