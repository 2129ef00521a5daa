package com.dortefen.smarthousekeeping.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dortefen.smarthousekeeping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.List;

/** Goods: the list, a goods' detail, and putting closed goods back on sale. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodsScreensTest extends MineScreenTestBase {

    @Test
    public void goodsOpenedFromTheListArePutOnSaleAndTheListReloads() throws Exception {
        answer("app/goods/list", "{\"data\":[{\"id\":\"g1\",\"title\":\"日常保洁\",\"price\":\"99\",\"stateDesc\":\"已下架\"}]}");
        answer("app/goods/detailV19", "{\"data\":{\"id\":\"g1\",\"title\":\"日常保洁\",\"price\":\"99\",\"unitName\":\"次\","
                + "\"origPrice\":\"129\",\"shopName\":\"好帮手家政\",\"state\":1}}");
        answer("app/goods/putaway", "{\"status\":\"0\",\"msg\":\"ok\"}");
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        assertNotNull(request("GET\t/app/goods/list\tpageNum=1\t"));
        View rv = list.findViewById(R.id.xrv_goods_list);
        // The recycler view gets no window size under Robolectric, so it is measured and laid out
        // at 1080 by 1920 by hand; without a layout no item views exist for find to return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        List<TextView> titles = find(rv, R.id.tv_goods_item_title, TextView.class);
        assertEquals("日常保洁", titles.get(0).getText().toString());

        ((View) titles.get(0).getParent()).performClick();
        // The click above goes to the title's parent, the item row, and must start the detail with
        // goodsId g1.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("g1", open.getStringExtra("goodsId"));
        GoodsDetailPlusActivity detail = Robolectric.buildActivity(GoodsDetailPlusActivity.class, open).setup().get();
        assertNotNull(request("GET\t/app/goods/detailV19\tid=g1\t"));
        assertEquals("日常保洁", ((TextView) detail.findViewById(R.id.tv_goods_detail_title)).getText().toString());
        // The detail reply has state 1 and no state text, yet the detail must show 已下架 and offer
        // 上架 as its second button.
        assertEquals("已下架", ((TextView) detail.findViewById(R.id.tv_goods_detail_state)).getText().toString());
        TextView putAway = detail.findViewById(R.id.tv_goods_detail_second_button);
        assertEquals("上架", putAway.getText().toString());

        putAway.performClick();
        assertNotNull(request("GET\t/app/goods/putaway\tid=g1\t"));
        // the put-away event makes the list load its first page again
        List<String> log = requests(5);
        // Waits for five logged lines, then counts only the list requests: two means the first
        // load plus exactly one reload.
        assertEquals(log.toString(), 2, log.stream().filter(l -> l.startsWith("GET\t/app/goods/list\t")).count());
    }

    @Test
    public void refusedTakeDownShowsTheServersReasonAndDeleteClosesTheDetail() throws Exception {
        // State 2 makes the second button read 下架.
        answer("app/goods/detailV19", "{\"data\":{\"id\":\"g2\",\"title\":\"深度保洁\",\"price\":\"199\",\"state\":2}}");
        // Status 1 is a refusal; its msg must appear unchanged as the toast.
        answer("app/goods/goaway", "{\"status\":\"1\",\"msg\":\"有订单未完成\"}");
        answer("app/goods/del", "{\"status\":\"0\",\"msg\":\"ok\"}");
        GoodsDetailPlusActivity detail = Robolectric.buildActivity(GoodsDetailPlusActivity.class,
                new Intent().putExtra("goodsId", "g2")).setup().get();
        assertNotNull(request("GET\t/app/goods/detailV19\tid=g2\t"));
        TextView takeDown = detail.findViewById(R.id.tv_goods_detail_second_button);
        assertEquals("下架", takeDown.getText().toString());
        takeDown.performClick();
        assertNotNull(request("GET\t/app/goods/goaway\tid=g2\t"));
        // The two lines are the detail and take-down requests; waiting for them lets the refusal's
        // toast appear.
        requests(2);
        assertEquals("有订单未完成", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.tv_goods_detail_first_button).performClick();
        // The menu rows have no ids, so every TextView without an id in the dialog is collected
        // and the one reading 删除 is clicked; get() throws if no such row exists.
        List<TextView> rows = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), View.NO_ID, TextView.class);
        rows.stream().filter(t -> "删除".contentEquals(t.getText())).findFirst().get().performClick();
        assertNotNull(request("GET\t/app/goods/del\tid=g2\t"));
        requests(3);
        // Only a successful delete closes the detail.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void refusedDeleteKeepsTheDetailOpenAndShowsTheReason() throws Exception {
        answer("app/goods/detailV19", "{\"data\":{\"id\":\"g3\",\"title\":\"深度保洁\",\"price\":\"199\",\"state\":2}}");
        answer("app/goods/del", "{\"status\":\"1\",\"msg\":\"有订单未完成\"}");
        GoodsDetailPlusActivity detail = Robolectric.buildActivity(GoodsDetailPlusActivity.class,
                new Intent().putExtra("goodsId", "g3")).setup().get();
        assertNotNull(request("GET\t/app/goods/detailV19\tid=g3\t"));

        detail.findViewById(R.id.tv_goods_detail_first_button).performClick();
        List<TextView> rows = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), View.NO_ID, TextView.class);
        rows.stream().filter(t -> "删除".contentEquals(t.getText())).findFirst().get().performClick();
        assertNotNull(request("GET\t/app/goods/del\tid=g3\t"));
        // Unlike the test above, the refused delete must leave the detail open.
        requests(2);
        assertFalse(detail.isFinishing());
        assertEquals("有订单未完成", ShadowToast.getTextOfLatestToast());
    }
}
