/*
 * Robolectric tests for the push and notification settings screens. AppPushSettingActivity,
 * WxPushSettingActivity and AppInformSettingActivity all load app/pushset/list and differ only in
 * the listType they send (0, 1 and 2). Flipping a server row sends app/pushset/changestate with
 * that row's ids and the new state, and the list is then fetched again. The app screen adds a
 * grab-order voice row that is kept in UserUtils on the device. NotificationSettingActivity turns
 * night rest on and off through its own endpoints and opens the push pages with a type extra.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ToggleButton;

import com.dortefen.smarthousekeeping.R;
import com.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushSettingTest extends MineScreenTestBase {
    /**
     * One server switch with sourceId 5, bizId "b1" and switchState 1; change requests must repeat
     * these ids.
     */
    private static final String LIST = "{\"status\":\"0\",\"data\":{\"pushList\":[{\"sourceId\":5,\"bizId\":\"b1\","
            + "\"bizName\":\"订单通知\",\"bizDescribe\":\"有新订单时提醒\",\"switchState\":1}]}}";

    @Test
    public void appPushShowsServerSwitchesSendsAChangeAndKeepsTheVoiceRowLocal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserUtils.setUserId(app, "1001");
        // The voice state starts at 0, so the voice row's toggle begins unchecked.
        UserUtils.setGrabOrderVoiceState(app, 0);
        answer("app/pushset/list", LIST);
        answer("app/pushset/changestate", "{\"status\":\"0\",\"msg\":\"ok\"}");
        AppPushSettingActivity activity = Robolectric.buildActivity(AppPushSettingActivity.class).setup().get();
        assertEquals("GET\t/app/pushset/list\tlistType=0\t", requests(1).get(0));
        List<ToggleButton> toggles = find(activity.getWindow().getDecorView(), R.id.tb_check, ToggleButton.class);
        // The single server row comes first and the local voice row second.
        assertEquals(2, toggles.size());
        assertTrue(toggles.get(0).isChecked());
        assertFalse(toggles.get(1).isChecked());

        // the grab-order voice row is stored on the device, and the row keeps what was stored
        toggles.get(1).performClick();
        // The voice toggle writes 1 to the device and sends no request; the request count below
        // still shows only the server row's change.
        assertEquals(1, UserUtils.getGrabOrderVoiceState(app));
        // refresh rebuilds the rows, so the re-found toggle proves the row reads back the stored
        // state.
        activity.refresh();
        assertTrue(find(activity.getWindow().getDecorView(), R.id.tb_check, ToggleButton.class).get(1).isChecked());

        toggles.get(0).performClick();
        // Three lines: the list loaded at setup, the change, and the list fetched again after it.
        List<String> log = requests(3);
        assertEquals(3, log.size());
        // The row was on (switchState 1), so the click sends changeState=0.
        assertEquals("GET\t/app/pushset/changestate\tlistType=0&sourceId=5&bizId=b1&changeState=0\t", log.get(1));
        assertEquals("GET\t/app/pushset/list\tlistType=0\t", log.get(2));
    }

    @Test
    public void weChatAndPhoneNoticesUseTheirOwnListTypes() throws Exception {
        answer("app/pushset/list", LIST);
        WxPushSettingActivity wx = Robolectric.buildActivity(WxPushSettingActivity.class).setup().get();
        assertEquals("GET\t/app/pushset/list\tlistType=1\t", requests(1).get(0));
        find(wx.getWindow().getDecorView(), R.id.tb_check, ToggleButton.class).get(0).performClick();
        // The WeChat screen sends the same change with listType=1 as the second line of this
        // test's log.
        assertEquals("GET\t/app/pushset/changestate\tlistType=1&sourceId=5&bizId=b1&changeState=0\t", requests(2).get(1));

        Intent phone = new Intent(RuntimeEnvironment.getApplication(), AppInformSettingActivity.class).putExtra("type", 1);
        Robolectric.buildActivity(AppInformSettingActivity.class, phone).setup();
        // Type 1 in the intent maps to listType=2, and its list request is the fourth line, since
        // the log keeps growing within the test.
        assertEquals("GET\t/app/pushset/list\tlistType=2\t", requests(4).get(3));
    }

    @Test
    public void nightRestIsSwitchedOnTheServerAndRowsOpenThePushPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Night rest starts off, and the first open reply has data.state "0" even though the outer
        // status is "0".
        UserUtils.setTraceRestState(app, 0);
        answer("app/trace/rest/open", "{\"status\":\"0\",\"data\":{\"state\":\"0\",\"msg\":\"夜间免打扰开启失败\"}}");
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        ToggleButton night = activity.findViewById(R.id.tb_setting_night);
        night.performClick();
        assertEquals("GET\t/app/trace/rest/open\t\t", requests(1).get(0));
        // That reply counts as a failure: the stored state stays 0 and data.msg is shown.
        assertEquals(0, UserUtils.getTraceRestState(app));
        assertEquals("夜间免打扰开启失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // The new reply has data.state "1"; the next click sends close, and the one after that
        // sends open again.
        answer("app/trace/rest/open", "{\"status\":\"0\",\"data\":{\"state\":\"1\"}}");
        night.performClick();
        assertEquals("GET\t/app/trace/rest/close\t\t", requests(2).get(1));
        night.performClick();
        List<String> log = requests(3);
        assertEquals("GET\t/app/trace/rest/open\t\t", log.get(2));
        // Only the open reply with data.state "1" sets the stored state to 1.
        assertEquals(1, UserUtils.getTraceRestState(app));

        activity.findViewById(R.id.rl_setting_wx_push).performClick();
        assertEquals(WxPushSettingActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachNotificationRowShowsItsNameAndATapOnItOpensItsPage() {
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        android.view.View root = activity.getWindow().getDecorView();
        // Each row gives the shown label, the page it must open and the expected type extra; 0 is
        // also getIntExtra's default, so for the first two rows it passes whether or not the extra
        // is set.
        String[][] rows = {{"微信通知", WxPushSettingActivity.class.getName(), "0"}, {"App通知", AppPushSettingActivity.class.getName(), "0"},
                {"电话通知", AppInformSettingActivity.class.getName(), "1"}, {"短信通知", AppInformSettingActivity.class.getName(), "2"}};
        for (String[] row : rows) {
            // The row is found by its shown label, and tap gets both the root and that label.
            tap(root, shownText(root, row[0]));
            Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(row[1], page.getComponent().getClassName());
            assertEquals(Integer.parseInt(row[2]), page.getIntExtra("type", 0));
        }
    }
}
