/*
 * Drives the message tab's screens under Robolectric: the conversation list, the chat screen, the
 * visitor list and the auto-reply question editor. setUp logs in the in-memory WChatClient and
 * opens the database before each test, so messages injected through its message manager are what
 * the list and chat screens load. The conversation list test takes the fragment's place by
 * subscribing this class to RecentTalksEvent, copying each posted list into talks and refreshing
 * talkAdapter. The HTTP-backed tests set answers by path and then read the request log to check
 * what a screen sent, and idle() pumps the main looper so async results land before the
 * assertions.
 */
package com.dortefen.smarthousekeeping.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.gmacs.core.SDKOptions;
import com.db.helper.DbManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.data.IMTextMsg;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.autoreply.AutoReplyEditIssueActivity;
import com.dortefen.smarthousekeeping.activity.autoreply.AutoReplyRelateIssueActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.hychat.adapter.HyConversationListAdapter;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;
import com.dortefen.smarthousekeeping.hychat.eventbus.RecentTalksEvent;
import com.dortefen.smarthousekeeping.hychat.logic.HyTalkLogic;
import com.dortefen.smarthousekeeping.hychat.ui.activity.HyChatActivity;
import com.dortefen.smarthousekeeping.hychat.ui.fragment.HyNewVisitorListFragment;
import com.dortefen.smarthousekeeping.hychat.util.HyUiUtil;
import com.utils.NewUserStageDataChangeObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import java.util.List;

