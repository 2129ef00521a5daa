/*
 * Robolectric tests that drive the mine-center form screens by clicking their buttons and then
 * reading toasts, logged request lines and started activities. The screens covered are goods
 * publishing, the sub-account list and edit form, feedback, daily tasks and the prize address
 * form. Each test first registers a JSON reply with answer(path, json) for the endpoint it
 * expects, then builds the activity, which may already send a request during setup. The validation
 * checks follow the order in which each screen reports an empty or bad field. As the assertions
 * read them, logged lines are method, path, query and body separated by tabs.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.welfare.DailyTaskActivity;
import com.dortefen.smarthousekeeping.activity.welfare.WelfareAddressActivity;
import com.dortefen.smarthousekeeping.bean.welfare.WelFareDetail;
import com.google.gson.Gson;
import com.utils.eventbus.GoodsPublishSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain android.app.Application is used, so nothing the app's own application class sets up at
 * start exists here; tests that need such setup do it themselves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCenterFormsTest extends MineScreenTestBase {

    public static class Published {
        /**
         * Grows by one per event; after one successful save the test expects exactly one entry.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(GoodsPublishSuccessEvent event) {
            events.add(event);
        }
    }

    @Test
    public void goodsPublishNeedsTitleAndPriceThenSavesAndTellsTheLists() throws Exception {
        // The save reply must be registered before the valid click; status "0" is the success case
        // this test follows.
        answer("app/goods/save", "{\"status\":\"0\",\"msg\":\"ok\"}");
        // Opens the screen in TYPE_PUBLISH mode with null passed as the third newIntent argument.
        GoodsPublishActivity activity = Robolectric.buildActivity(GoodsPublishActivity.class,
                GoodsPublishActivity.newIntent(RuntimeEnvironment.getApplication(), GoodsPublishActivity.TYPE_PUBLISH, null)).setup().get();
        TextView submit = activity.findViewById(R.id.tv_goods_publish_submit);
        // Both fields are still empty here, and the title is the one reported.
        submit.performClick();
        assertEquals("请填写商品标题", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_goods_publish_title)).setText("上门保洁");
        // The title is now filled but the price is empty, so the price message replaces the title
        // one.
        submit.performClick();
        assertEquals("请填写商品价格", ShadowToast.getTextOfLatestToast());

        Published published = new Published();
        // Registered only around the valid click so the event posted by the save is caught; the
        // finally block unregisters it so a failed assertion never leaves a subscriber on the
        // process-wide bus.
        EventBus.getDefault().register(published);
        try {
            ((EditText) activity.findViewById(R.id.et_goods_publish_price)).setText("99");
            submit.performClick();
            List<String> log = requests(1);
            // Exactly one line shows that the two refused clicks sent nothing.
            assertEquals(1, log.size());
            // The empty query field after the path means the form fields travel in the POST body.
            assertTrue(log.get(0), log.get(0).startsWith("POST\t/app/goods/save\t\t"));
            // The typed title is checked in its percent-encoded form, while the price appears as
            // typed.
            assertTrue(log.get(0), log.get(0).contains("title=%E4%B8%8A%E9%97%A8%E4%BF%9D%E6%B4%81") && log.get(0).contains("price=99"));
            assertEquals(1, published.events.size());
            // A successful save also closes the screen.
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(published);
        }
    }

    @Test
    public void subAccountListShowsTheServersAccountsAndAddingNeedsAValidatedMobile() throws Exception {
        // The reply holds one sub-account, so exactly one phone view is expected in the list.
        answer("app/master/slave/subUsers", "{\"status\":\"0\",\"data\":[{\"id\":\"7\",\"name\":\"小李\",\"phone\":\"13800000001\"}]}");
        AccountListActivity activity = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        // The list is fetched during setup with a GET that has no query and no body.
        assertEquals("GET\t/app/master/slave/subUsers\t\t", requests(1).get(0));
        List<TextView> phones = find(activity.getWindow().getDecorView(), R.id.tv_child_account_phone, TextView.class);
        assertEquals(1, phones.size());
        assertEquals("13800000001", phones.get(0).getText().toString());
        // Adding does not open the edit form directly; the next started activity is
        // MobileValidateActivity.
        activity.findViewById(R.id.tv_child_account_add).performClick();
        assertEquals(MobileValidateActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subAccountNeedsNameAndMobileAndRefusesAPhoneAlreadyThere() throws Exception {
        // A failure reply with status "1"; its msg is expected as the toast at the end of the
        // test.
        answer("app/master/slave/updateSubUser", "{\"status\":\"1\",\"msg\":\"子账号数量已达上限\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountModifyActivity.class)
                .putExtra("account_page_type", 0).putExtra("account_phone_str", "13800000001,");
        AccountModifyActivity activity = Robolectric.buildActivity(AccountModifyActivity.class, intent).setup().get();
        TextView save = activity.findViewById(R.id.tv_child_account_save);
        EditText name = activity.findViewById(R.id.et_child_account_name);
        EditText phone = activity.findViewById(R.id.et_child_account_phone);
        save.performClick();
        assertEquals("请输入子账号姓名", ShadowToast.getTextOfLatestToast());
        name.setText("小王");
        // A seven-digit number fails the mobile format check, which runs after the name check.
        phone.setText("1380000");
        save.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");
        save.performClick();
        // A phone already in the list is refused on the device; the single request logged later
        // proves no save went out for it.
        assertEquals("该手机号已是子账号", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000002");
        save.performClick();
        List<String> log = requests(1);
        assertEquals(1, log.size());
        assertTrue(log.get(0), log.get(0).startsWith("POST\t/app/master/slave/updateSubUser\t\t"));
        assertTrue(log.get(0), log.get(0).contains("phone=13900000002"));
        // The server's failure message is shown as it came, so a refused save still gives
        // feedback.
        assertEquals("子账号数量已达上限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackNeedsContentAndSendsTheScreenshot() throws Exception {
        answer("app/mycenter/suggest", "{\"status\":\"0\",\"msg\":\"ok\"}");
        // The screenShotPath extra preloads one picture, which is why the counter already reads
        // one image before any tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingFeedbackActivity.class)
                .putExtra("screenShotPath", "/sdcard/shot.png");
        SettingFeedbackActivity activity = Robolectric.buildActivity(SettingFeedbackActivity.class, intent).setup().get();
        assertEquals("已添加1张图片", ((TextView) activity.findViewById(R.id.tv_feedback_pics)).getText().toString());
        activity.findViewById(R.id.tv_feedback_submit).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText("slow");
        activity.findViewById(R.id.tv_feedback_submit).performClick();
        List<String> log = requests(1);
        assertTrue(log.get(0), log.get(0).startsWith("POST\t/app/mycenter/suggest\t\t"));
        // The screenshot path is sent as pics with its slashes percent-encoded.
        assertTrue(log.get(0), log.get(0).contains("content=slow") && log.get(0).contains("pics=%2Fsdcard%2Fshot.png"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dailyTasksShowWhatTheServerListsAndARealPrizeNeedsAnAddress() throws Exception {
        // Two tasks come back: the first with state 0 and a description, the second with state 1
        // and none.
        answer("app/task/tasklist", "{\"status\":\"0\",\"data\":{\"opentime\":\"08:00:00\",\"tasklist\":["
                + "{\"taskName\":\"每日签到\",\"taskDesc\":\"连续签到\",\"score\":\"5\",\"state\":0},"
                + "{\"taskName\":\"发布帖子\",\"score\":\"10\",\"state\":1}]}}");
        DailyTaskActivity tasks = Robolectric.buildActivity(DailyTaskActivity.class).setup().get();
        assertEquals("GET\t/app/task/tasklist\t\t", requests(1).get(0));
        List<TextView> names = find(tasks.getWindow().getDecorView(), R.id.tv_welfare_task_name, TextView.class);
        assertEquals(2, names.size());
        assertEquals("每日签到", names.get(0).getText().toString());
        List<TextView> buttons = find(tasks.getWindow().getDecorView(), R.id.tv_welfare_task_btn, TextView.class);
        // A state 0 task keeps its button enabled, while a state 1 task's button reads "已完成".
        assertTrue(buttons.get(0).isEnabled());
        assertEquals("已完成", buttons.get(1).getText().toString());

        // The exchange reply nests its own status and msg inside data; the toast at the end comes
        // from that inner msg.
        answer("app/welfare/exchange", "{\"status\":\"0\",\"data\":{\"status\":\"0\",\"msg\":\"兑换成功\"}}");
        // Built with Gson from JSON so the ids and realPrize are set without needing a constructor
        // or setters.
        WelFareDetail detail = new Gson().fromJson("{\"activityId\":\"a1\",\"prizeId\":\"p1\",\"activityPrizeId\":\"ap1\",\"realPrize\":1}", WelFareDetail.class);
        WelfareAddressActivity address = Robolectric.buildActivity(WelfareAddressActivity.class,
                WelfareAddressActivity.newIntent(RuntimeEnvironment.getApplication(), detail)).setup().get();
        address.findViewById(R.id.tv_welfare_address_submit).performClick();
        // With all three fields empty one combined message is shown and nothing is sent.
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        ((EditText) address.findViewById(R.id.et_welfare_address_name)).setText("王");
        ((EditText) address.findViewById(R.id.et_welfare_address_phone)).setText("13900000002");
        ((EditText) address.findViewById(R.id.et_welfare_address_detail)).setText("一号路");
        address.findViewById(R.id.tv_welfare_address_submit).performClick();
        // The exchange is a GET whose query carries activityId, prizeId and activityPrizeId in
        // that order, followed by the typed name.
        assertTrue(request("GET\t/app/welfare/exchange\t").startsWith("GET\t/app/welfare/exchange\tactivityId=a1&prizeId=p1&activityPrizeId=ap1&name="));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(address.isFinishing());
    }
}
