/*
 * Drives the chat screen, the service-account screen and the visitor lists through Robolectric,
 * with the IM client logged in as shop1 on client 0. Each test checks what the views show and
 * which requests and activities the screens start. setUp prepares the application context, the IM
 * client, the database and the chat module's browser and chat class names before any screen opens,
 * and tearDown destroys the chat screen kept in the field. Each test sets server replies with
 * answer before building the screen that asks for them, acts on its views, and then calls idle so
 * that posted work and background replies land before texts, rowOf or tap read the view tree.
 */
package com.dortefen.smarthousekeeping.hychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.common.gmacs.core.BusinessManager;
import com.common.gmacs.core.SDKOptions;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.msg.data.IMUniversalCard6Msg;
import com.db.helper.DbManager;
import com.distribute.LibraryDistribute;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.message.QuickReplyActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;
import com.dortefen.smarthousekeeping.activity.trace.TraceDetailActivity;
import com.dortefen.smarthousekeeping.application.AppDistribute;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.hychat.entity.FullImageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.eventbus.SendImageMessageEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.SendTextMessageEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.SendUniversalCardEvent;
import com.dortefen.smarthousekeeping.hychat.logic.CommandLogic;
import com.dortefen.smarthousekeeping.hychat.logic.WRTCInitLogic;
import com.dortefen.smarthousekeeping.hychat.ui.activity.FullImageActivity;
import com.dortefen.smarthousekeeping.hychat.ui.activity.HyChatActivity;
import com.dortefen.smarthousekeeping.hychat.ui.activity.HyGmacsWebViewActivity;
import com.dortefen.smarthousekeeping.hychat.ui.activity.ServiceAccountActivity;
import com.dortefen.smarthousekeeping.hychat.ui.fragment.HyNewVisitorListFragment;
import com.dortefen.smarthousekeeping.hychat.ui.fragment.HyVisitorFootPrintFragment;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NetworkImageView;
import com.dortefen.smarthousekeeping.hychat.util.HyUiUtil;
import com.dortefen.smarthousekeeping.hychat.util.UIKitEnvi;
import com.netbean.SerializableMap;
import com.utils.NewUserStageDataChangeObserver;
import com.view.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The chat screen (sends, block, recall, a picture, the visitor's trace card, the captcha, a call), the
 * service-account screen and the old visitor-footprint page, with the in-memory IM client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w360dp-h1000dp")
public class ChatScreensTest extends MineScreenTestBase {
    /**
     * The chat screen opened by open, kept so tearDown can destroy it; it stays null in tests that
     * never open a chat.
     */
    private ActivityController<HyChatActivity> screen;

    @Before
    public void setUp() {
        // The application context is set first, because the IM client and database setup that
        // follow run against the Robolectric application.
        HyApplicationContext.setApplication(RuntimeEnvironment.getApplication());
        // A single client is built from one SDKOptions and then logged in as shop1, so index 0 is
        // the only client and every test sends and receives through WChatClient.at(0).
        WChatClient.initClients(null, Collections.singletonList(new SDKOptions("app")));
        WChatClient.at(0).login("shop1", 2, "token");
        DbManager.init(RuntimeEnvironment.getApplication());
        // What the application's start does for the chat module: its context and browser.
        UIKitEnvi.initialize(RuntimeEnvironment.getApplication());
        // The chat module starts its browser and chat screens by these class names, which is what
        // lets the tests compare started intents against HyGmacsWebViewActivity and
        // HyChatActivity.
        HyUiUtil.setBrowserClassName(HyGmacsWebViewActivity.class.getName());
        HyUiUtil.setChatClassName(HyChatActivity.class.getName());
    }

    @After
    public void tearDown() {
        // The null check covers tests that never call open, such as those that build the
        // service-account screen through their own controller.
        if (screen != null) {
            screen.destroy(); // off the EventBus, which outlives the test
        }
    }

    /**
     * setup runs the activity through create, start and resume, and idle then lets the work it
     * posted settle before the activity is returned. Each call replaces the field, so if a test
     * calls open twice, only the last screen is destroyed by tearDown.
     */
    private HyChatActivity open(Intent intent) throws InterruptedException {
        screen = Robolectric.buildActivity(HyChatActivity.class, intent).setup();
        idle();
        return screen.get();
    }

    /**
     * Opens a one-to-one chat with the given customer id; talkType and userSource go in as ints
     * here, unlike the text extras that the service-account test passes.
     */
    private HyChatActivity openWith(String userId) throws InterruptedException {
        return open(new Intent(RuntimeEnvironment.getApplication(), HyChatActivity.class)
                .putExtra("talkType", 2).putExtra("userId", userId).putExtra("userSource", 2));
    }

    /** The view of the list row that holds the view. */
    private static View rowOf(View view) {
        // Climbs parent by parent until reaching the direct child of a RecyclerView, which is the
        // row that carries the list's click and long-press listeners; a view with no RecyclerView
        // above it ends in an exception rather than a result.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the text (a button) in the view tree. */
    private static void tap(View root, String text) {
        // A depth-first walk that clicks every TextView whose whole text equals the label, so two
        // matching buttons are both clicked and a label that is missing clicks nothing, with no
        // error.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tap(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void longPressRecallsOnesOwnMessage() throws Exception {
        HyChatActivity chat = openWith("c1");
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("明天上门");
        chat.findViewById(R.id.tv_chat_send).performClick();
        idle();
        // The list holds one status text per message row, so a single entry shows that one message
        // was sent and delivered.
        assertEquals("[已送达]", texts(chat, R.id.tv_status).toString());

        // A long press on the message's row opens a dialog, and the recall option is then found by
        // its label among that dialog's views.
        rowOf(chat.findViewById(R.id.tv_content)).performLongClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "撤回");
        idle();
        assertEquals("[已撤回]", texts(chat, R.id.tv_status).toString());
    }

    @Test
    public void emojiDeleteTakesTheWholeCodeAndQuickRepliesAreManaged() throws Exception {
        HyChatActivity chat = openWith("c1");
        EditText input = chat.findViewById(R.id.et_chat_input);
        input.setText("好的[微笑][赞]");
        // The cursor goes to the end so that the delete key acts on the last emoticon code.
        input.setSelection(input.length());
        chat.findViewById(R.id.tv_chat_emotion).performClick();
        GridView emotions = chat.findViewById(R.id.gv_chat_emotion);
        // The last cell of the emoticon grid acts as the delete key; it removes the whole
        // bracketed code [赞] in one step rather than its last character, which leaves 好的[微笑].
        emotions.performItemClick(null, emotions.getAdapter().getCount() - 1, 0);
        assertEquals("好的[微笑]", input.getText().toString());

        chat.findViewById(R.id.tv_chat_quick_reply).performClick();
        chat.findViewById(R.id.tv_chat_quick_reply_manage).performClick();
        // The manage button inside the quick-reply panel starts QuickReplyActivity, which is read
        // from the shadow's queue of started activities.
        assertEquals(QuickReplyActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pictureFromTheAlbumIsSentShownAndOpensFullScreen() throws Exception {
        // tmp comes from the base class; three bytes are written because the assertions check only
        // the file's path.
        File picture = tmp.newFile("kitchen.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        HyChatActivity chat = openWith("c1");
        chat.findViewById(R.id.tv_chat_more).performClick();
        chat.findViewById(R.id.tv_chat_album).performClick();
        // The album button starts a pick for a result, and the test answers that same intent with
        // the file's Uri as a picker would.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();

        NetworkImageView shown = chat.findViewById(R.id.iv_image);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // The image row shows the local file path as its URL, so the sent picture is displayed
        // from the file on disk.
        assertEquals(picture.getPath(), shown.getImageUrl());
        shown.performClick();
        Intent full = shadowOf(chat).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), full.getComponent().getClassName());
        // The full-screen viewer is built from the intent the click started, and its first content
        // child must show the same path.
        FullImageActivity viewer = Robolectric.buildActivity(FullImageActivity.class, full).setup().get();
        ViewGroup content = viewer.findViewById(android.R.id.content);
        assertEquals(picture.getPath(), ((NetworkImageView) content.getChildAt(0)).getImageUrl());
        viewer.finish();
        // The sticky FullImageInfo event is removed because the default EventBus outlives the test
        // and would otherwise hand it to a viewer built later.
        EventBus.getDefault().removeStickyEvent(FullImageInfo.class);
    }

    @Test
    public void visitorsChatShowsTheTraceCardThatOpensTheVisitorDetail() throws Exception {
        // AppDistribute is installed as the library's distribute before the fragment is built.
        LibraryDistribute.setDistribute(AppDistribute.ins());
        // stageStatus 2 lets the list go on to load; the call-list test below shows status 1
        // holding the lists back.
        answer("home/authverify", "{\"data\":{\"stageStatus\":\"2\"}}");
        // The row's referJson is itself a JSON string; its cityId 1 and cateId 12, along with
        // cUserId 901, turn up later in the card request and in the detail extras.
        answer("app/business/trace/list", "{\"data\":[{\"id\":5,\"cUserId\":901,\"cUserName\":\"访客甲\","
                + "\"referJson\":\"{\\\"cityId\\\":\\\"1\\\",\\\"cateId\\\":\\\"12\\\"}\",\"timestamp\":1700000000000}]}");
        answer("app/trace/visitor/card", "{\"data\":{\"titleInfo\":{\"type\":\"1\",\"time\":\"10:20\",\"cate\":\"保洁\","
                + "\"bUserId\":\"7\"},\"infos\":[{\"num\":\"3\",\"title\":\"浏览\"}]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HyNewVisitorListFragment()).commitNow();
        // Fires the new-user stage lookup that the message tab would make; the list request
        // checked next follows from its answer.
        NewUserStageDataChangeObserver.getInstance().getNewUserStageData();
        request("GET\t/app/business/trace/list");
        idle();
        rowOf(host.findViewById(R.id.tv_visitor_name)).performClick();

        // Tapping the visitor row starts the chat, and that started intent is used directly to
        // open it.
        HyChatActivity chat = open(shadowOf(host).getNextStartedActivity());
        // The chat asks for the trace card with the visitor's cUserId 901 as id, plus the cityId
        // and cateId taken from the row's referJson.
        assertTrue(request("GET\t/app/trace/visitor/card").endsWith("id=901&cityId=1&cateId=12\t"));
        // The card line combines the reply's time 10:20 and cate 保洁 into a single sentence.
        assertEquals("[10:20 访问了其他店铺保洁的帖子]", texts(chat, R.id.tv_chatcard_visited).toString());
        chat.findViewById(R.id.rl_tracecard).performClick();
        // The detail screen is started from the application context rather than from the chat, so
        // it is read from the application's shadow.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TraceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id extra is the trace row's id 5, passed as text, not the visitor's id 901.
        assertEquals("5", detail.getStringExtra("id"));
        assertEquals("1", detail.getStringExtra("cityId"));
        assertEquals("12", detail.getStringExtra("cateId"));
    }

    @Test
    public void sendsHeldForACaptchaGoOnceItIsAnswered() throws Exception {
        HyChatActivity chat = openWith("c1");
        // Eleven sends are posted in a row; the eleventh fails, and the captcha dialog that holds
        // it is the one read next.
        for (int i = 1; i <= 11; i++) {
            EventBus.getDefault().post(new SendTextMessageEvent("第" + i + "条"));
        }
        idle();
        List<MessageInfo> rows = chat.getRows();
        assertEquals(MessageInfo.SEND_STATE_FAILED, rows.get(rows.size() - 1).getSendState());

        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.et_captcha);
        // A wrong code keeps the dialog open and only shows an error toast.
        code.setText("abcd");
        dialog.findViewById(R.id.tv_captcha_ok).performClick();
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        ImageView picture = dialog.findViewById(R.id.iv_captcha);
        // The right code is read back from the captcha bitmap by BusinessManager.readCode, so the
        // test never has to know the code itself.
        code.setText(BusinessManager.getInstance().readCode(((BitmapDrawable) picture.getDrawable()).getBitmap()));
        dialog.findViewById(R.id.tv_captcha_ok).performClick();
        idle();
        assertFalse(dialog.isShowing());
        rows = chat.getRows();
        // After the answer the held message goes out without being added again: there are still
        // eleven rows, and the last one is now sent.
        assertEquals(11, rows.size());
        assertEquals(MessageInfo.SEND_STATE_SENT, rows.get(rows.size() - 1).getSendState());
    }

    @Test
    public void callPlacedFromTheChatEndsAsItsCallRecord() throws Exception {
        // WRTC is initialised for client 0 before the chat opens, so that the call button can
        // place a call.
        WRTCInitLogic.getInstance().initWRTC(0, "app", "android");
        HyChatActivity chat = openWith("c1");
        chat.findViewById(R.id.tv_chat_call).performClick();
        idle();
        assertTrue(CommandLogic.isChatting());

        // Sixty-five seconds pass on the main looper's clock, which the call record shows as 01:05
        // (65 = 1 × 60 + 5).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        // Ending the call puts its record into the chat as the text of a content row.
        CommandLogic.finishWRTCCall();
        idle();
        assertFalse(CommandLogic.isChatting());
        assertEquals("[通话时长 01:05]", texts(chat, R.id.tv_content).toString());
    }

    /**
     * Collects the text of every view with the id across the whole window, in view-tree order,
     * which gives one entry per list row.
     */
    private static List<String> texts(Activity activity, int id) {
        List<String> out = new ArrayList<>();
        for (TextView view : find(activity.getWindow().getDecorView(), id, TextView.class)) {
            out.add(view.getText().toString());
        }
        return out;
    }

    /**
     * Twenty rounds of draining the main looper, with a real 10 ms sleep between them (about 200
     * ms in all), give background threads time to post back; a reply slower than that is missed by
     * the next assertion.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Only the text field is filled, which is enough for the in-memory client to deliver the
     * message.
     */
    private static IMTextMsg text(String s) {
        IMTextMsg msg = new IMTextMsg();
        msg.mMsg = s;
        return msg;
    }

    @Test
    public void chatSendsAnImageAndACardThenBlocksTheCustomer() throws Exception {
        // A message received before the chat opens gives the chat its title 张三 and its first row.
        WChatClient.at(0).getMessageManager().receiveFromCustomer("c1", 2, "张三", text("在吗"));
        HyChatActivity chat = openWith("c1");
        assertEquals("张三", ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());

        // What the album and the card pickers post.
        EventBus.getDefault().post(new SendImageMessageEvent("/sdcard/DCIM/kitchen.jpg", false));
        HashMap<String, String> card = new HashMap<>();
        card.put("title", "深度保洁");
        card.put("content", "三室两厅 ¥299");
        EventBus.getDefault().post(new SendUniversalCardEvent(1, new SerializableMap(card)));
        idle();
        // The rows appear in order: the received text, the image shown as the text [图片], and the
        // card's title and content joined by a newline.
        assertEquals("[在吗, [图片], 深度保洁\n三室两厅 ¥299]", texts(chat, R.id.tv_content).toString());

        TextView block = chat.findViewById(R.id.tv_chat_block);
        assertEquals("拉黑", block.getText().toString());
        block.performClick();
        idle();
        assertEquals("已将对方成功拉黑！", ShadowToast.getTextOfLatestToast());
        assertEquals("取消拉黑", block.getText().toString());
        // While c1 is blocked, the client drops its incoming messages, so receiveFromCustomer
        // returns null.
        assertNull(WChatClient.at(0).getMessageManager().receiveFromCustomer("c1", 2, "张三", text("还在吗")));
        // A second click on the same button unblocks the customer and sets the label back.
        block.performClick();
        idle();
        assertEquals("拉黑", block.getText().toString());
    }

    @Test
    public void serviceAccountShowsItsCardsAndShortcutMenu() throws Exception {
        answer("api/v1/zhjzapp/saas/serviceAccount/shortcutConfig",
                "{\"data\":[{\"title\":\"我的订单\",\"url\":\"https://a.example/orders\"},{\"title\":\"帮助\",\"url\":\"https://a.example/help\"}]}");
        IMUniversalCard6Msg notice = new IMUniversalCard6Msg();
        notice.decode(new JSONObject("{\"card_title\":\"订单提醒\",\"card_content\":\"您有一个新订单\","
                + "\"card_buttons\":[{\"title\":\"去处理\",\"url\":\"https://a.example/o/1\"}]}"));
        // The card arrives under account sa1 with source 9, the same id and source that the intent
        // below passes as strings.
        WChatClient.at(0).getMessageManager().receiveFromCustomer("sa1", 9, "商家服务号", notice);
        // The conversation list opens type 19 with every extra as text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceAccountActivity.class)
                .putExtra("talkType", "19").putExtra("serviceAccountId", "sa1").putExtra("serviceAccountSource", "9");
        // This local controller hides the field, so tearDown never sees it and the test destroys
        // each screen itself.
        ActivityController<ServiceAccountActivity> screen = Robolectric.buildActivity(ServiceAccountActivity.class, intent).setup();
        ServiceAccountActivity account = screen.get();
        // The shortcut menu is requested with the account id as its query.
        assertTrue(request("GET\t/api/v1/zhjzapp/saas/serviceAccount/shortcutConfig").endsWith("serviceAccountId=sa1\t"));
        assertEquals("商家服务号", ((TextView) account.findViewById(R.id.tv_service_account_title)).getText().toString());
        assertEquals("[订单提醒]", texts(account, R.id.tv_card_content_title).toString());
        assertEquals("[您有一个新订单]", texts(account, R.id.tv_card_content).toString());

        LinearLayout menu = account.findViewById(R.id.ll_service_account_shortcut);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // There is one child per menu entry in the reply, in reply order.
        assertEquals(2, menu.getChildCount());
        assertEquals("帮助", ((TextView) menu.getChildAt(1)).getText().toString());
        // Clicking an entry opens the browser class set in setUp, with that entry's url in
        // extra_url.
        menu.getChildAt(0).performClick();
        Intent opened = shadowOf(account).getNextStartedActivity();
        assertEquals(HyGmacsWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://a.example/orders", opened.getStringExtra("extra_url"));

        // An empty menu from the server hides the menu bar.
        answer("api/v1/zhjzapp/saas/serviceAccount/shortcutConfig", "{\"data\":[]}");
        // The first screen is destroyed before a second one is built against the empty reply.
        screen.destroy();
        screen = Robolectric.buildActivity(ServiceAccountActivity.class, intent).setup();
        // requests(2) is called so that the rebuilt screen's request and reply run before the
        // visibility check.
        requests(2);
        assertEquals(View.GONE, screen.get().findViewById(R.id.ll_service_account_shortcut).getVisibility());
        screen.destroy();
    }

    @Test
    public void footprintPageShowsYesterdayAndRefreshTurnsLoadMoreBackOn() throws Exception {
        answer("app/business/trace/card",
                "{\"data\":{\"card\":{\"lastLocalNum\":12,\"lastFreeNum\":3,\"cateName\":\"保洁\",\"cityName\":\"北京\"}}}");
        answer("app/business/trace/list", "{\"data\":[{\"id\":5,\"cUserId\":901,\"cUserName\":\"访客甲\",\"timestamp\":1700000000000},"
                + "{\"id\":6,\"cUserId\":902,\"cUserName\":\"访客乙\",\"timestamp\":1690000000000}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HyVisitorFootPrintFragment()).commitNow();
        // The first page is requested with type 10 and timestamp 0.
        assertTrue(request("GET\t/app/business/trace/list").endsWith("type=10&timestamp=0\t"));
        request("GET\t/app/business/trace/card");
        // The location line is the city followed by the category, separated by a space.
        assertEquals("北京 保洁", texts(host, R.id.tv_location_category).get(0));
        assertEquals("[12]", texts(host, R.id.tv_visitor_num).toString());
        assertEquals("[3]", texts(host, R.id.tv_chance_num).toString());
        assertEquals("[访客甲, 访客乙]", texts(host, R.id.tv_footprint_name).toString());

        // A page under ten rows is the last one; a refresh starts paging again from the first page.
        XRecyclerView list = find(host.getWindow().getDecorView(), R.id.xrv_visitors_footprint, XRecyclerView.class).get(0);
        // Only two rows came back, so load-more is already off after the first page.
        assertFalse(list.isLoadingMoreEnabled());
        list.refresh();
        // refresh turns load-more back on immediately, before any reply arrives.
        assertTrue(list.isLoadingMoreEnabled());
        List<String> lists = new ArrayList<>();
        // Polls up to 25 rounds; each round rebuilds the list from what requests(1) returns and
        // stops once it holds two trace-list requests, the first load and the refresh.
        for (int i = 0; i < 25 && lists.size() < 2; i++) {
            lists.clear();
            for (String line : requests(1)) {
                if (line.startsWith("GET\t/app/business/trace/list")) {
                    lists.add(line);
                }
            }
        }
        assertEquals(2, lists.size());
        // The refresh's request again uses timestamp 0, which means it asks for the first page
        // again.
        assertTrue(lists.get(1).endsWith("type=10&timestamp=0\t"));
    }
}
