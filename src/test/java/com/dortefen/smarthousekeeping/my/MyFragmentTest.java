/*
 * Puts MyFragment in a plain FragmentActivity and walks the first-run guide: the first tap shows
 * the second guide image, and only the second tap loads app/my/home and records that the guide was
 * completed. It then checks that the server's module texts are visible, that the settings button
 * starts SettingActivity, and that a ShareWechatCircleSuccessEvent leads to a task report request.
 * freshPrefs resets the AppPrefersUtil singleton so a guide flag saved by an earlier test cannot
 * hide the guide.
 */
package com.dortefen.smarthousekeeping.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;
import com.dortefen.smarthousekeeping.activity.mycenter.SettingActivity;
import com.dortefen.smarthousekeeping.fragment.my.MyFragment;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.sp.AppPrefersUtil;
import com.utils.eventbus.ShareWechatCircleSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The My tab in a plain host: the two-tap guide, then the modules the server answered, then a task report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h3000dp")
public class MyFragmentTest extends MineScreenTestBase {

    @Before
    public void freshPrefs() throws Exception {
        HyApplicationContext.setApplication(RuntimeEnvironment.getApplication());
        // Sets the static mInstance field to null by reflection, so the next getInstance call
        // builds a new one; the field name must match AppPrefersUtil or this throws
        // NoSuchFieldException.
        Field instance = AppPrefersUtil.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void guideThenModulesThenTaskReport() throws Exception {
        answer("app/my/home", "{\"data\":{"
                + "\"creditMap\":{\"companyName\":\"张记家政\",\"isWltUser\":\"1\",\"wltTitle\":\"金牌会员\"},"
                + "\"ranking\":{\"url\":\"https://h5.example/rank\",\"list\":[\"本周第1名 李记保洁\"]},"
                + "\"myBussiness\":{\"title\":\"商机中心\",\"content\":[{\"name\":\"我的商机\",\"symbol\":\"shangji\",\"state\":\"1\"}]},"
                + "\"myOrder\":{\"title\":\"我的订单\",\"content\":[{\"name\":\"待服务\",\"symbol\":\"daifuwu\"}]},"
                + "\"myShop\":{\"title\":\"我的店铺\",\"content\":[{\"name\":\"店铺装修\",\"symbol\":\"zhuangxiu\",\"state\":\"1\"}]},"
                + "\"welfare\":{\"bigTitle\":\"福利商城\",\"smallTitle\":\"通宝换好礼\",\"goods\":[{\"name\":\"保温杯\",\"amount\":100}]},"
                + "\"myHelp\":{\"bigTitle\":\"帮助中心\",\"smallTitle\":\"常见问题\"}}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();

        View guide1 = host.findViewById(R.id.iv_gudie1);
        assertEquals(View.VISIBLE, guide1.getVisibility());
        guide1.performClick();
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_gudie2).getVisibility());
        // No request has been sent while the guide is still showing.
        assertEquals(0, requests(0).size());
        host.findViewById(R.id.iv_gudie2).performClick();
        assertTrue(request("GET\t/app/my/home").length() > 0);
        // The completed guide is saved, so on later opens the guide is not expected to show.
        assertTrue(AppPrefersUtil.getInstance().getMyGudideShowCompleted());

        // Only TextViews on screen count, so hidden rows cannot make the checks below pass.
        List<String> shown = texts(host.getWindow().getDecorView());
        for (String text : new String[]{"张记家政", "金牌会员", "本周第1名 李记保洁", "商机中心", "我的商机", "我的订单", "待服务",
                "我的店铺", "店铺装修", "福利商城", "保温杯", "帮助中心", "常见问题"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        host.findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // A WeChat circle share event is expected to make the page report a task with module_code
        // SHXX and a validate parameter.
        EventBus.getDefault().post(new ShareWechatCircleSuccessEvent());
        String report = request("GET\t/app/task/donetasknew");
        assertTrue(report, report.contains("module_code=SHXX") && report.contains("validate="));
    }

    /**
     * Walks the view tree depth first and keeps the text of every TextView whose isShown is true,
     * meaning it and all its ancestors are visible; a view that is gone or inside a hidden parent
     * is skipped.
     */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView && root.isShown()) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
