package com.dortefen.smarthousekeeping.activity.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.TextView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;
import com.dortefen.smarthousekeeping.service.GetServiceTime;
import com.view.commonview.TitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The welfare screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelfareScreensTest extends MineScreenTestBase {

    @After
    public void resetClock() {
        GetServiceTime.systemTimeMillis = -1;
    }

    @Test
    public void signInShowsTheStreakAndSignsToday() throws Exception {
        Calendar today = Calendar.getInstance();
        today.set(2026, Calendar.DECEMBER, 15, 10, 0, 0);
        GetServiceTime.systemTimeMillis = today.getTimeInMillis();
        answer("app/task/gather", "{\"data\":{\"taskName\":\"连续签到\",\"taskHint\":\"每天签到领通宝\",\"score\":100,"
                + "\"beginDate\":\"2026-12-01 00:00:00\",\"endDate\":\"2026-12-31 23:59:59\","
                + "\"completeInfoList\":[{\"completeDate\":\"2026-12-13\",\"constantNo\":1,\"taskScore\":5},"
                + "{\"completeDate\":\"2026-12-14\",\"constantNo\":2,\"taskScore\":10}],"
                + "\"condList\":[{\"compareData\":3,\"compareValue\":15},{\"compareData\":1,\"compareValue\":5},"
                + "{\"compareData\":2,\"compareValue\":10}]}}");
        answer("app/task/dogather", "{\"status\":0,\"msg\":\"ok\"}");
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertNotNull(request("GET\t/app/task/gather\tmodule_code=QD&process_code=LXQD\t"));
        TitleBar title = activity.findViewById(R.id.tb_sign_in);
        assertEquals("连续签到(2/3)", title.getTitleView().getText().toString());
        assertEquals("当前通宝：100", ((TextView) activity.findViewById(R.id.tv_sign_in_score)).getText().toString());
        assertEquals("每天签到领通宝", ((TextView) activity.findViewById(R.id.tv_sign_in_hint)).getText().toString());

        activity.findViewById(R.id.tv_sign_in_immediately).performClick();
        assertNotNull(request("GET\t/app/task/dogather\tmodule_code=QD&process_code=LXQD\t"));
        assertEquals("连续签到(3/3)", title.getTitleView().getText().toString());
        // today's reward is the third step of the streak
        assertEquals("当前通宝：115", ((TextView) activity.findViewById(R.id.tv_sign_in_score)).getText().toString());
        assertEquals("已签到", ((TextView) activity.findViewById(R.id.tv_sign_in_immediately)).getText().toString());
    }
}
