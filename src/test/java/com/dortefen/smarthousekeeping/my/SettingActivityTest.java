/*
 * Walks the settings screen in one test. It seeds a 2048-byte cache file, checks the shown size,
 * and checks that clearing deletes the file and resets the label. It then checks that the about
 * and notification rows start their screens. Finally it builds the reminder screen from the
 * captured intent, with a stubbed message-setting answer and a lowered music volume, and reads the
 * two status texts.
 */
package com.dortefen.smarthousekeeping.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.media.AudioManager;
import android.widget.TextView;

import com.distribute.LibraryDistribute;
import com.dortefen.huangye.hrouter.HRouter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.AboutActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;
import com.dortefen.smarthousekeeping.activity.mycenter.ReminderOptimizationActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.SettingActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.TestDistribute;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.router.RouterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** Settings: the cache size and clearing it, the about row, the reminder row and its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingActivityTest extends MineScreenTestBase {

    @Test
    public void clearCacheAndOpenAboutAndReminder() throws Exception {
        // The router must be initialised before the notification row is tapped, since its url is
        // resolved through RouterUtil's registered tables.
        Application app = RuntimeEnvironment.getApplication();
        HyApplicationContext.setApplication(app);
        HRouter.Companion.getINSTANCE().init(RouterUtil.Companion.register());
        // As the app's distribute does: hysjt:// urls go through the router.
        LibraryDistribute.setDistribute(new TestDistribute() {
            @Override
            public void goToActivityByHysjt(Context context, String hysjtUrl) {
                HRouter.Companion.getINSTANCE().transfer(context, Uri.parse(hysjtUrl), null, 0, null, null);
            }
        });
        // The file sits in a subfolder of the cache dir, so the expected 2.0KB (2048 / 1024) shows
        // that the size counts files below the top level.
        File cached = new File(app.getCacheDir(), "pages/a.bin");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tv_cache_size);
        assertEquals("2.0KB", size.getText().toString());
        settings.findViewById(R.id.rl_setting_clear).performClick();
        // Clearing must remove the file itself, and the label must fall back to 0.0B at once,
        // without reopening the screen.
        assertFalse(cached.exists());
        assertEquals("0.0B", size.getText().toString());

        settings.findViewById(R.id.rl_setting_about).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // notification row's intent.
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.rl_notification_setting).performClick();
        Intent reminder = shadowOf(settings).getNextStartedActivity();
        assertEquals(ReminderOptimizationActivity.class.getName(), reminder.getComponent().getClassName());

        // With the music stream at volume 1 the screen rates volume as 待优化 (to be optimized),
        // while the notification status reads 已优化 (optimized).
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        // The answer supplies the notice-setting url that the reminder screen loads on start.
        answer("api/v1/zhjzapp/message/setting/type", "{\"data\":{\"systemNoticeSettingUrl\":\"https://h5.example/notice\"}}");
        ReminderOptimizationActivity screen = Robolectric.buildActivity(ReminderOptimizationActivity.class, reminder).setup().get();
        // Waits for the screen's GET of the message setting type before the status texts are read.
        request("GET\t/api/v1/zhjzapp/message/setting/type");
        assertEquals("待优化", ((TextView) screen.findViewById(R.id.tv_phone_volume_adjustment_status)).getText().toString());
        assertEquals("已优化", ((TextView) screen.findViewById(R.id.tv_allow_system_notifications_status)).getText().toString());
    }
}
