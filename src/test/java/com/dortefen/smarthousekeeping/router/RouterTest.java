package com.dortefen.smarthousekeeping.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.distribute.LibraryDistribute;
import com.netbean.RouterCommonBean;
import com.idlefish.flutterboost.FlutterBoost;
import com.okhttputils.OkHttpUtils;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.utils.UserUtils;
import com.view.base.CommonHybridActicity;
import com.dortefen.huangye.hrouter.HRouter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.autoreply.AutoReplySelectConfigActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.NotificationSettingActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.TestDistribute;
import com.dortefen.smarthousekeeping.flutter.FlutterUtil;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.ui.HomeManagementAssistant;
import com.dortefen.smarthousekeeping.utils.UserGuideHelper;

import io.flutter.plugin.common.MethodCall;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The router as the app starts it (HRouter.init(RouterUtil.register()), FlutterUtil.initFlutter):
 * jump urls and router entries (from the home assistant's buttons, a Flutter page, the promote
 * dialog, the new-user guide) open the mapped native screen, router function or hybrid screen, and
 * Flutter pages' channel calls are answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File folder;
    private StandInServer server;
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        folder = tmp.newFolder("answers");
        server = StandInServer.start(folder);
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        HyApplicationContext.setApplication(app);
        LibraryDistribute.setDistribute(new TestDistribute());
        OkHttpUtils.init(app);
        HRouter.Companion.getINSTANCE().init(RouterUtil.Companion.register());
        // Sets up the Flutter side whose method channel callFromFlutter and the flutter/func
        // routes use.
        FlutterUtil.initFlutter(app);
        // A plain started activity acts as the caller for routes and as the host of the assistant
        // layout.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY);
        server.stop();
    }

    /**
     * A path such as app/shop/info becomes app/shop/info.json under the folder; parent folders are
     * created because paths have several segments.
     */
    private void answer(String path, String json) throws Exception {
        File file = new File(folder, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls at most 500 times, idling the main looper and then sleeping 10 ms, so about 5 s in
     * all. It returns quietly on timeout, leaving the following assertion to report the failure.
     */
    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Each call consumes one started intent from the application's shadow and returns null once
     * none is left, which the closed-entry check relies on.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void assistantButtonsOpenTheNativeScreenAndTheWebPage() throws Exception {
        // Card type 2 with one page and two buttons: a hysjt native route carrying a from query,
        // and a plain https url.
        answer("app/remindcards/assistantCard", "{\"data\":{\"home\":{\"needShow\":\"1\",\"type\":\"5\",\"cardType\":\"2\","
                + "\"pageContents\":[{\"title\":\"自动回复\",\"desc\":\"设置后不错过客户\",\"buttons\":["
                + "{\"title\":\"去设置\",\"url\":\"hysjt://native/page/core/autoReply?from=assistant\"},"
                + "{\"title\":\"看攻略\",\"url\":\"https://m.merchant.example/guide?id=3\"}]}]}}}");
        activity.setContentView(R.layout.layout_management_assistant);
        // The card's views are looked up in this layout, so it is set before init.
        HomeManagementAssistant.getInstance().init(activity);
        ViewGroup buttons = activity.findViewById(R.id.ll_management_assistant_buttons_container);
        // The card loads asynchronously; two button views mean the answer has been rendered.
        idleUntil(() -> buttons.getChildCount() == 2);
        assertEquals("自动回复", ((TextView) activity.findViewById(R.id.tv_management_assistant_title)).getText().toString());

        buttons.getChildAt(0).performClick();
        Intent intent = next();
        assertEquals(AutoReplySelectConfigActivity.class.getName(), intent.getComponent().getClassName());
        // The route's query parameter from=assistant arrives on the started screen as an extra of
        // the same name.
        assertEquals("assistant", intent.getStringExtra("from"));

        buttons.getChildAt(1).performClick();
        intent = next();
        assertEquals(CommonHybridActicity.class.getName(), intent.getComponent().getClassName());
        // A plain https button url opens the hybrid screen with the url passed as the url extra.
        assertEquals("https://m.merchant.example/guide?id=3", intent.getStringExtra("url"));
    }

    @Test
    public void assistantStepButtonsTurnThePageThroughTheRouterFunction() throws Exception {
        // Each page's buttons call the router functions assistantPreStep and assistantNextStep
        // instead of opening screens; %s is replaced with the page title.
        String step = "{\"title\":\"%s\",\"buttons\":[{\"title\":\"上一步\",\"url\":\"hysjt://native/func/core/assistantPreStep\"},"
                + "{\"title\":\"下一步\",\"url\":\"hysjt://native/func/core/assistantNextStep\"}]}";
        answer("app/remindcards/assistantCard", "{\"data\":{\"home\":{\"needShow\":\"1\",\"type\":\"1\",\"cardType\":\"0\","
                + "\"pageContents\":[" + String.format(step, "第一步") + "," + String.format(step, "第二步") + "]}}}");
        activity.setContentView(R.layout.layout_management_assistant);
        HomeManagementAssistant.getInstance().init(activity);
        TextView title = activity.findViewById(R.id.tv_management_assistant_title);
        TextView progress = activity.findViewById(R.id.tv_management_assistant_step_progress);
        idleUntil(() -> "第一步".contentEquals(title.getText()));
        // Title, step progress and step total combine to 第一步 1/2, meaning page one of two.
        assertEquals("第一步 1/2", title.getText() + " " + progress.getText() + "/"
                + ((TextView) activity.findViewById(R.id.tv_management_assistant_step_total)).getText());

        View next = activity.findViewById(R.id.tv_management_assistant_step_button_right);
        next.performClick();
        // No idling is needed: the next-step function updates the card during the click.
        assertEquals("第二步 2", title.getText() + " " + progress.getText());
        // Past the last page the card stays on it.
        next.performClick();
        assertEquals("第二步 2", title.getText() + " " + progress.getText());
    }

    @Test
    public void entryFromAFlutterPageOpensItsNativeScreen() {
        // A Flutter page hands FlutterBoost's native router an entry as the server sent it.
        Map<String, Object> entry = new HashMap<>();
        // id, state, jumpType and symbol pick the notificationSetting native entry. params is a
        // JSON string whose titleName arrives as the title extra, and id is passed through
        // unchanged.
        entry.put("id", "9");
        entry.put("state", "1");
        entry.put("jumpType", "1");
        entry.put("symbol", "notificationSetting");
        entry.put("params", "{\"titleName\":\"通知设置\"}");
        FlutterBoost.instance().platform().openContainer(activity, "merchant://nativeRouter", entry, 0, null);
        Intent intent = next();
        assertEquals(NotificationSettingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9", intent.getStringExtra("id"));
        assertEquals("通知设置", intent.getStringExtra("title"));
    }

    /**
     * Delivers a call to the native handler as if Dart had made it on FlutterUtil.methodChannel.
     * The returned list fills when the handler answers, which can be later, so asynchronous
     * callers idle on it.
     */
    private List<Object> callFromFlutter(String method, Object args) {
        final List<Object> answers = new ArrayList<>();
        FlutterBoost.instance().engineProvider().getDartExecutor().callFromDart(FlutterUtil.methodChannel,
                method, args, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answers.add(result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        answers.add("error " + errorCode);
                    }

                    @Override
                    public void notImplemented() {
                        answers.add("notImplemented");
                    }
                });
        return answers;
    }

    @Test
    public void guideChoicesFromFlutterOpenTheGuidePageAndAreSaved() throws Exception {
        // set_cate_ids stores the chosen categories and setUserMboId the guide url. With the
        // new-user flag at 1, detectUserGuide opens that url and resets the flag to 0.
        Map<String, Object> cates = new HashMap<>();
        cates.put("cateIds", "[{\"cateId\":\"3\",\"cateName\":\"保洁\"},{\"cateId\":\"12\",\"cateName\":\"搬家\"}]");
        callFromFlutter("set_cate_ids", cates);
        Map<String, Object> guide = new HashMap<>();
        guide.put("mboId", "77");
        guide.put("url", "https://m.merchant.example/guide/welcome");
        callFromFlutter("setUserMboId", guide);
        UserUtils.setNewUserGuideFlag(app, "1");

        new UserGuideHelper(activity).detectUserGuide();
        Intent intent = next();
        assertEquals(CommonHybridActicity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://m.merchant.example/guide/welcome", intent.getStringExtra("url"));
        assertEquals("0", UserUtils.getNewUserGuideFlag(app));
        // The save request goes out in the background, so its log file is read only once it has
        // content.
        idleUntil(() -> server.log().length() > 0);
        String log = new String(Files.readAllBytes(server.log().toPath()), StandardCharsets.UTF_8);
        // Only the ids of the chosen categories are saved, sent URL-encoded as cateIds=[3,12]. The
        // log line's last tab-separated field is dropped before comparing.
        assertEquals("GET\t/app/home/save\tcateIds=" + Uri.encode("[3,12]"), log.substring(0, log.lastIndexOf('\t')));
    }

    @Test
    public void promoteDialogFromFlutterListsTheServersChoicesAndOpensOne() throws Exception {
        // Two promote choices, both web entries (jumpType 2); only the first has a subhead.
        answer("app/info/promotes", "{\"status\":\"0\",\"data\":[{\"name\":\"置顶推\",\"subhead\":\"排在前面\",\"state\":\"1\","
                + "\"jumpType\":\"2\",\"url\":\"https://m.merchant.example/promote/top?infoId=55\"},"
                + "{\"name\":\"刷新推\",\"state\":\"1\",\"jumpType\":\"2\",\"url\":\"https://m.merchant.example/promote/refresh?infoId=55\"}]}");
        Map<String, Object> args = new HashMap<>();
        args.put("infoId", "55");
        callFromFlutter("showTuiGuangDialog", args);
        // The dialog shows at once, and its rows fill in when the promotes answer arrives.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = dialog.findViewById(R.id.ll_info_promote_list);
        idleUntil(() -> rows.getChildCount() == 2);
        // A row's text is the name, a newline, then the subhead.
        assertEquals("置顶推\n排在前面", ((TextView) rows.getChildAt(0)).getText().toString());

        rows.getChildAt(1).performClick();
        Intent intent = next();
        assertEquals(CommonHybridActicity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://m.merchant.example/promote/refresh?infoId=55", intent.getStringExtra("url"));
        String log = new String(Files.readAllBytes(server.log().toPath()), StandardCharsets.UTF_8);
        // The log line is cut at the first tab after infoId, keeping the method, path and query.
        assertEquals("GET\t/app/info/promotes\tinfoId=55", log.substring(0, log.indexOf('\t', log.indexOf("infoId"))));
    }

    @Test
    public void webEntryOpensThePageWithItsCacheFlagAndAClosedEntryOnlyShowsItsAlert() {
        // A web entry. openWebCache 1 arrives as the extra true and isShowTitleBar 0 as the extra
        // isTitleBarShow false, with titleName as the title extra.
        RouterCommonBean bean = new RouterCommonBean();
        bean.setJumpType("2");
        bean.setUrl("https://m.merchant.example/promo");
        bean.setParams("{\"titleName\":\"推广\",\"openWebCache\":\"1\",\"isShowTitleBar\":\"0\"}");
        RouterUtil.Companion.pageTrans(activity, bean);
        Intent intent = next();
        assertEquals(CommonHybridActicity.class.getName(), intent.getComponent().getClassName());
        assertEquals("推广 true false", intent.getStringExtra("title") + " " + intent.getStringExtra("openWebCache")
                + " " + intent.getStringExtra("isTitleBarShow"));

        // Setting state 0 on the same bean closes the entry: nothing starts, and the alert text is
        // only toasted.
        bean.setState("0");
        bean.setAlert("暂未开放");
        RouterUtil.Companion.pageTrans(activity, bean);
        assertNull(next());
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flutterFunctionRouteCallsDart() {
        RouterUtil.Companion.pageTrans(activity, "hysjt://flutter/func/core/refreshShopInfo?shopId=12");
        List<MethodCall> calls = FlutterBoost.instance().engineProvider().getDartExecutor().getDartCalls();
        MethodCall call = calls.get(calls.size() - 1);
        assertEquals("refreshShopInfo", call.method);
        assertEquals("12", call.argument("shopId"));
    }

    @Test
    public void flutterHttpCallIsAnsweredWithTheServersJson() throws Exception {
        answer("app/shop/info", "{\"status\":\"0\",\"data\":{\"name\":\"好帮手\"}}");
        Map<String, Object> args = new HashMap<>();
        args.put("url", "https://api.merchant-app.example/app/shop/info");
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", 12);
        args.put("params", params);
        List<Object> answers = callFromFlutter("httpGetMethod", args);
        idleUntil(() -> !answers.isEmpty());
        assertEquals(answers.toString(), "好帮手",
                JSON.parseObject((String) answers.get(0)).getJSONObject("data").getString("name"));
        String log = new String(Files.readAllBytes(server.log().toPath()), StandardCharsets.UTF_8);
        assertEquals("GET\t/app/shop/info\tshopId=12", log.substring(0, log.lastIndexOf('\t')));
    }
}
