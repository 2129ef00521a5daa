package com.dortefen.smarthousekeeping.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.distribute.LibraryDistribute;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.autoreply.AutoReplyEditIssueActivity;
import com.dortefen.smarthousekeeping.activity.autoreply.AutoReplyRelateIssueActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.TestDistribute;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.hychat.ui.fragment.HyNewVisitorListFragment;
import com.okhttputils.OkHttpUtils;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.utils.NewUserStageDataChangeObserver;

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
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The message tab's screens against the stand-in server and the in-memory IM client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageTabTest {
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
        HyApplicationContext.setApplication(app);
        LibraryDistribute.setDistribute(new TestDistribute());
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
        File f = server.log();
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void texts(View view, int id, List<String> out) {
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private static List<String> texts(Activity activity, int id) {
        List<String> out = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), id, out);
        return out;
    }

    @Test
    public void visitorListLoadsTheServersFootmarksOnceTheStageIsComplete() throws Exception {
        answer("home/authverify", "{\"data\":{\"stageStatus\":\"2\"}}");
        answer("app/business/trace/list", "{\"data\":[{\"id\":5,\"cUserId\":901,\"cUserName\":\"访客甲\",\"updateTimeStr\":\"10:20\",\"alreadyRead\":0,\"timestamp\":1700000000000},"
                + "{\"id\":6,\"cUserId\":902,\"cUserName\":\"访客乙\",\"updateTimeStr\":\"09:05\",\"alreadyRead\":1,\"timestamp\":1690000000000}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HyNewVisitorListFragment()).commitNow();
        // What the message tab does when it opens.
        NewUserStageDataChangeObserver.getInstance().getNewUserStageData();

        waitUntil(() -> texts(host, R.id.tv_visitor_name).size() == 2);
        assertEquals("[访客甲, 访客乙]", texts(host, R.id.tv_visitor_name).toString());
        assertEquals("[10:20, 09:05]", texts(host, R.id.tv_visitor_msg_time).toString());
        assertTrue(log().contains("/app/business/trace/list\ttype=0&timestamp=0"));
    }

    @Test
    public void relatedQuestionEditedOnlyWithAnAnswerOfFiveCharacters() throws Exception {
        answer("app/autoChatReply/qaList", "{\"data\":{\"qaList\":[{\"id\":\"q1\",\"state\":1,\"question\":\"怎么收费\",\"answer\":\"按小时收费\"}]}}");
        AutoReplyRelateIssueActivity list = Robolectric.buildActivity(AutoReplyRelateIssueActivity.class,
                new Intent().putExtra("dispcateId", "12")).setup().get();
        waitUntil(() -> texts(list, R.id.tv_relate_question).size() == 1);
        assertEquals("[问题1: 怎么收费]", texts(list, R.id.tv_relate_question).toString());

        List<View> edits = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List) edits, "编辑", View.FIND_VIEWS_WITH_TEXT);
        edits.get(0).performClick();
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        AutoReplyEditIssueActivity edit = Robolectric.buildActivity(AutoReplyEditIssueActivity.class, started).setup().get();
        EditText answerText = edit.findViewById(R.id.et_issue_answer);
        assertEquals("按小时收费", answerText.getText().toString());

        answerText.setText("按小时");
        edit.findViewById(R.id.bt_edit_issue_save).performClick();
        assertEquals("内容最少5个字", ShadowToast.getTextOfLatestToast());
        assertTrue(!log().contains("editQa"));

        answer("app/autoChatReply/editQa", "{\"status\":0,\"msg\":\"success\"}");
        answerText.setText("按小时收费，两小时起");
        edit.findViewById(R.id.bt_edit_issue_save).performClick();
        waitUntil(edit::isFinishing);
        assertTrue(log().contains("/app/autoChatReply/editQa\tid=q1&dispcateId=12&question="));
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[按小时收费，两小时起]", texts(list, R.id.tv_relate_answer).toString());
    }
}