/** The message tab's screens against the stand-in server and the in-memory IM client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageTabTest extends MineScreenTestBase {
    /**
     * Backing list handed to HyConversationListAdapter; onTalkListChanged changes its contents in
     * place, so the adapter keeps reading this same object.
     */
    private final ArrayList<TalkWrapper> talks = new ArrayList<>();
    /**
     * Must be set before this object is registered on the EventBus, because onTalkListChanged
     * calls it on every event.
     */
    private RecyclerView.Adapter<?> talkAdapter;

    @Before
    public void setUp() {
        // Runs first so the application is set before the IM client and database below are set up.
        HyApplicationContext.setApplication(RuntimeEnvironment.getApplication());
        // One client built from a single SDKOptions; every test reaches it again through index 0.
        WChatClient.initClients(null, Collections.singletonList(new SDKOptions("app")));
        WChatClient.at(0).login("shop1", 2, "token");
        DbManager.init(RuntimeEnvironment.getApplication());
        // What IMInitAppUtils names as the chat screen.
        HyUiUtil.setChatClassName(HyChatActivity.class.getName());
    }

    /** What the conversation list fragment does with each talk list. */
    @Subscribe
    public void onTalkListChanged(RecentTalksEvent event) {
        // Clear and refill rather than assign a new list, because the adapter holds a reference to
        // this one.
        talks.clear();
        talks.addAll(event.getTalks());
        // The whole list may differ from the last event, so every row is rebound rather than
        // notifying single items.
        talkAdapter.notifyDataSetChanged();
    }

    /**
     * Collects the text of every TextView with the given id under the decor view, in the order
     * find returns them; tests compare List.toString output, so two rows read as "[a, b]" and none
     * as "[]".
     */
    private static List<String> texts(Activity activity, int id) {
        List<String> out = new ArrayList<>();
        for (TextView view : find(activity.getWindow().getDecorView(), id, TextView.class)) {
            out.add(view.getText().toString());
        }
        return out;
    }

    /**
     * Runs the main looper twenty times with a 10 ms sleep between, about 200 ms in all, so
     * background work can post its results to the main thread; it waits on no condition, so slower
     * work could still be pending afterwards.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Builds a text message with only mMsg set, which is all the screens under test display.
     */
    private static IMTextMsg text(String s) {
        IMTextMsg msg = new IMTextMsg();
        msg.mMsg = s;
        return msg;
    }

    @Test
    public void customersMessagesShowInTheConversationListWithTheUnreadCount() throws Exception {
        // Two messages from the same customer c1: the list is expected to show one row for c1
        // whose last text is the second message and whose unread count is 2.
        WChatClient.at(0).getMessageManager().receiveFromCustomer("c1", 2, "张三", text("在吗"));
        WChatClient.at(0).getMessageManager().receiveFromCustomer("c1", 2, "张三", text("多少钱"));
        // A plain host whose only content is a RecyclerView built in code over talks, so the
        // adapter is exercised without the real fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        talkAdapter = new HyConversationListAdapter(talks);
        list.setAdapter(talkAdapter);
        host.setContentView(list);
        // Registered only around the load and unregistered in finally, so a failure cannot leave
        // this test object subscribed to the process-wide default bus.
        EventBus.getDefault().register(this);
        try {
            // getRecentTalks leads to a RecentTalksEvent that onTalkListChanged handles; idle
            // gives the event and the row binding time to run.
            HyTalkLogic.getInstance().getRecentTalks();
            idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("[张三]", texts(host, R.id.tv_conversation_name).toString());
        assertEquals("[多少钱]", texts(host, R.id.tv_conversation_msg_text).toString());
        assertEquals("[2]", texts(host, R.id.tv_conversation_msg_count).toString());

        // Clicking the first row should start the class set in setUp through HyUiUtil, with the
        // customer id c1 as the userId extra.
        find(host.getWindow().getDecorView(), R.id.rl_chatitem_layout, android.view.View.class).get(0).performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(HyChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("c1", chat.getStringExtra("userId"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void chatScreenShowsTheHistoryAndTheTextSent() throws Exception {
        // This single received message is the history the chat screen is expected to show on open.
        WChatClient.at(0).getMessageManager().receiveFromCustomer("c1", 2, "张三", text("在吗"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HyChatActivity.class)
                .putExtra("talkType", 2).putExtra("userId", "c1").putExtra("userSource", 2).putExtra("focusId", -1L);
        ActivityController<HyChatActivity> screen = Robolectric.buildActivity(HyChatActivity.class, intent).setup();
        HyChatActivity chat = screen.get();
        idle();
        assertEquals("[在吗]", texts(chat, R.id.tv_content).toString());

        EditText input = chat.findViewById(R.id.et_chat_input);
        input.setText("在的，明天可以上门");
        // Sending is expected to append the typed text after the history and to empty the input
        // field.
        chat.findViewById(R.id.tv_chat_send).performClick();
        idle();
        assertEquals("[在吗, 在的，明天可以上门]", texts(chat, R.id.tv_content).toString());
        assertEquals("", input.getText().toString());
        screen.destroy(); // off the EventBus, which outlives the test
    }

    @Test
    public void visitorListLoadsTheServersFootmarksOnceTheStageIsComplete() throws Exception {
        // With stageStatus "2" from home/authverify, the observer call below is expected to
        // trigger the visitor list request.
        answer("home/authverify", "{\"data\":{\"stageStatus\":\"2\"}}");
        // Two footmarks, the second already read; the list should show both in the order the
        // server returned them.
        answer("app/business/trace/list", "{\"data\":[{\"id\":5,\"cUserId\":901,\"cUserName\":\"访客甲\",\"updateTimeStr\":\"10:20\",\"alreadyRead\":0,\"timestamp\":1700000000000},"
                + "{\"id\":6,\"cUserId\":902,\"cUserName\":\"访客乙\",\"updateTimeStr\":\"09:05\",\"alreadyRead\":1,\"timestamp\":1690000000000}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HyNewVisitorListFragment()).commitNow();
        // What the message tab does when it opens.
        NewUserStageDataChangeObserver.getInstance().getNewUserStageData();

        // Logged lines are tab-separated method, path and query with a trailing tab, so endsWith
        // checks how the query string ends, here type=0&timestamp=0.
        String list = request("GET\t/app/business/trace/list");
        assertTrue(list, list.endsWith("type=0&timestamp=0\t"));
        idle();
        assertEquals("[访客甲, 访客乙]", texts(host, R.id.tv_visitor_name).toString());
        assertEquals("[10:20, 09:05]", texts(host, R.id.tv_visitor_msg_time).toString());
    }

    @Test
    public void relatedQuestionEditedOnlyWithAnAnswerOfFiveCharacters() throws Exception {
        answer("app/autoChatReply/qaList", "{\"data\":{\"qaList\":[{\"id\":\"q1\",\"state\":1,\"question\":\"怎么收费\",\"answer\":\"按小时收费\"}]}}");
        // dispcateId "12" is passed on to the edit screen and is expected back in the editQa
        // query.
        AutoReplyRelateIssueActivity list = Robolectric.buildActivity(AutoReplyRelateIssueActivity.class,
                new Intent().putExtra("dispcateId", "12")).setup().get();
        requests(1);
        // The row label puts a number before the question text, so question q1 is shown as 问题1.
        assertEquals("[问题1: 怎么收费]", texts(list, R.id.tv_relate_question).toString());

        // The edit button starts the edit screen for a result; the test builds that screen from
        // the exact intent the list sent.
        find(list.getWindow().getDecorView(), R.id.tv_relate_edit, TextView.class).get(0).performClick();
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        AutoReplyEditIssueActivity edit = Robolectric.buildActivity(AutoReplyEditIssueActivity.class, started).setup().get();
        EditText answerText = edit.findViewById(R.id.et_issue_answer);
        // The edit screen opens with the current answer pre-filled.
        assertEquals("按小时收费", answerText.getText().toString());

        // "按小时" is three characters, under the five-character minimum, so saving is refused with a
        // toast and no editQa request is sent.
        answerText.setText("按小时");
        edit.findViewById(R.id.bt_edit_issue_save).performClick();
        assertEquals("内容最少5个字", ShadowToast.getTextOfLatestToast());

        answer("app/autoChatReply/editQa", "{\"status\":0,\"msg\":\"success\"}");
        // Ten characters pass the check; saving sends editQa with id, dispcateId and question in
        // the query and then finishes the screen.
        answerText.setText("按小时收费，两小时起");
        edit.findViewById(R.id.bt_edit_issue_save).performClick();
        assertTrue(requests(2).get(1).startsWith("GET\t/app/autoChatReply/editQa\tid=q1&dispcateId=12&question="));
        assertTrue(edit.isFinishing());
        // Robolectric does not pass the result between two activities it built separately, so the
        // test hands the edit screen's result intent to the list, which then shows the new answer.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        idle();
        assertEquals("[按小时收费，两小时起]", texts(list, R.id.tv_relate_answer).toString());
    }
}
