package com.dortefen.smarthousekeeping.hychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.gmacs.core.SDKOptions;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.msg.data.IMUniversalCard6Msg;
import com.db.helper.DbManager;
import com.netbean.SerializableMap;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.hychat.eventbus.SendImageMessageEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.SendUniversalCardEvent;
import com.dortefen.smarthousekeeping.hychat.ui.activity.HyChatActivity;
import com.dortefen.smarthousekeeping.hychat.ui.activity.HyGmacsWebViewActivity;
import com.dortefen.smarthousekeeping.hychat.ui.activity.ServiceAccountActivity;
import com.dortefen.smarthousekeeping.hychat.ui.fragment.HyVisitorFootPrintFragment;
import com.dortefen.smarthousekeeping.hychat.util.HyUiUtil;
import com.dortefen.smarthousekeeping.hychat.util.UIKitEnvi;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The chat screen, the service-account screen and the old visitor-footprint page, with the in-memory IM client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w360dp-h1000dp")
public class ChatScreensTest extends MineScreenTestBase {

    @Before
    public void setUp() {
        HyApplicationContext.setApplication(RuntimeEnvironment.getApplication());
        WChatClient.initClients(null, Collections.singletonList(new SDKOptions("app")));
        WChatClient.at(0).login("shop1", 2, "token");
        DbManager.init(RuntimeEnvironment.getApplication());
        // What the application's start does for the chat module: its context and browser.
        UIKitEnvi.initialize(RuntimeEnvironment.getApplication());
        HyUiUtil.setBrowserClassName(HyGmacsWebViewActivity.class.getName());
    }

    private static List<String> texts(Activity activity, int id) {
        List<String> out = new ArrayList<>();
        for (TextView view : find(activity.getWindow().getDecorView(), id, TextView.class)) {
            out.add(view.getText().toString());
        }
        return out;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static IMTextMsg text(String s) {
        IMTextMsg msg = new IMTextMsg();
        msg.mMsg = s;
        return msg;
    }

    @Test
    public void chatSendsAnImageAndACardThenBlocksTheCustomer() throws Exception {
        WChatClient.at(0).getMessageManager().receiveFromCustomer("c1", 2, "张三", text("在吗"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HyChatActivity.class)
                .putExtra("talkType", 2).putExtra("userId", "c1").putExtra("userSource", 2).putExtra("focusId", -1L);
        ActivityController<HyChatActivity> screen = Robolectric.buildActivity(HyChatActivity.class, intent).setup();
        HyChatActivity chat = screen.get();
        idle();
        assertEquals("张三", ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());

        // What the album and the card pickers post.
        EventBus.getDefault().post(new SendImageMessageEvent("/sdcard/DCIM/kitchen.jpg", false));
        HashMap<String, String> card = new HashMap<>();
        card.put("title", "深度保洁");
        card.put("content", "三室两厅 ¥299");
        EventBus.getDefault().post(new SendUniversalCardEvent(1, new SerializableMap(card)));
        idle();
        assertEquals("[在吗, [图片], 深度保洁\n三室两厅 ¥299]", texts(chat, R.id.tv_content).toString());

        TextView block = chat.findViewById(R.id.tv_chat_block);
        assertEquals("拉黑", block.getText().toString());
        block.performClick();
        idle();
        assertEquals("已将对方成功拉黑！", ShadowToast.getTextOfLatestToast());
        assertEquals("取消拉黑", block.getText().toString());
        assertNull(WChatClient.at(0).getMessageManager().receiveFromCustomer("c1", 2, "张三", text("还在吗")));
        block.performClick();
        idle();
        assertEquals("拉黑", block.getText().toString());
        screen.destroy(); // off the EventBus, which outlives the test
    }

    @Test
    public void serviceAccountShowsItsCardsAndShortcutMenu() throws Exception {
        answer("api/v1/zhjzapp/saas/serviceAccount/shortcutConfig",
                "{\"data\":[{\"title\":\"我的订单\",\"url\":\"https://a.example/orders\"},{\"title\":\"帮助\",\"url\":\"https://a.example/help\"}]}");
        IMUniversalCard6Msg notice = new IMUniversalCard6Msg();
        notice.decode(new JSONObject("{\"card_title\":\"订单提醒\",\"card_content\":\"您有一个新订单\","
                + "\"card_buttons\":[{\"title\":\"去处理\",\"url\":\"https://a.example/o/1\"}]}"));
        WChatClient.at(0).getMessageManager().receiveFromCustomer("sa1", 9, "商家服务号", notice);
        // The conversation list opens type 19 with every extra as text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceAccountActivity.class)
                .putExtra("talkType", "19").putExtra("serviceAccountId", "sa1").putExtra("serviceAccountSource", "9");
        ActivityController<ServiceAccountActivity> screen = Robolectric.buildActivity(ServiceAccountActivity.class, intent).setup();
        ServiceAccountActivity account = screen.get();
        assertTrue(request("GET\t/api/v1/zhjzapp/saas/serviceAccount/shortcutConfig").endsWith("serviceAccountId=sa1\t"));
        assertEquals("商家服务号", ((TextView) account.findViewById(R.id.tv_service_account_title)).getText().toString());
        assertEquals("[订单提醒]", texts(account, R.id.tv_card_content_title).toString());
        assertEquals("[您有一个新订单]", texts(account, R.id.tv_card_content).toString());

        LinearLayout menu = account.findViewById(R.id.ll_service_account_shortcut);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(2, menu.getChildCount());
        assertEquals("帮助", ((TextView) menu.getChildAt(1)).getText().toString());
        menu.getChildAt(0).performClick();
        Intent opened = shadowOf(account).getNextStartedActivity();
        assertEquals(HyGmacsWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://a.example/orders", opened.getStringExtra("extra_url"));

        // An empty menu from the server hides the menu bar.
        answer("api/v1/zhjzapp/saas/serviceAccount/shortcutConfig", "{\"data\":[]}");
        screen.destroy();
        screen = Robolectric.buildActivity(ServiceAccountActivity.class, intent).setup();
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
        assertTrue(request("GET\t/app/business/trace/list").endsWith("type=10&timestamp=0\t"));
        request("GET\t/app/business/trace/card");
        assertEquals("北京 保洁", texts(host, R.id.tv_location_category).get(0));
        assertEquals("[12]", texts(host, R.id.tv_visitor_num).toString());
        assertEquals("[3]", texts(host, R.id.tv_chance_num).toString());
        assertEquals("[访客甲, 访客乙]", texts(host, R.id.tv_footprint_name).toString());

        // A page under ten rows is the last one; a refresh starts paging again from the first page.
        XRecyclerView list = find(host.getWindow().getDecorView(), R.id.xrv_visitors_footprint, XRecyclerView.class).get(0);
        assertFalse(list.isLoadingMoreEnabled());
        list.refresh();
        assertTrue(list.isLoadingMoreEnabled());
        List<String> lists = new ArrayList<>();
        for (int i = 0; i < 25 && lists.size() < 2; i++) {
            lists.clear();
            for (String line : requests(1)) {
                if (line.startsWith("GET\t/app/business/trace/list")) {
                    lists.add(line);
                }
            }
        }
        assertEquals(2, lists.size());
        assertTrue(lists.get(1).endsWith("type=10&timestamp=0\t"));
    }
}
