/*
 * Robolectric tests that run ServiceAreaActivity and MobileValidateActivity against a server
 * started by StandInServer.start on a temporary folder. answer writes the reply for a path into
 * that folder as path.json, and each request is read back from the server's log file. This class
 * does not extend MineScreenTestBase, so it does its own setup: the server's base URL is put in
 * ServerRedirect.PROPERTY, OkHttpUtils is initialised, and tearDown undoes both. Replies arrive on
 * other threads, so every check that waits on the network goes through waitUntil, which runs the
 * main looper between polls.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.okhttputils.OkHttpUtils;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.utils.UserUtils;
import com.view.commonview.CommonDialog;
import com.dortefen.smarthousekeeping.R;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The settings screens against the stand-in server: the service switch and the phone check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsScreensTest {

    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards, so answers never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File folder;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        folder = tmp.newFolder("answers");
        server = StandInServer.start(folder);
        // The redirect property is set before any screen is built, so the screens' requests go to
        // this server's base URL.
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        OkHttpUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The property is process-wide, so it is cleared before the server is stopped, even after
        // a failed test.
        System.clearProperty(ServerRedirect.PROPERTY);
        server.stop();
    }

    private void answer(String path, String json) throws Exception {
        File file = new File(folder, path + ".json");
        // A path with slashes needs its subfolders created first; writing the same path again
        // replaces the earlier reply.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private String log() throws Exception {
        // Before the first request the log file may not exist yet, and that case counts as an
        // empty log.
        return server.log().exists() ? new String(Files.readAllBytes(server.log().toPath()), StandardCharsets.UTF_8) : "";
    }

    private void waitUntil(BooleanSupplier condition) throws Exception {
        // At most 1500 rounds of running pending main-thread tasks and sleeping 10 ms, which is
        // roughly 15 s; the looper must be idled so that reply callbacks posted to the main thread
        // actually run.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If the condition is still false after the last round, the test fails here without a
        // message.
        assertTrue(condition.getAsBoolean());
    }

    private boolean logHas(String line) {
        try {
            return log().contains(line);
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void serviceSwitchSendsTheNewStateAndAsksBeforeTurningOff() throws Exception {
        answer("app/fwscope/info", "{\"status\":\"0\",\"msg\":\"ok\",\"data\":{\"name\":\"张师傅\","
                + "\"shopLocal\":\"朝阳区望京\",\"serviceState\":\"1\",\"sex\":\"2\",\"longitude\":\"116.4\","
                + "\"latitude\":\"39.9\",\"serveDesc\":[\"说明\"]}}");
        answer("app/fwscope/stateupdate", "{\"status\":\"0\",\"msg\":\"ok\"}");
        ServiceAreaActivity activity = Robolectric.buildActivity(ServiceAreaActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_service_name);
        // The name only appears after the info reply has been handled, so the test waits for it.
        waitUntil(() -> "张师傅".contentEquals(name.getText()));
        assertEquals("朝阳区望京", ((TextView) activity.findViewById(R.id.tv_location_content)).getText().toString());

        // The Switch sits somewhere inside sg_service_items and is found by a depth-first search.
        Switch toggle = findSwitch(activity.findViewById(R.id.sg_service_items));
        assertTrue(toggle.isChecked());

        // Turning off asks first; cancel keeps the service on and sends nothing.
        tap(toggle);
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        clickText(dialog.getWindow().getDecorView(), "取消");
        assertTrue(toggle.isChecked());
        // This is checked straight away, so it shows that no request had been logged by the time
        // cancel returned.
        assertFalse(logHas("stateupdate"));

        tap(toggle);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // After confirming, the off state is sent as serviceState=0 and the switch stays off.
        waitUntil(() -> logHas("GET\t/app/fwscope/stateupdate\tserviceState=0\t"));
        assertFalse(toggle.isChecked());

        // Turning on is sent at once.
        tap(toggle);
        // Turning the switch back on sends serviceState=1 without any dialog.
        waitUntil(() -> logHas("GET\t/app/fwscope/stateupdate\tserviceState=1\t"));

        // the title bar's "服务说明" shows the server's description
        clickText(activity.getWindow().getDecorView(), "服务说明");
        ServiceOnlyIntroductionActivity intro = Robolectric.buildActivity(ServiceOnlyIntroductionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The intro page is built from the intent the screen started, and its first content child
        // shows the first serveDesc entry.
        assertEquals("说明", ((TextView) ((android.view.ViewGroup) intro.findViewById(R.id.ll_service_introduction_content))
                .getChildAt(0)).getText().toString());
    }

    @Test
    public void phoneValidationSendsTheCodeAndMarksThePhoneValidated() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The phone is seeded in UserUtils' preferences file; the screen masks it, keeping the
        // first three and last four digits.
        context.getSharedPreferences(UserUtils.PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putString("umc_phone", "13800001234").apply();
        answer("app/global/sendcode", "{\"status\":\"0\",\"msg\":\"ok\"}");
        answer("app/global/checkcode", "{\"status\":\"1\",\"msg\":\"验证码错误\"}");
        MobileValidateActivity activity = Robolectric.buildActivity(MobileValidateActivity.class).setup().get();
        assertEquals("你的认证手机号：138****1234",
                ((TextView) activity.findViewById(R.id.tv_phone_number)).getText().toString());

        TextView getCode = activity.findViewById(R.id.validate_getcode);
        getCode.performClick();
        waitUntil(() -> logHas("GET\t/app/global/sendcode\tphone=13800001234\t"));
        // After the code is sent, the button counts down, with text ending in "s后重新获取".
        waitUntil(() -> getCode.getText().toString().endsWith("s后重新获取"));

        // A wrong code shows the server's message and keeps the screen open.
        ((TextView) activity.findViewById(R.id.validate_code)).setText("1234");
        activity.findViewById(R.id.commit).performClick();
        TextView errorTip = activity.findViewById(R.id.error_tip);
        waitUntil(() -> "验证码错误".contentEquals(errorTip.getText()));
        assertFalse(activity.isFinishing());

        // Rewriting the answer file switches the next checkcode reply to success.
        answer("app/global/checkcode", "{\"status\":\"0\",\"msg\":\"ok\"}");
        activity.findViewById(R.id.commit).performClick();
        waitUntil(activity::isFinishing);
        // The check sends both the stored phone and the typed code as query fields.
        assertTrue(logHas("GET\t/app/global/checkcode\tphone=13800001234&code=1234\t"));
        assertTrue(UserUtils.getIsMobileValidate(context));
    }

    /** A user's tap: the switch is pressed only while it flips. */
    private static void tap(Switch toggle) {
        toggle.setPressed(true);
        toggle.performClick();
        toggle.setPressed(false);
    }

    /**
     * Returns the first Switch found depth-first in child order, or null when there is none.
     */
    private static Switch findSwitch(View view) {
        if (view instanceof Switch) {
            return (Switch) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Switch found = findSwitch(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Unlike visibleText, this ignores visibility and clicks every TextView with matching text,
     * because the child loop continues after a match.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
