/*
 * Exercises the shop dynamic screens against canned answers from MineScreenTestBase. Covered are
 * the shop list with its edit, more and publish actions, the pre-publish choice, the post form
 * with a recorded video, the personal list with its show switch, both rule screens and the share
 * screen. Screens are built one at a time from the intents the previous screen started, so extras
 * pass along as the app passes them. Several answers wrap their payload as a JSON string in a
 * result field, and the screens read the nested data from it. Tests that publish set
 * merchant.location and clear it in finally, so no other test inherits the coordinates.
 */
package com.dortefen.smarthousekeeping.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.DynamicListActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.DynamicPostActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.DynamicRuleActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;
import com.dortefen.smarthousekeeping.activity.mycenter.RecorderActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.VideoConfirmActivity;
import com.dortefen.smarthousekeeping.bean.DynamicPublishBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopDynamicListBean;
import com.google.gson.Gson;
import com.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Shop dynamics: the lists, editing and publishing a dynamic, the choice before publishing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopDynamicScreensTest extends MineScreenTestBase {

    /**
     * The root is measured and laid out at a fixed 1080 by 1920 so the list's rows exist before
     * find collects the views with the given id; calling it again after a reload lays out the
     * fresh rows.
     */
    private static List<TextView> texts(View root, int id) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, id, TextView.class);
    }

    @Test
    public void shopDynamicEditedFromTheListIsPublishedAndOffersSharing() throws Exception {
        // One normal dynamic with infoType "0" and id 77; the publish request later sends it as
        // infoType=normal with id=77.
        answer("app/shop/dynamic/list", "{\"data\":[{\"infoType\":\"0\",\"type\":0,\"state\":1,\"stateMsg\":\"上架中\","
                + "\"date\":\"2026-12-10 09:30:00\",\"content\":\"年底保洁八折\",\"id\":\"77\"}]}");
        // The result field is a JSON string inside the JSON, hence the doubled escaping of the
        // inner quotes.
        answer("app/shop/dynamic/upcheck", "{\"status\":\"0\",\"msg\":\"\",\"result\":\"{\\\"data\\\":{\\\"isSupportVideo\\\":\\\"1\\\"}}\"}");
        answer("app/shop/dynamic/pub", "{\"status\":\"0\",\"msg\":\"ok\",\"data\":{\"id\":\"77\"}}");
        ShopDynamicListActivity list = Robolectric.buildActivity(ShopDynamicListActivity.class).setup().get();
        assertNotNull(request("GET\t/app/shop/dynamic/list\tpageNum=1\t"));
        View rv = list.findViewById(R.id.xrv_shop_dynamic_list);
        assertEquals("年底保洁八折", texts(rv, R.id.tv_shop_shopdynamic_desc).get(0).getText().toString());

        // The edit icon sends the upcheck request before opening the post screen, and the post
        // screen opens with the row's text already in the content field.
        find(rv, R.id.iv_shop_shopdynamic_edit, View.class).get(0).performClick();
        assertNotNull(request("GET\t/app/shop/dynamic/upcheck"));
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(DynamicPostActivity.class.getName(), edit.getComponent().getClassName());
        DynamicPostActivity post = Robolectric.buildActivity(DynamicPostActivity.class, edit).setup().get();
        EditText content = post.findViewById(R.id.et_dynamic_post_content);
        assertEquals("年底保洁八折", content.getText().toString());

        content.setText("年底保洁七折");
        post.findViewById(R.id.tv_dynamic_post_publish).performClick();
        // A POST line carries the form fields after the last tab, so only the tail is checked: the
        // new text percent-encoded, then the type, then the row id.
        String line = request("POST\t/app/shop/dynamic/pub");
        assertTrue(line, line.endsWith("\tcontent=%E5%B9%B4%E5%BA%95%E4%BF%9D%E6%B4%81%E4%B8%83%E6%8A%98&infoType=normal&id=77"));
        assertTrue(post.isFinishing());
        // After publishing, the post screen finishes and opens the success screen with id 77 and
        // the edited text.
        Intent success = shadowOf(post).getNextStartedActivity();
        assertEquals(ShopDynamicPubSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("77", success.getStringExtra("dynamicid"));
        assertEquals("年底保洁七折", success.getStringExtra("dynamiccontent"));
    }

    @Test
    public void activeDynamicsShowTheirTimeAndPublishingOpensTheChoice() throws Exception {
        // Two active dynamics with infoType "1": the first has a start and an end, the second only
        // a start, to cover the missing end.
        answer("app/shop/dynamic/list", "{\"data\":[{\"infoType\":\"1\",\"type\":0,\"state\":6,\"stateMsg\":\"活动中\","
                + "\"startTime\":\"2026-12-01 09:00:00\",\"endTime\":\"2026-12-31 18:00:00\",\"content\":\"双旦特惠\",\"id\":\"80\"},"
                + "{\"infoType\":\"1\",\"type\":0,\"state\":0,\"startTime\":\"2027-01-05 08:00:00\",\"content\":\"新年活动\",\"id\":\"81\"}]}");
        answer("app/shop/dynamic/befpub", "{\"status\":\"0\",\"msg\":\"\",\"result\":\"{\\\"data\\\":{\\\"activityTag\\\":\\\"1\\\"}}\"}");
        // The shop's position is given latitude first; the request below sends the two in the
        // opposite order, longitude=116.4 then latitude=39.9.
        System.setProperty("merchant.location", "39.9,116.4");
        try {
            ShopDynamicListActivity list = Robolectric.buildActivity(ShopDynamicListActivity.class).setup().get();
            assertNotNull(request("GET\t/app/shop/dynamic/list\tpageNum=1\t"));
            List<TextView> times = texts(list.findViewById(R.id.xrv_shop_dynamic_list), R.id.iv_shop_shopdynamic_active_time);
            // Start and end are shown as month, day and hour:minute without the year, joined by a
            // dash.
            assertEquals("活动时间：12月01日09:00 - 12月31日18:00", times.get(0).getText().toString());
            // no end time: the row still shows
            assertTrue(times.get(1).getText().toString().startsWith("活动时间：1月05日08:00 - "));

            tap(list.getWindow().getDecorView(), "发布");
            assertNotNull(request("GET\t/app/shop/dynamic/befpub\tlongitude=116.4&latitude=39.9\t"));
            requests(2);
            // The befpub answer's inner data becomes the DynamicPublishBean passed under
            // prepubdata, so its activityTag of "1" arrives unchanged.
            Intent choice = shadowOf(list).getNextStartedActivity();
            assertEquals(ShopDynamicPrePubActivity.class.getName(), choice.getComponent().getClassName());
            assertEquals("1", ((DynamicPublishBean) choice.getSerializableExtra("prepubdata")).getActivityTag());
        } finally {
            System.clearProperty("merchant.location");
        }
    }

    @Test
    public void prePublishChoiceOpensThePostScreenForItsType() throws Exception {
        // Gson sets the bean's fields from the JSON keys: activity tag on, video support off.
        DynamicPublishBean bean = new Gson().fromJson("{\"activityTag\":\"1\",\"isSupportVideo\":\"0\"}", DynamicPublishBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDynamicPrePubActivity.class).putExtra("prepubdata", bean);
        ShopDynamicPrePubActivity choice = Robolectric.buildActivity(ShopDynamicPrePubActivity.class, intent).setup().get();
        View active = choice.findViewById(R.id.iv_shop_shopdynamic_rule_active);
        // The active option gets a down event and an up event 50 ms apart at point (1,1) instead
        // of performClick, so the view's own touch handling runs as for a real tap.
        long now = SystemClock.uptimeMillis();
        active.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        active.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent started = shadowOf(choice).getNextStartedActivity();
        assertEquals(DynamicPostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("active", started.getStringExtra("pubType"));
        assertTrue(choice.isFinishing());
    }

    @Test
    public void videoRecordedForAPostComesBackToIt() throws Exception {
        answer("app/shop/dynamic/pub", "{\"status\":\"0\",\"msg\":\"ok\",\"data\":{\"id\":\"90\"}}");
        // The post screen comes from its own newIntent factory with an empty ShopDynamicListBean;
        // the last argument, normal, is what the publish request later sends as infoType.
        Intent intent = DynamicPostActivity.newIntent(RuntimeEnvironment.getApplication(), new ShopDynamicListBean(), 0, "1", "", "normal");
        ActivityController<DynamicPostActivity> screen = Robolectric.buildActivity(DynamicPostActivity.class, intent).setup();
        DynamicPostActivity post = screen.get();
        TextView video = post.findViewById(R.id.tv_dynamic_post_video);
        assertEquals("录制视频", video.getText().toString());
        video.performClick();
        assertEquals(RecorderActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());

        // the recorder's preview confirms the clip
        Intent recorded = new Intent(RuntimeEnvironment.getApplication(), VideoConfirmActivity.class).putExtra("videoPath", "/sdcard/v.mp4");
        // The confirm screen is built directly with the clip path; its confirm button starts an
        // intent that is then handed to the post screen.
        VideoConfirmActivity confirm = Robolectric.buildActivity(VideoConfirmActivity.class, recorded).setup().get();
        confirm.findViewById(R.id.iv_confirm_video).performClick();
        // screen.newIntent delivers that intent to the post screen already running rather than
        // building a new one; that delivery carries the clip in and changes the video label.
        screen.newIntent(shadowOf(confirm).getNextStartedActivity());
        assertEquals("已添加视频", video.getText().toString());
        ((EditText) post.findViewById(R.id.et_dynamic_post_content)).setText("上门保洁");
        post.findViewById(R.id.tv_dynamic_post_publish).performClick();
        String line = request("POST\t/app/shop/dynamic/pub");
        // The clip path goes into the body percent-encoded, each slash as %2F.
        assertTrue(line, line.contains("infoType=normal") && line.contains("videoPath=%2Fsdcard%2Fv.mp4"));
    }

    @Test
    public void myDynamicsListedAndClosingOneReloadsTheList() throws Exception {
        // One shown dynamic, state 1, with an empty picture list.
        answer("app/shop/dynamic/mine", "{\"data\":[{\"id\":\"5\",\"state\":1,\"content\":\"新店开业\",\"pics\":[]}]}");
        answer("app/shop/dynamic/close", "{\"status\":\"0\",\"msg\":\"ok\"}");
        Activity activity = Robolectric.buildActivity(DynamicListActivity.class).setup().get();
        assertNotNull(request("GET\t/app/shop/dynamic/mine"));
        View rv = activity.findViewById(R.id.rv_dynamic_list);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals("新店开业", texts(rv, R.id.tv_dynamic_item_content).get(0).getText().toString());

        // Answering the same path again before the click changes what the reload gets: state 0, so
        // after closing, the switch must show the label for a hidden dynamic.
        answer("app/shop/dynamic/mine", "{\"data\":[{\"id\":\"5\",\"state\":0,\"content\":\"新店开业\",\"pics\":[]}]}");
        // Clicking the switch sends the close request with the row's id 5.
        texts(rv, R.id.tv_dynamic_item_switch).get(0).performClick();
        assertNotNull(request("GET\t/app/shop/dynamic/close\tid=5\t"));
        requests(4);
        // texts lays the list out again, so the value read comes from the row rebuilt by the
        // reload.
        assertEquals("开启展示", texts(rv, R.id.tv_dynamic_item_switch).get(0).getText().toString());
    }

    @Test
    public void publishingIsCheckedAtTheShopsLocationFirst() throws Exception {
        System.setProperty("merchant.location", "39.9,116.4");
        try {
            answer("app/shop/dynamic/mine", "{\"data\":[]}");
            // Status 1 with a message and no result: the screen must stay put and show the message
            // as a toast.
            answer("app/shop/dynamic/beforepub", "{\"status\":\"1\",\"msg\":\"今日发布已达上限\",\"result\":null}");
            Activity activity = Robolectric.buildActivity(DynamicListActivity.class).setup().get();
            tap(activity.getWindow().getDecorView(), "发布");
            assertNotNull(request("GET\t/app/shop/dynamic/beforepub\tlongitude=116.4&latitude=39.9\t"));
            requests(2);
            assertEquals("今日发布已达上限", ShadowToast.getTextOfLatestToast());

            // Status 0 with the nested result lets the same button open the post screen, passing
            // the inner isSupportVideo value on as a string extra.
            answer("app/shop/dynamic/beforepub", "{\"status\":\"0\",\"msg\":\"\",\"result\":\"{\\\"data\\\":{\\\"isSupportVideo\\\":\\\"1\\\"}}\"}");
            tap(activity.getWindow().getDecorView(), "发布");
            requests(3);
            Intent post = shadowOf(activity).getNextStartedActivity();
            assertEquals(DynamicPostActivity.class.getName(), post.getComponent().getClassName());
            assertEquals("1", post.getStringExtra("isSupportVideo"));
        } finally {
            System.clearProperty("merchant.location");
        }
    }

    @Test
    public void rulesShownAndAgreeingOpensTheShopDynamics() throws Exception {
        answer("app/shop/dynamic/rulesinfo", "{\"data\":[{\"text\":\"不得发布虚假信息\",\"imgs\":[]}]}");
        ShopDynamicRuleActivity rules = Robolectric.buildActivity(ShopDynamicRuleActivity.class).setup().get();
        assertNotNull(request("GET\t/app/shop/dynamic/rulesinfo"));
        View rv = rules.findViewById(R.id.xrv_shop_shopdynamic_rule);
        // Each rule title is prefixed with its position counting from 1, then a dot and a space.
        assertEquals("1. 不得发布虚假信息", texts(rv, R.id.tv_shop_rule_title).get(0).getText().toString());

        rules.findViewById(R.id.include_shopdynamic_rule_bottom).performClick();
        assertTrue(UserUtils.getAgreeDynamicRulse(rules));
        assertEquals(ShopDynamicListActivity.class.getName(),
                shadowOf(rules).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rules.isFinishing());
    }

    @Test
    public void myDynamicRulesShownAndAgreeingOpensMyDynamics() throws Exception {
        answer("app/shop/dynamic/rules", "{\"data\":{\"rules\":[\"内容真实\",\"禁止广告\"]}}");
        DynamicRuleActivity rules = Robolectric.buildActivity(DynamicRuleActivity.class).setup().get();
        assertNotNull(request("GET\t/app/shop/dynamic/rules"));
        ViewGroup box = rules.findViewById(R.id.ll_detail_dynamic_rule);
        // The container gets one child per rule; each child is a group whose second view holds the
        // rule text.
        assertEquals(2, box.getChildCount());
        assertEquals("禁止广告", ((TextView) ((ViewGroup) box.getChildAt(1)).getChildAt(1)).getText().toString());

        rules.findViewById(R.id.btn_detail_dynamic_rule).performClick();
        assertTrue(UserUtils.getAgreeDynamicRulse(rules));
        assertEquals(DynamicListActivity.class.getName(),
                shadowOf(rules).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hotPushFromTheMoreSheetIsSentAndTheListReloads() throws Exception {
        answer("app/shop/dynamic/list", "{\"data\":[{\"infoType\":\"0\",\"type\":0,\"state\":1,\"stateMsg\":\"上架中\","
                + "\"date\":\"2026-12-10 09:30:00\",\"content\":\"年底保洁八折\",\"id\":\"78\"}]}");
        answer("app/shop/dynamic/stick", "{\"status\":\"0\",\"msg\":\"ok\"}");
        ShopDynamicListActivity list = Robolectric.buildActivity(ShopDynamicListActivity.class).setup().get();
        assertNotNull(request("GET\t/app/shop/dynamic/list\tpageNum=1\t"));
        View rv = list.findViewById(R.id.xrv_shop_dynamic_list);
        // Called only for its layout, so the row's more icon exists before find looks for it.
        texts(rv, R.id.tv_shop_shopdynamic_desc);
        find(rv, R.id.iv_shop_shopdynamic_more, View.class).get(0).performClick();
        // The more sheet is a dialog; picking the hot push entry opens a second dialog, whose
        // confirm label sends the stick request for row 78.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "热推");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续");
        assertNotNull(request("GET\t/app/shop/dynamic/stick\tid=78\t"));
        List<String> log = requests(3);
        // Two list loads in the log: one on opening and one after the stick succeeds.
        assertEquals(log.toString(), 2, log.stream().filter(l -> l.startsWith("GET\t/app/shop/dynamic/list\t")).count());
    }

    @Test
    public void publishedDynamicIsSharedWithItsLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDynamicPubSuccessActivity.class)
                .putExtra("dynamicid", "77").putExtra("dynamiccontent", "年底保洁七折");
        ShopDynamicPubSuccessActivity done = Robolectric.buildActivity(ShopDynamicPubSuccessActivity.class, intent).setup().get();
        done.findViewById(R.id.iv_shopdynamic_share_qzone).performClick();
        // The share button starts a chooser; the text sits in the intent it wraps under
        // EXTRA_INTENT and holds the content, ending with a share link that carries dynId=77.
        Intent chooser = shadowOf(done).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("年底保洁七折") && text.endsWith("https://mall.example/m/life/share?dynId=77"));
    }

    /**
     * The search passes View.NO_ID and relies on the filter. It clicks the first visible TextView
     * whose text equals the label exactly, and get() throws NoSuchElementException when none
     * matches, which fails the test.
     */
    private static void tap(View root, String text) {
        find(root, View.NO_ID, TextView.class).stream().filter(t -> t.getVisibility() == View.VISIBLE
                && text.contentEquals(t.getText())).findFirst().get().performClick();
    }
}
