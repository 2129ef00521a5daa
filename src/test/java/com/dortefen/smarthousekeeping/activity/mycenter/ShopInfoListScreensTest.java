/*
 * Drives the shop list screen against canned server answers keyed by endpoint path, using the
 * MineScreenTestBase helpers. answer registers a reply, request finds a logged request line,
 * requests returns the log and find collects views by id. The screen loads the list on setup. Its
 * save button first calls the check endpoint and then opens the add form, and saving the form
 * sends the fields and leads to a second list load. Answers are registered before the activity is
 * built, since setup already sends the first request.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.smarthousekeeping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The shop list: shown from the server; a shop added through the form, then the list reloads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopInfoListScreensTest extends MineScreenTestBase {

    @Test
    public void shopsListedAndAnAddedShopReloadsTheList() throws Exception {
        answer("app/shops/list", "{\"data\":{\"hint\":\"请完善分店信息\",\"shopList\":[{\"id\":\"57\",\"type\":\"1\","
                + "\"name\":\"好帮手家政\",\"cateName\":\"保洁\",\"phone\":\"13800001234\",\"address\":\"朝阳区望京\"}]}}");
        answer("app/shops/checkinfo", "{\"data\":{\"pubInfo\":\"1\"}}");
        answer("app/shops/save", "{\"status\":\"0\",\"msg\":\"ok\"}");
        ShopInfoListActivity list = Robolectric.buildActivity(ShopInfoListActivity.class).setup().get();
        // The expected line is method, path, query and body joined by tabs; the trailing tab with
        // nothing after it means the list load carries id=0 and an empty body.
        assertNotNull(request("GET\t/app/shops/list\tid=0\t"));
        assertEquals("请完善分店信息", ((TextView) list.findViewById(R.id.tv_alert_message)).getText().toString());
        View rv = list.findViewById(R.id.xrv_shop_list);
        // The list is measured and laid out at a fixed 1080 by 1920 so that its rows exist as
        // child views before find searches them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        List<TextView> names = find(rv, R.id.tv_item_master_title, TextView.class);
        assertEquals("好帮手家政", names.get(0).getText().toString());

        // The save button first sends the check request; the next started activity is the add
        // form, which is then built from that same intent so its extras carry over.
        list.findViewById(R.id.tv_shop_info_save).performClick();
        assertNotNull(request("GET\t/app/shops/checkinfo"));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ShopAddInfoActivity.class.getName(), open.getComponent().getClassName());
        ShopAddInfoActivity form = Robolectric.buildActivity(ShopAddInfoActivity.class, open).setup().get();
        ((EditText) form.findViewById(R.id.et_shop_add_name)).setText("望京分店");
        ((EditText) form.findViewById(R.id.et_shop_add_phone)).setText("13900005678");
        ((EditText) form.findViewById(R.id.et_shop_add_address)).setText("望京街10号");
        form.findViewById(R.id.tv_shop_add_save).performClick();
        // Name and address are the typed text in percent-encoded UTF-8, the phone goes as typed,
        // and the part after the last tab is empty.
        assertNotNull(request("GET\t/app/shops/save\tname=%E6%9C%9B%E4%BA%AC%E5%88%86%E5%BA%97&phone=13900005678"
                + "&address=%E6%9C%9B%E4%BA%AC%E8%A1%9710%E5%8F%B7\t"));
        // Four requests in all: the first list load, the check, the save and the reload after
        // saving, two of them list loads as counted below.
        List<String> log = requests(4);
        assertTrue(form.isFinishing());
        assertEquals(log.toString(), 2, log.stream().filter(l -> l.startsWith("GET\t/app/shops/list\t")).count());
    }
}
