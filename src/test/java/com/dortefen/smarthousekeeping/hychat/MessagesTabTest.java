package com.dortefen.smarthousekeeping.hychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.common.gmacs.core.SDKOptions;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.data.IMTextMsg;
import com.db.helper.DbManager;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.conversation.CallDetailActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.hychat.core.GmacsManager;
import com.utils.JumpMessageListAction;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages tab (HyNewMessageFragment) in a plain activity, with the in-memory IM client and the
 * stand-in server. The tab joins the build together with HyApplicationLike (the conversation lists
 * name it); until then these tests are skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w360dp-h1200dp")
public class MessagesTabTest extends MineScreenTestBase {
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        HyApplicationContext.setApplication(RuntimeEnvironment.getApplication());
        WChatClient.initClients(null, Collections.singletonList(new SDKOptions("app")));
        WChatClient.at(0).login("shop1", 2, "token");
        DbManager.init(RuntimeEnvironment.getApplication());
        // What IMInitAppUtils does at the app's start: the chat module follows new messages.
        GmacsManager.getInstance().startGmacs(message -> { });
        answer("app/home/authverify", "{\"data\":{\"stageStatus\":\"2\"}}");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    private Fragment openMessagesTab() throws Exception {
        return open("com.dortefen.smarthousekeeping.fragment.HyNewMessageFragment");
    }

    private Fragment open(String name) throws Exception {
        Class<?> type = Class.forName(name);
        Fragment tab = (Fragment) type.getDeclaredConstructor().newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        requests(2);
        return tab;
    }

    private List<String> texts(int id) {
        List<String> out = new ArrayList<>();
        for (TextView view : find(host.getWindow().getDecorView(), id, TextView.class)) {
            if (view.isShown()) {
                out.add(view.getText().toString());
            }
        }
        return out;
    }

    private static IMTextMsg text(String s) {
        IMTextMsg msg = new IMTextMsg();
        msg.mMsg = s;
        return msg;
    }

    @Test
    public void customersMessageShowsInTheChatsTabWithItsUnreadCount() throws Exception {
        // A jump to the chats (from the home page's banner) posted before the tab opens.
        EventBus.getDefault().postSticky(new JumpMessageListAction(1));
        openMessagesTab();
        ViewPager pager = host.findViewById(R.id.vp_customer_message);
        assertEquals(2, pager.getCurrentItem());

        WChatClient.at(0).getMessageManager().receiveFromCustomer("c1", 2, "张三", text("在吗"));
        WChatClient.at(0).getMessageManager().receiveFromCustomer("c1", 2, "张三", text("明天能上门吗"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[张三]", texts(R.id.tv_conversation_name).toString());
        assertEquals("[明天能上门吗]", texts(R.id.tv_conversation_msg_text).toString());
        assertEquals("[2]", texts(R.id.tv_conversation_msg_count).toString());
    }

    @Test
    public void jumpActionSwitchesTheSubTab() throws Exception {
        openMessagesTab();
        ViewPager pager = host.findViewById(R.id.vp_customer_message);
        assertEquals(0, pager.getCurrentItem());
        EventBus.getDefault().post(new JumpMessageListAction(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getCurrentItem());
        EventBus.getDefault().post(new JumpMessageListAction(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void aLegacyCallRecordOpensItsCallDetail() throws Exception {
        answer("app/phone/list/msgdata", "{\"data\":[{\"id\":\"p1\",\"cPhone\":\"138****0001\",\"callType\":\"3\","
                + "\"callNum\":\"1\",\"callTime\":\"2026-12-14 10:20:00\",\"infoId\":\"i1\"}]}");
        open("com.dortefen.smarthousekeeping.fragment.PhoneRecordFragment");
        String sent = request("GET\t/app/phone/list/msgdata");
        assertTrue(sent, sent.contains("phoneType=0"));
        assertEquals("[138****0001]", texts(R.id.tv_phone_listitem_name).toString());
        find(host.getWindow().getDecorView(), R.id.rl_time_detail, View.class).get(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(CallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1", detail.getStringExtra("id"));
        assertEquals("138****0001", detail.getStringExtra("phone"));
        assertEquals("i1", detail.getStringExtra("infoId"));
    }

    @Test
    public void oldMessageTabTogglesChatsAndVisitors() throws Exception {
        WChatClient.at(0).getMessageManager().receiveFromCustomer("c2", 2, "李四", text("价格多少"));
        open("com.dortefen.smarthousekeeping.fragment.HyMessageFragment");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[李四]", texts(R.id.tv_conversation_name).toString());
        assertEquals("[1]", texts(R.id.tv_conversation_msg_count).toString());

        // a jump to the visitors hides the chats
        EventBus.getDefault().post(new JumpMessageListAction(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", texts(R.id.tv_conversation_name).toString());
        assertEquals(true, host.getSupportFragmentManager().findFragmentByTag("HyVisitorFootPrintFragment").isVisible());
    }
}
