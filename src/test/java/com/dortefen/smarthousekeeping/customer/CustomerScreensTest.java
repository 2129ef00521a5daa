/*
 * Runs the customer screens in Robolectric against a local server started for each test:
 * auto-reply setup, user track, follow-up history, call detail, visitor detail, quick replies and
 * the relay-number dialog. setUp starts StandInServer over a fresh answers folder, points the
 * ServerRedirect system property at its base URL, and initialises OkHttpUtils, the application
 * context, the distribute hook and ARouter. Each test writes the JSON for a path with answer,
 * opens screens, and lets background replies land with waitUntil or nextStarted. It then checks
 * the server log for the method, path and parameters that were sent. tearDown closes any call
 * detail screens, clears the property and stops the server, and recursive helpers find widgets by
 * their exact text.
 */
package com.dortefen.smarthousekeeping.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.distribute.LibraryDistribute;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;
import com.dortefen.smarthousekeeping.activity.mycenter.TestDistribute;
import com.dortefen.smarthousekeeping.activity.autoreply.AutoReplyCategoryActivity;
import com.dortefen.smarthousekeeping.activity.autoreply.AutoReplyCategoryInfoActivity;
import com.dortefen.smarthousekeeping.activity.autoreply.AutoReplyEditMessageActivity;
import com.dortefen.smarthousekeeping.activity.autoreply.AutoReplyRelateIssueActivity;
import com.dortefen.smarthousekeeping.activity.autoreply.AutoReplySelectConfigActivity;
import com.dortefen.smarthousekeeping.activity.conversation.CallDetailActivity;
import com.dortefen.smarthousekeeping.activity.conversation.EditRemarkActivity;
import com.dortefen.smarthousekeeping.activity.message.QuickReplyActivity;
import com.dortefen.smarthousekeeping.activity.message.QuickReplyModifyActivity;
import com.dortefen.smarthousekeeping.activity.trace.TraceDetailActivity;
import com.db.dao.QuickReplyEntity;
import com.db.helper.DbManager;
import com.db.helper.QuickReplyDaoOperate;
import com.dortefen.smarthousekeeping.activity.conversation.FollowHistoryActivity;
import com.dortefen.smarthousekeeping.activity.conversation.UserTrackActivity;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.okhttputils.OkHttpUtils;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.utils.PhoneCallUtils;
import com.utils.eventbus.AutoReplyModifyEvent;
import com.view.CommonDefItemView;
import com.view.xrecyclerview.SwipeMenuLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The customer screens against the stand-in server: visitors, calls and follow-ups, auto-reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerScreensTest {

    /**
     * JUnit gives each test a fresh temporary folder, so answers written in one test never reach
     * another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File folder;
    private StandInServer server;
    /**
     * Holds the messages from AutoReplyModifyEvent received while this test object is registered
     * on the default EventBus.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Every call detail screen opened through openCallDetail, kept so that tearDown can shut each
     * one down.
     */
    private final List<ActivityController<?>> callDetails = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        folder = tmp.newFolder("answers");
        server = StandInServer.start(folder);
        // The redirect stays in force for the whole test and is cleared in tearDown before the
        // server stops.
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        OkHttpUtils.init(app);
        HyApplicationContext.setApplication(app);
        LibraryDistribute.setDistribute(new TestDistribute());
        ARouter.init(app);
    }

    @After
    public void tearDown() {
        // a call detail left open would keep listening to the phone's call states in later tests
        for (ActivityController<?> screen : callDetails) {
            // pause, stop and destroy, in that order, take each screen through the normal end of
            // its lifecycle.
            screen.pause().stop().destroy();
        }
        System.clearProperty(ServerRedirect.PROPERTY);
        server.stop();
    }

    /**
     * Writes the JSON as UTF-8 to folder/path.json, creating parent folders for nested paths such
     * as app/contacts/footMark. Writing the same path again overwrites the file, which is how
     * tests change an answer partway through.
     */
    private void answer(String path, String json) throws Exception {
        File file = new File(folder, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns the whole server log as UTF-8, or an empty string while no log file exists yet, so
     * contains checks just come out false. An IOException is rethrown unchecked as
     * IllegalStateException.
     */
    private String log() {
        File f = server.log();
        try {
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Tries up to 500 rounds. Each round runs the main looper's pending tasks and sleeps 10 ms,
     * giving background replies about 500 × 10 ms = 5 s of real time. The final assertion fails
     * the test if the condition never became true.
     */
    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Adds each event's message to events. It is only called while the auto-reply test has this
     * object registered.
     */
    @Subscribe
    public void onEvent(AutoReplyModifyEvent event) {
        events.add(event.getMessage());
    }

    @Test
    public void autoReplyConfigsListedAndMessageSavedOnlyFromFiveCharacters() throws Exception {
        // The answer holds one category, and the wait is for the adapter count to go past 1.
        answer("app/autoChatReply/getUserPostedDispCate",
                "{\"data\":[{\"dispcateid\":12,\"showname\":\"保洁\",\"showconfigtext\":\"已开启\"}]}");
        AutoReplySelectConfigActivity list = Robolectric.buildActivity(AutoReplySelectConfigActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_auto_reply_select_config);
        waitUntil(() -> rv.getAdapter().getItemCount() > 1);

        // The editor opens with 您好, which is two characters, so the counter reads 2/500 and saving
        // is refused for being under the 5-character minimum.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoReplyEditMessageActivity.class)
                .putExtra("content", "您好").putExtra("id", "7").putExtra("type", (short) 1).putExtra("state", (short) 2);
        AutoReplyEditMessageActivity edit = Robolectric.buildActivity(AutoReplyEditMessageActivity.class, intent).setup().get();
        EditText text = edit.findViewById(R.id.et_edit_message);
        assertEquals("2/500", ((TextView) edit.findViewById(R.id.tv_edit_message_count)).getText().toString());
        edit.findViewById(R.id.bt_edit_message_save).performClick();
        assertEquals("内容最少5个字", ShadowToast.getTextOfLatestToast());

        // The modify answer is written only after the refused save. The object is registered on
        // EventBus just around the successful save to catch what the editor posts, and the finally
        // block unregisters it so that later tests are not subscribed.
        answer("app/autoChatReply/modifyAutoReplyConfig", "{\"status\":0,\"msg\":\"success\"}");
        EventBus.getDefault().register(this);
        try {
            text.setText("您好，欢迎光临本店");
            edit.findViewById(R.id.bt_edit_message_save).performClick();
            waitUntil(edit::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Exactly one event was posted, and it carried the new text.
        assertEquals("[您好，欢迎光临本店]", events.toString());
        // The modify request carries autoReplyId 7, type 1 and state 2 from the Intent extras,
        // ahead of the text.
        assertTrue(log().contains("/app/autoChatReply/modifyAutoReplyConfig\tautoReplyId=7&type=1&state=2&text="));
        assertFalse(log().contains("text=%E6%82%A8%E5%A5%BD\t"));
    }

    @Test
    public void autoReplyRuleOpensFromTheTradeListThroughItsCategory() throws Exception {
        // Walks the chain of screens by hand. Each click is expected to start the next activity,
        // whose Intent is taken from the application's started activities and then built into a
        // real activity.
        Application app = RuntimeEnvironment.getApplication();
        answer("app/autoChatReply/getUserPostedDispCate", "{\"data\":[{\"dispcateid\":12,\"showname\":\"保洁\",\"showconfigtext\":\"已开启\"}]}");
        answer("app/autoChatReply/autoReplayList", "{\"data\":{\"autoReplyList\":[{\"id\":\"r1\",\"title\":\"欢迎语\","
                + "\"text\":\"您好，在的\",\"type\":1,\"state\":1,\"qalist\":[{\"id\":\"q1\",\"state\":1},{\"id\":\"q2\",\"state\":2}]}]}}");
        View trades = Robolectric.buildActivity(AutoReplySelectConfigActivity.class).setup().get().getWindow().getDecorView();
        waitUntil(() -> has(trades, "保洁"));
        // row climbs from the matched text up to the RecyclerView item, so the click lands on the
        // item's own view and its listener.
        row(find(trades, "保洁")).performClick();
        Intent category = nextStarted(app);
        assertEquals(AutoReplyCategoryActivity.class.getName(), category.getComponent().getClassName());

        View rules = Robolectric.buildActivity(AutoReplyCategoryActivity.class, category).setup().get().getWindow().getDecorView();
        waitUntil(() -> has(rules, "欢迎语"));
        // The category screen asks for its rules using the dispcateid chosen in the trade list,
        // which is 12.
        assertTrue(log().contains("/app/autoChatReply/autoReplayList\tdispcateid=12"));
        row(find(rules, "欢迎语")).performClick();
        Intent info = nextStarted(app);
        assertEquals(AutoReplyCategoryInfoActivity.class.getName(), info.getComponent().getClassName());

        View rule = Robolectric.buildActivity(AutoReplyCategoryInfoActivity.class, info).setup().get().getWindow().getDecorView();
        // The rule's two questions have states 1 and 2, and the link reads 已启用1个关联问题. So only the
        // question with state 1 is counted as enabled.
        click(rule, "已启用1个关联问题");
        Intent related = nextStarted(app);
        assertEquals(AutoReplyRelateIssueActivity.class.getName(), related.getComponent().getClassName());
        // The server sent dispcateid as the number 12, but the related-issue screen receives it as
        // the string "12".
        assertEquals("12", related.getStringExtra("dispcateId"));
        // Clicking the reply text opens the editor with the rule's id, r1, and its state 1 passed
        // as a short extra.
        click(rule, "您好，在的");
        Intent edit = nextStarted(app);
        assertEquals("r1", edit.getStringExtra("id"));
        assertEquals(1, edit.getShortExtra("state", (short) 0));
    }

    /**
     * Works like waitUntil but polls for the next Intent started from the application, returning
     * it or failing after about 5 s. Each call consumes one started Intent, so the calls must
     * follow the starts in order.
     */
    private Intent nextStarted(Application app) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        return started;
    }

    /**
     * The view must lie inside a RecyclerView item. The method returns the ancestor whose parent
     * is the RecyclerView, and above the decor view the parent is no longer a View, so the cast
     * fails there.
     */
    private static View row(View view) {
        return view.getParent() instanceof RecyclerView ? view : row((View) view.getParent());
    }

    @Test
    public void userTrackShowsTheCustomersFootmarks() throws Exception {
        // The screen is expected to show localMsg as the area and lookInfoNum as a count.
        // remarkFrom 保洁 fills the heading 最近7天在保洁的行为.
        answer("app/contacts/footMark", "{\"data\":{\"interact\":true,\"lookInfoNum\":\"3\",\"phoneNum\":\"1\","
                + "\"localMsg\":\"北京\",\"cateMsg\":\"保洁\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTrackActivity.class)
                .putExtra("remarkPhone", "13800000000").putExtra("remarkFrom", "保洁");
        UserTrackActivity track = Robolectric.buildActivity(UserTrackActivity.class, intent).setup().get();
        TextView area = track.findViewById(R.id.tv_user_track_area);
        waitUntil(() -> "区域：北京".equals(area.getText().toString()));
        View root = track.getWindow().getDecorView();
        assertTrue(has(root, "最近7天在保洁的行为") && has(root, "3"));
        // The footMark request is sent with the phone from the remarkPhone extra.
        assertTrue(log().contains("/app/contacts/footMark\tphone=13800000000"));
    }

    @Test
    public void followUpRecordAddedFromHistoryReloadsTheList() throws Exception {
        // No followRecordList answer exists yet, so the first load ends on the net-fail view. The
        // retry button on that view is pressed only after the answer is written.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowHistoryActivity.class)
                .putExtra("contactId", "c1").putExtra("phone", "13800000000").putExtra("id", "9");
        FollowHistoryActivity history = Robolectric.buildActivity(FollowHistoryActivity.class, intent).setup().get();
        waitUntil(() -> history.findViewById(R.id.view_common_netfail).getVisibility() == View.VISIBLE);

        answer("app/contacts/followRecordList", "{\"data\":[{\"dataTime\":\"1700000000000\",\"content\":\"约了周六上门\"}]}");
        history.findViewById(R.id.view_common_netfail).findViewById(R.id.tv_common_enable_default).performClick();
        RecyclerView list = history.findViewById(R.id.rv_follow_history);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // The follow button opens EditRemarkActivity with symbol followHistory. Saving with empty
        // content is refused with a toast.
        history.findViewById(R.id.tv_phone_detail_follow).performClick();
        Intent started = shadowOf(history).getNextStartedActivity();
        assertEquals("followHistory", started.getStringExtra("symbol"));
        EditRemarkActivity edit = Robolectric.buildActivity(EditRemarkActivity.class, started).setup().get();
        edit.findViewById(R.id.bt_phonedetail_desc_save).performClick();
        assertEquals("请输入跟进内容", ShadowToast.getTextOfLatestToast());

        // Both answers are written before saving: the add succeeds, and the list reload that
        // follows returns two records, newest first.
        answer("app/contacts/addFollowRecord", "{\"status\":\"0\",\"msg\":\"ok\"}");
        answer("app/contacts/followRecordList", "{\"data\":[{\"dataTime\":\"1700090000000\",\"content\":\"已报价\"},"
                + "{\"dataTime\":\"1700000000000\",\"content\":\"约了周六上门\"}]}");
        ((EditText) edit.findViewById(R.id.et_phonedetail_desc)).setText("已报价");
        edit.findViewById(R.id.bt_phonedetail_desc_save).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(edit.isFinishing());
        // The add is a POST: the empty field between the tabs is the query, and the body carries
        // id 9 and the phone from the history Intent plus the URL-encoded content.
        assertTrue(log().contains("POST\t/app/contacts/addFollowRecord\t\tid=9&phone=13800000000&content=%E5%B7%B2%E6%8A%A5%E4%BB%B7"));
    }

    @Test
    public void callDetailShowsLabelsAndSavesTheCheckedOne() throws Exception {
        // The third label is an empty string, and only two check boxes are expected, so the empty
        // label gets no box. The detail's label 待跟进 starts checked.
        answer("app/contacts/getLabels", "{\"data\":{\"labels\":[\"已成交\",\"待跟进\",\"\"]}}");
        answer("app/phone/newcalldetail", "{\"data\":{\"label\":\"待跟进\",\"phone\":\"13800000000\",\"needLink\":\"0\","
                + "\"name\":\"王先生\",\"contactId\":\"c1\",\"cate\":\"保洁\",\"local\":\"北京\"}}");
        answer("app/phone/callhistory", "{\"data\":[{\"callTime\":\"1700090000000\",\"type\":\"1\"},"
                + "{\"callTime\":\"1700000000000\",\"type\":\"2\"}]}");
        answer("app/contacts/newsaveLabel", "{\"status\":\"0\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallDetailActivity.class)
                .putExtra("id", "5").putExtra("phone", "13800000000");
        CallDetailActivity detail = openCallDetail(intent);
        // Waits until the last of the detail's requests appears in the log, then idles once more
        // so that its reply reaches the views.
        waitUntil(() -> log().contains("/app/phone/callhistory"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800000000", ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());

        List<CheckBox> boxes = new ArrayList<>();
        collect(detail.findViewById(R.id.ll_phone_state), boxes);
        assertEquals(2, boxes.size());
        assertFalse(boxes.get(0).isChecked());
        assertTrue(boxes.get(1).isChecked());
        // Checking 已成交 saves it with the call id 5 and unchecks 待跟进, so only one label is checked
        // at a time.
        boxes.get(0).performClick();
        waitUntil(() -> log().contains("/app/contacts/newsaveLabel\tlabel=%E5%B7%B2%E6%88%90%E4%BA%A4&id=5"));
        assertTrue(boxes.get(0).isChecked());
        assertFalse(boxes.get(1).isChecked());

        // No follow-up check answer: the error toast.
        detail.findViewById(R.id.tv_phone_detail_gjjl).performClick();
        waitUntil(() -> "获取失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        // With checkFollowRecord "1" the same button goes on to the follow history, passing
        // contactId c1 from the detail answer.
        answer("app/contacts/checkFollowRecord", "{\"data\":{\"checkFollowRecord\":\"1\"}}");
        detail.findViewById(R.id.tv_phone_detail_gjjl).performClick();
        // peek leaves the Intent in place so that getNextStartedActivity can still take it on the
        // next line.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("c1", shadowOf(detail).getNextStartedActivity().getStringExtra("contactId"));

        // the customer's footprint, for this number and the call's category
        click(detail.getWindow().getDecorView(), "用户足迹");
        Intent track = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserTrackActivity.class.getName(), track.getComponent().getClassName());
        // remarkPhone and remarkFrom are the detail's phone and its cate value.
        assertEquals("13800000000", track.getStringExtra("remarkPhone"));
        assertEquals("保洁", track.getStringExtra("remarkFrom"));
    }

    @Test
    public void visitorDetailShowsTheServersSummaryAndHistory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraceDetailActivity.class)
                .putExtra("id", "t1").putExtra("cityId", "1").putExtra("cateId", "2").putExtra("iconColor", "blue");
        // This answer has status "0" but no data, and the screen is expected to toast 网络不给力 for
        // it.
        answer("app/trace/visitor/detail", "{\"status\":\"0\"}");
        Robolectric.buildActivity(TraceDetailActivity.class, intent).setup();
        waitUntil(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));

        answer("app/trace/visitor/detail", "{\"data\":{\"name\":\"李女士\",\"visitSum\":{\"title\":\"近30天访问\","
                + "\"infos\":[{\"num\":\"3\",\"title\":\"浏览\"},{\"num\":\"1\",\"title\":\"电话\"}]},"
                + "\"visitHistories\":[{\"title\":\"11月15日\",\"trace\":[{\"time\":\"10:00\",\"type\":\"1\",\"name\":\"保洁\"}]}]}}");
        // A second screen is built from the same Intent once the full answer is in place.
        TraceDetailActivity detail = Robolectric.buildActivity(TraceDetailActivity.class, intent).setup().get();
        TextView user = detail.findViewById(R.id.tv_visitor_detail_username);
        waitUntil(() -> "李女士".equals(user.getText().toString()));
        // The short name is the first character of name: 李女士 gives 李.
        assertEquals("李", ((TextView) detail.findViewById(R.id.tv_visitor_shortname)).getText().toString());
        assertEquals("近30天访问", ((TextView) detail.findViewById(R.id.tv_visitor_history_desc)).getText().toString());
        // The summary grid's first row holds one cell per info entry, two here, and each cell's
        // first child shows num.
        ViewGroup row = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.grid_visitor_history)).getChildAt(0);
        assertEquals(2, row.getChildCount());
        assertEquals("3", ((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(0)).getText().toString());
        // Opening the footmark detail reveals the close control and fills the history list from
        // visitHistories.
        detail.findViewById(R.id.tv_footmark_detail_open).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_footmark_detail_close).getVisibility());
        assertTrue(((ViewGroup) detail.findViewById(R.id.list_visitor_layout)).getChildCount() > 0);
        // The visitor request carries id, cityId and cateId from the Intent. iconColor is not
        // sent.
        assertTrue(log().contains("/app/trace/visitor/detail\tid=t1&cityId=1&cateId=2"));
    }

    @Test
    public void quickReplyAddedIsUploadedWithTheStoredOnesAndKept() throws Exception {
        // The quick reply table is emptied and given the one entry 在的, so the counts below start
        // from a known state whatever earlier tests stored.
        DbManager.init(RuntimeEnvironment.getApplication());
        DbManager.getInstance().getDaoSession().getQuickReplyEntityDao().deleteAll();
        DbManager.getInstance().getDaoSession().getQuickReplyEntityDao().insert(new QuickReplyEntity(null, "在的"));
        answer("app/im/quick_reply_templates/set", "{\"status\":\"0\"}");
        QuickReplyModifyActivity modify = Robolectric.buildActivity(QuickReplyModifyActivity.class).setup().get();
        // Saving empty text is refused with 内容不能为空.
        modify.findViewById(R.id.bt_quick_reply_modify_save).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.et_quick_reply_modify)).setText("马上到");
        modify.findViewById(R.id.bt_quick_reply_modify_save).performClick();
        waitUntil(modify::isFinishing);
        // After the save the table holds the stored reply and the new one, with the new one
        // second.
        assertEquals(2, QuickReplyDaoOperate.getAllList().size());
        assertEquals("马上到", QuickReplyDaoOperate.getAllList().get(1).getMsg());
        assertTrue(log().contains("/app/im/quick_reply_templates/set"));
    }

    @Test
    public void quickReplyOpensItsDeleteOnlyWhenSwipedAndDeleteRemovesIt() throws Exception {
        DbManager.init(RuntimeEnvironment.getApplication());
        DbManager.getInstance().getDaoSession().getQuickReplyEntityDao().deleteAll();
        DbManager.getInstance().getDaoSession().getQuickReplyEntityDao().insert(new QuickReplyEntity(null, "在的"));
        answer("app/im/quick_reply_templates/remove", "{\"status\":\"0\"}");
        QuickReplyActivity replies = Robolectric.buildActivity(QuickReplyActivity.class).setup().get();
        View delete = replies.findViewById(R.id.tv_quick_reply_delete);
        // The delete button's parent is the swipe row that holds the menu.
        SwipeMenuLayout row = (SwipeMenuLayout) delete.getParent();
        // A 5 px drag, from 200 to 195, leaves the menu closed, while a 200 px drag, from 300 to
        // 100, opens it.
        swipe(row, 200, 195);
        assertFalse(row.isMenuOpen());
        swipe(row, 300, 100);
        assertTrue(row.isMenuOpen());

        // Delete sends the remove request, empties the table and closes the menu again.
        delete.performClick();
        waitUntil(() -> QuickReplyDaoOperate.getAllList().isEmpty());
        assertFalse(row.isMenuOpen());
        assertTrue(log().contains("/app/im/quick_reply_templates/remove"));
    }

    /**
     * Sends down, move and up at y 10 with event times 0, 10 and 20 ms, all straight to the row,
     * so the row sees one horizontal drag from fromX to toX.
     */
    private static void swipe(View row, float fromX, float toX) {
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void callDetailRemarkSavedThenRelayDialUploadsTheCallFromTheCallLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front, so dialling and reading the call log go ahead in
        // this test.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
        // The detail answer has a masked phone and needLink "1", and its name 王先生 becomes the
        // remark value.
        answer("app/phone/newcalldetail", "{\"data\":{\"phone\":\"138****0000\",\"needLink\":\"1\",\"name\":\"王先生\"}}");
        Intent intent = new Intent(app, CallDetailActivity.class).putExtra("id", "5").putExtra("phone", "138****0000");
        CallDetailActivity detail = openCallDetail(intent);
        CommonDefItemView remark = detail.findViewById(R.id.civ_phone_detail_bzm);
        waitUntil(() -> "王先生".equals(remark.getText()));

        // a tap on the remark's value opens the editor
        MineScreenTestBase.tap(remark, remark.findViewById(R.id.et_item_list_def_view));
        // The editor is opened with symbol remark and starts with the current remark text.
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals("remark", started.getStringExtra("symbol"));
        EditRemarkActivity edit = Robolectric.buildActivity(EditRemarkActivity.class, started).setup().get();
        EditText text = edit.findViewById(R.id.et_phonedetail_desc);
        assertEquals("王先生", text.getText().toString());
        text.setText("王总");
        // Status "1" is a refusal: its msg is toasted and the editor stays open.
        answer("app/contacts/saveRemark", "{\"status\":\"1\",\"msg\":\"备注不合规\"}");
        edit.findViewById(R.id.bt_phonedetail_desc_save).performClick();
        waitUntil(() -> "备注不合规".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // The detail is expected to reload after a successful save, so its answer switches to the
        // new name at the same time.
        answer("app/contacts/saveRemark", "{\"status\":\"0\"}");
        answer("app/phone/newcalldetail", "{\"data\":{\"phone\":\"138****0000\",\"needLink\":\"1\",\"name\":\"王总\"}}");
        edit.findViewById(R.id.bt_phonedetail_desc_save).performClick();
        waitUntil(() -> "王总".equals(remark.getText()));
        // The remark save is a POST with id 5, the masked phone as received and the URL-encoded
        // new remark in the body.
        assertTrue(log().contains("/app/contacts/saveRemark\t\tid=5&phone=138****0000&content=%E7%8E%8B%E6%80%BB"));

        // needLink 1: the relay number is fetched and confirmed in a dialog before dialling
        answer("app/phone/phonelink", "{\"data\":{\"phone\":\"01088886666\"}}");
        detail.findViewById(R.id.tv_phone_detail_bddh).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "01088886666"));
        // Confirming dials the fetched relay number, not the masked phone.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即拨打");
        assertEquals("tel:01088886666", shadowOf(detail).getNextStartedActivity().getDataString());

        // the call ends: the newest call-log entry for the relay number is uploaded 2 s later
        RoboCursor calls = new RoboCursor();
        // A one-row call log: the relay number, a start time of 1700000000000 ms and a duration of
        // 35 s.
        calls.setColumnNames(Arrays.asList(CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION));
        calls.setResults(new Object[][]{{"01088886666", "1700000000000", "35"}});
        shadowOf(app.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, calls);
        // An outgoing call broadcast followed by an IDLE phone state is what marks the call as
        // ended.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        // the app waits 2 s after the call ends before reading the call log
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Waits for the upload and checks it. endTime is beginTime plus the duration in
        // milliseconds: 1700000000000 + 35 × 1000 = 1700000035000. The log is passed as the
        // assertion message so that a failure shows what was sent.
        waitUntil(() -> log().contains("/app/phone/newcallup"));
        assertTrue(log(), log().contains("needLink=1&phoneStatId=5&callTime="));
        assertTrue(log().contains("beginTime=1700000000000&endTime=1700000035000"));
    }

    @Test
    public void relayNumberDialogCountsDownFetchesAgainAndDials() throws Exception {
        // No 400phone answer has been written yet, so the fetch fails and the failure dialog
        // shows. Cancelling it clears the way for the second try.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhoneCallUtils.requestAndCall(host, "b1");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("电话获取失败，请稍后重试~", ((TextView) failed.findViewById(R.id.tv_content)).getText().toString());
        failed.findViewById(R.id.tv_cancel).performClick();

        answer("app/boc/400phone", "{\"data\":{\"data\":\"01088886666\"}}");
        PhoneCallUtils.requestAndCall(host, "b1");
        // Waits for a dialog that is a different object from the failed one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != failed);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        TextView sure = dialog.findViewById(R.id.tv_sure);
        // The content text ends in a seconds count such as 179s. It starts at 179 or above and
        // drops by exactly 60 after 60 s of looper time, so the count follows the main looper's
        // clock.
        waitUntil(() -> content.getText().toString().endsWith("s"));
        int start = seconds(content);
        assertTrue(start >= 179);
        assertEquals("01088886666", sure.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(start - 60, seconds(content));

        // the number runs out after 180 s while showing: a new one is fetched and counted down afresh
        answer("app/boc/400phone", "{\"data\":{\"data\":\"01099990000\"}}");
        // 60 + 121 = 181 s of looper time passes the 180 s the number lasts. The dialog then
        // fetches the new answer and is expected to restart its count at 179 or above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        waitUntil(() -> "01099990000".equals(sure.getText().toString()));
        assertTrue(seconds(content) >= 179);
        // The refetch is a POST with currentPageUrl in the body.
        assertTrue(log().contains("POST\t/app/boc/400phone\t\tcurrentPageUrl="));
        // Tapping the number closes the dialog and starts ACTION_DIAL with the newest number.
        sure.performClick();
        assertFalse(dialog.isShowing());
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01099990000", dial.getDataString());
    }

    /**
     * Builds and sets up the call detail, and records its controller so that tearDown can close
     * it.
     */
    private CallDetailActivity openCallDetail(Intent intent) {
        ActivityController<CallDetailActivity> screen = Robolectric.buildActivity(CallDetailActivity.class, intent).setup();
        callDetails.add(screen);
        return screen.get();
    }

    /**
     * Keeps the digits that follow a non-digit and end the text before a final s; for example,
     * text ending in 179s gives 179. Text that doesn't end that way is left whole, and parseInt
     * then throws NumberFormatException.
     */
    private static int seconds(TextView countdown) {
        return Integer.parseInt(countdown.getText().toString().replaceAll(".*\\D(\\d+)s$", "$1"));
    }

    private static boolean has(View view, String text) {
        return find(view, text) != null;
    }

    private static void click(View view, String text) {
        find(view, text).performClick();
    }

    /**
     * Depth-first search that checks each view before its children and returns the first TextView
     * whose text equals the given text exactly. It returns null when nothing matches, so click
     * then throws NullPointerException.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects check boxes in tree order, depth-first. A CheckBox's own children are not searched.
     */
    private static void collect(View view, List<CheckBox> boxes) {
        if (view instanceof CheckBox) {
            boxes.add((CheckBox) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), boxes);
            }
        }
    }
}
