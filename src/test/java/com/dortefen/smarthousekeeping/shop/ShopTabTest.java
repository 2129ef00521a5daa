/*
 * Drives ShopFragment inside a bare FragmentActivity, along with the AllTodoListActivity and
 * AllServiceActivity screens, while answer() supplies a server reply for each path. Each test then
 * checks what is shown, what is requested and which screen is started. feed() supplies the six
 * replies the shop page is built from. showShop() attaches the fragment, and settle() waits for a
 * running total of requests, runs the main looper past the delayed reply and lays the page out at
 * a fixed size so every card is bound and can be found. setUp gives every test the router, the
 * application context and a stored nickname.
 */
package com.dortefen.smarthousekeeping.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.huangye.hrouter.HRouter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;
import com.dortefen.smarthousekeeping.activity.shop.AllServiceActivity;
import com.dortefen.smarthousekeeping.activity.shop.AllTodoListActivity;
import com.dortefen.smarthousekeeping.adapter.service.DragHelperCallback;
import com.dortefen.smarthousekeeping.fragment.shop.ShopFragment;
import com.dortefen.smarthousekeeping.flutter.MerchantFlutterActivity;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.utils.RedDotManager;
import com.utils.UserUtils;
import com.utils.eventbus.HomePageDrawerEvent;
import com.view.base.CommonHybridActicity;
import com.view.commonview.TitleBar;
import com.view.xrecyclerview.YRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The shop tab hosted in a plain activity, its all-services and all-to-dos pages, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopTabTest extends MineScreenTestBase {

    /**
     * Kept so that activities started with the application context can be read from its shadow in
     * the tests.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        HyApplicationContext.setApplication(app);
        // Routes are registered before any screen exists, so clicks that follow router links, such
        // as the to-do 'all' link and the open-shop button, resolve to activities.
        HRouter.Companion.getINSTANCE().init(RouterUtil.Companion.register());
        UserUtils.setShowDrawerGuide(app, true);
        // The header's username view shows this stored nickname, not anything from the server
        // replies.
        UserUtils.setNickName(app, "王师傅");
    }

    /**
     * The company name and credit score are parameters, so the refresh test can serve changed
     * values and see them replace the old ones.
     */
    private void feed(String company, String score) throws Exception {
        answer("app/home/homeTitle", "{\"data\":{\"recommend\":\"https://m.merchant.example/recommend\",\"recommendImg\":\"rec.png\"}}");
        answer("app/shops/integrate/home", "{\"data\":{\"banners\":[{\"pic\":\"b1.png\",\"url\":\"https://m.merchant.example/b1\"}]}}");
        // state "1" is the opened-shop case. unopenedShopEmptyToDosAndTheBellCount serves state
        // "0" on the same path instead.
        answer("app/home/myShop", "{\"data\":{\"topTitle\":\"我的店铺\",\"allShop\":\"全部店铺\",\"state\":\"1\",\"shopId\":\"8\","
                + "\"companyName\":\"" + company + "\",\"cityName\":\"北京\",\"dispCateName\":\"保洁\",\"tags\":[\"金牌\"]}}");
        answer("app/remindcards/v2/list", "{\"data\":{\"upComing\":{\"title\":\"待办事项\",\"subTitle\":\"全部\","
                + "\"link\":\"hysjt://native/page/core/allTodoList\"},\"cardlist\":[{\"maintitle\":\"回复留言\",\"tip\":\"3条未回复\",\"jumpdesc\":\"去回复\"}]}}");
        answer("app/home/merchantScore", "{\"data\":{\"isVip\":1,\"maxScore\":\"" + score + "\",\"scoreTitle\":\"信用分\",\"title\":\"签到\"}}");
        answer("app/statistics/report", "{\"data\":{\"title\":\"数据透明\",\"moreText\":\"更多\",\"list\":[{\"name\":\"曝光\",\"value\":\"1024\"}]}}");
    }

    private FragmentActivity showShop() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the fragment's creation at once, so its first requests are already under
        // way when settle() is called. 10 is the running total the first load reaches.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShopFragment()).commitNow();
        settle(activity, 10);
        return activity;
    }

    /** Lets the answers arrive (the shop answer is held 500 ms) and lays the page out. */
    private void settle(FragmentActivity activity, int requests) throws Exception {
        // The count is a running total over the whole test, so callers pass the total expected so
        // far, not the number of new requests.
        requests(requests);
        // 600 ms is past the 500 ms hold, so the delayed shop reply's callback has run before the
        // layout pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Without an explicit layout, the RecyclerView creates no card views, and find() would see
        // none of them.
        layout(activity.findViewById(R.id.rcv_root));
    }

    private static void layout(View view) {
        View root = view.getRootView();
        // EXACTLY specs of 1080 by 4000 pixels force a full pass from the root. The tall height
        // lets the list bind cards well below one screen's height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    private static String text(View root, int id) {
        // Takes the first match in view order. When the id is absent it returns null, so a missing
        // card fails the assertEquals instead of throwing.
        List<TextView> views = find(root, id, TextView.class);
        return views.isEmpty() ? null : views.get(0).getText().toString();
    }

    @Test
    public void feedShowsTheCardsAndPullToRefreshReloadsThem() throws Exception {
        feed("好帮手家政", "98");
        FragmentActivity activity = showShop();
        View list = activity.findViewById(R.id.rcv_root);
        assertEquals("王师傅", text(activity.getWindow().getDecorView(), R.id.tv_shop_page_username));
        assertEquals("好帮手家政", text(list, R.id.tv_shop_title));
        assertEquals("北京·保洁", text(list, R.id.tv_shop_city_trade));
        assertEquals("回复留言", text(list, R.id.tv_todo_item_title));
        assertEquals("98", text(list, R.id.tv_shop_page_credit_score));
        assertEquals("1024", text(list, R.id.tv_data_disclosure_value));

        // The second feed serves a new company name and score, which only reach the page if the
        // refresh fetches again.
        feed("好帮手保洁", "99");
        ((YRecyclerView) list).refresh();
        // The state reads REFRESHING right after refresh() and must return to NORMAL once the new
        // replies are bound.
        assertEquals(YRecyclerView.STATE_REFRESHING, ((YRecyclerView) list).getRefreshState());
        // 16 leaves room for six more requests after the first load's 10, one for each endpoint
        // feed() answers.
        settle(activity, 16);
        assertEquals("好帮手保洁", text(list, R.id.tv_shop_title));
        assertEquals("99", text(list, R.id.tv_shop_page_credit_score));
        assertEquals(YRecyclerView.STATE_NORMAL, ((YRecyclerView) list).getRefreshState());
    }

    public static class DrawerListener {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onDrawer(HomePageDrawerEvent event) {
            events.add(event);
        }
    }

    @Test
    public void bellAvatarRecommendAndCardsOpenTheirPages() throws Exception {
        feed("好帮手家政", "98");
        FragmentActivity activity = showShop();

        // The bell starts MerchantFlutterActivity and passes the page address in
        // BoostFlutterActivity.EXTRA_URL. This start is read from the activity's shadow.
        activity.findViewById(R.id.rl_bell_container).performClick();
        Intent bell = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantFlutterActivity.class.getName(), bell.getComponent().getClassName());
        assertEquals("hysjt://flutter/page/core/messagenotifypage", bell.getStringExtra(BoostFlutterActivity.EXTRA_URL));

        DrawerListener drawer = new DrawerListener();
        // The listener is registered only around the avatar click, so exactly that click's event
        // is counted and the listener does not outlive the test.
        EventBus.getDefault().register(drawer);
        activity.findViewById(R.id.iv_shop_page_avatar).performClick();
        EventBus.getDefault().unregister(drawer);
        assertEquals(1, drawer.events.size());

        View recommend = activity.findViewById(R.id.iv_home_recommend);
        assertEquals(View.VISIBLE, recommend.getVisibility());
        // The click opens the recommend address from the homeTitle reply in CommonHybridActicity,
        // under the "url" extra.
        recommend.performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonHybridActicity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.merchant.example/recommend", web.getStringExtra("url"));

        // The 'all' link of the to-do card is found inside the list and opens AllTodoListActivity.
        find(activity.findViewById(R.id.rcv_root), R.id.tv_todo_more, View.class).get(0).performClick();
        Intent todo = shadowOf(app).getNextStartedActivity();
        assertEquals(AllTodoListActivity.class.getName(), todo.getComponent().getClassName());
    }

    @Test
    public void unopenedShopEmptyToDosAndTheBellCount() throws Exception {
        feed("好帮手家政", "98");
        // Served after feed(), so it takes the place of the opened-shop reply. state "0" with a
        // title and a button is the unopened case.
        answer("app/home/myShop", "{\"data\":{\"topTitle\":\"我的店铺\",\"state\":\"0\",\"title\":\"开通店铺\","
                + "\"button\":\"去开店\",\"postBtnUrl\":\"hysjt://native/page/core/allserviceedit\"}}");
        // The empty cardlist is what makes ll_empty_container visible further down.
        answer("app/remindcards/v2/list", "{\"data\":{\"upComing\":{\"title\":\"待办事项\"},\"cardlist\":[]}}");
        answer("app/message/notRead/count", "{\"data\":{\"bellNum\":120}}");
        FragmentActivity activity = showShop();
        View list = activity.findViewById(R.id.rcv_root);
        // In the unopened case the shop info block and the 'more' link are hidden, and the title
        // from the reply is shown instead.
        assertEquals(View.GONE, find(list, R.id.cl_shop_info_container, View.class).get(0).getVisibility());
        assertEquals(View.GONE, find(list, R.id.tv_my_shop_more, View.class).get(0).getVisibility());
        assertEquals("开通店铺", text(list, R.id.tv_shop_unopen_title));
        assertEquals(View.VISIBLE, find(list, R.id.ll_empty_container, View.class).get(0).getVisibility());
        // The open-shop button follows postBtnUrl to AllServiceActivity.
        find(list, R.id.tv_shop_unopen_btn, View.class).get(0).performClick();
        assertEquals(AllServiceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // refreshRedDot asks for the unread count again. 11 is the showShop total plus this one
        // request.
        RedDotManager.ins().refreshRedDot(app, null);
        requests(11);
        // A count of 120 shows both the badge and tv_bell_red_num_outside. After the count drops
        // to 42, the outside view is hidden and the number appears in tv_bell_red_num.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bell_red_num).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_bell_red_num_outside).getVisibility());
        answer("app/message/notRead/count", "{\"data\":{\"bellNum\":42}}");
        RedDotManager.ins().refreshRedDot(app, null);
        requests(12);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_bell_red_num_outside).getVisibility());
        assertEquals("42", ((TextView) activity.findViewById(R.id.tv_bell_red_num)).getText().toString());
    }

    @Test
    public void allTodoListShowsTheCardsAndClosingOneCountsDown() throws Exception {
        // Only the to-do list is answered, and the screen makes one request for it.
        answer("app/remindcards/v2/list", "{\"data\":{\"cardlist\":[{\"maintitle\":\"回复留言\"},{\"maintitle\":\"完善店铺\"}]}}");
        AllTodoListActivity activity = Robolectric.buildActivity(AllTodoListActivity.class).setup().get();
        requests(1);
        View root = activity.getWindow().getDecorView();
        layout(root);
        TitleBar title = activity.findViewById(R.id.title_bar);
        // The title carries the card count in parentheses: two cards are served here.
        assertEquals("待办事项 (2)", title.getTitleView().getText().toString());
        assertEquals("回复留言", text(root, R.id.tv_todo_item_title));

        // The new state is read after only a layout pass, with no further request awaited, so
        // closing a card updates the list and the count at once.
        find(root, R.id.tv_todo_item_close, View.class).get(0).performClick();
        layout(root);
        assertEquals("待办事项 (1)", title.getTitleView().getText().toString());
        assertEquals("完善店铺", text(root, R.id.tv_todo_item_title));
    }

    @Test
    public void allServicesListedAndTheEditedShortcutsSaved() throws Exception {
        // The first tab, 我的服务, holds the user's own shortcuts. The second tab fills the
        // all-services list.
        answer("app/entrance/get/allEntranceFace", "{\"data\":{\"tabData\":["
                + "{\"title\":\"我的服务\",\"content\":[{\"id\":\"1\",\"name\":\"店铺管理\"}]},"
                + "{\"title\":\"经营工具\",\"content\":[{\"id\":\"1\",\"name\":\"店铺管理\"},{\"id\":\"2\",\"name\":\"商品管理\"}]}]}}");
        answer("app/entrance/save/userCustomFace", "{\"data\":{\"id\":\"55\"}}");
        AllServiceActivity activity = Robolectric.buildActivity(AllServiceActivity.class).setup().get();
        assertNotNull(request("GET\t/app/entrance/get/allEntranceFace"));
        View root = activity.getWindow().getDecorView();
        layout(root);
        View all = activity.findViewById(R.id.rv_all_service);
        // The first title in rv_all_service belongs to the second tab, so the own-shortcuts tab is
        // not listed there.
        assertEquals("经营工具", text(all, R.id.tv_title));
        List<TextView> names = find(all, R.id.tv_text, TextView.class);
        assertEquals("店铺管理 商品管理", names.get(0).getText() + " " + names.get(1).getText());

        // tv_all_service_edit toggles editing: the first click shows the editable strip, and the
        // next click saves it.
        activity.findViewById(R.id.tv_all_service_edit).performClick();
        layout(root);
        // The number before the slash counts the shortcuts in the strip. It goes from 1 to 2 when
        // the second tool item, 商品管理 (id 2), is tapped, and the 7 stays the same throughout.
        assertEquals("我的服务(1/7)", text(root, R.id.tv_all_service_edit_title));
        find(all, R.id.rl_root, View.class).get(1).performClick();
        layout(root);
        assertEquals("我的服务(2/7)", text(root, R.id.tv_all_service_edit_title));

        // Dragging the first shortcut onto the second swaps them.
        RecyclerView strip = activity.findViewById(R.id.rv_all_service_edit);
        // onMove is called with the strip and its view holders at positions 0 and 1 instead of a
        // touch drag, so the swap must follow from onMove alone.
        new DragHelperCallback().onMove(strip, strip.findViewHolderForAdapterPosition(0), strip.findViewHolderForAdapterPosition(1));
        layout(root);
        List<TextView> own = find(strip, R.id.tv_text, TextView.class);
        assertEquals("商品管理 店铺管理", own.get(0).getText() + " " + own.get(1).getText());

        activity.findViewById(R.id.tv_all_service_edit).performClick();
        String save = request("GET\t/app/entrance/save/userCustomFace");
        // The logged query is URL-encoded, and decoding it lets the JSON array be matched as
        // written.
        save = java.net.URLDecoder.decode(save, "UTF-8");
        // The saved order follows the strip after the swap, id 2 then id 1. The decoded line is
        // the assertion message, so a failure shows what was sent.
        assertTrue(save, save.contains("entrances=[{\"id\":\"2\"},{\"id\":\"1\"}]"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingADraggedShortcutRemovesTheOneShownThere() throws Exception {
        answer("app/entrance/get/allEntranceFace", "{\"data\":{\"tabData\":["
                + "{\"title\":\"我的服务\",\"content\":[{\"id\":\"1\",\"name\":\"店铺管理\"},{\"id\":\"2\",\"name\":\"商品管理\"}]},"
                + "{\"title\":\"经营工具\",\"content\":[{\"id\":\"1\",\"name\":\"店铺管理\"},{\"id\":\"2\",\"name\":\"商品管理\"}]}]}}");
        answer("app/entrance/save/userCustomFace", "{\"data\":{\"id\":\"55\"}}");
        AllServiceActivity activity = Robolectric.buildActivity(AllServiceActivity.class).setup().get();
        requests(1);
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.tv_all_service_edit).performClick();
        layout(root);
        RecyclerView strip = activity.findViewById(R.id.rv_all_service_edit);
        new DragHelperCallback().onMove(strip, strip.findViewHolderForAdapterPosition(0), strip.findViewHolderForAdapterPosition(1));
        layout(root);

        // After the swap, position 0 shows 商品管理 (id 2). Tapping it must remove that one and leave
        // 店铺管理 (id 1), so the save carries only id 1.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout(root);
        assertEquals("我的服务(1/7)", text(root, R.id.tv_all_service_edit_title));
        assertEquals("店铺管理", text(strip, R.id.tv_text));
        activity.findViewById(R.id.tv_all_service_edit).performClick();
        String save = java.net.URLDecoder.decode(request("GET\t/app/entrance/save/userCustomFace"), "UTF-8");
        assertTrue(save, save.contains("entrances=[{\"id\":\"1\"}]"));
    }

    @Test
    public void shortcutRemovedFromTheStripAndAFailedSaveSaysSo() throws Exception {
        answer("app/entrance/get/allEntranceFace", "{\"data\":{\"tabData\":["
                + "{\"title\":\"我的服务\",\"content\":[{\"id\":\"1\",\"name\":\"店铺管理\"}]},"
                + "{\"title\":\"经营工具\",\"content\":[{\"id\":\"1\",\"name\":\"店铺管理\"}]}]}}");
        AllServiceActivity activity = Robolectric.buildActivity(AllServiceActivity.class).setup().get();
        requests(1);
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.tv_all_service_edit).performClick();
        layout(root);
        RecyclerView strip = activity.findViewById(R.id.rv_all_service_edit);
        // Tapping the only shortcut in the strip removes it, and the count drops from 1 to 0.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout(root);
        assertEquals("我的服务(0/7)", text(root, R.id.tv_all_service_edit_title));

        activity.findViewById(R.id.tv_all_service_edit).performClick();
        // With the strip empty, entrances is sent with an empty value between the tabs of the
        // logged line.
        assertTrue(request("GET\t/app/entrance/save/userCustomFace").contains("\tentrances=\t"));
        // No reply is supplied for the save path in this test. Waiting for the second request lets
        // the failed save reach the toast.
        requests(2);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }
}
