/*
 * Opens the shop form through RouterUtil's page routing with the symbol "openshop" and checks what
 * the form shows and sends. The renderShop answer fills the name, categories and city. A phone of
 * the wrong form is refused with a toast and no request, while a valid save sends addOrUpdateShop
 * with the chosen ids and closes the screen. Request counts and contents come from the server's
 * log of what the screen sent.
 */
package com.dortefen.smarthousekeeping.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.huangye.hrouter.HRouter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.business.BusinessAddInfoActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.netbean.RouterCommonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Open shop ("openshop"): the form shows the shop's data, a bad phone is refused, a save is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusinessAddInfoTest extends MineScreenTestBase {

    @Test
    public void formShowsTheShopAndSavesIt() throws Exception {
        // The application and the router registration are set up before pageTrans, which needs the
        // registered routes.
        HyApplicationContext.setApplication(RuntimeEnvironment.getApplication());
        HRouter.Companion.getINSTANCE().init(RouterUtil.Companion.register());
        answer("app/shops/integrate/renderShop", "{\"data\":{\"contents\":[\"完善资料后开通店铺\"],\"name\":\"张记家政\",\"phone\":\"13812345678\","
                + "\"cates\":[{\"id\":4,\"name\":\"保洁\"},{\"id\":9,\"name\":\"搬家\"}],\"cities\":[{\"id\":1,\"name\":\"北京\"}]}}");
        answer("app/shops/integrate/addOrUpdateShop", "{\"data\":{\"state\":\"1\"}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouterCommonBean bean = new RouterCommonBean();
        // State "1", jump type "1" and symbol "openshop" are expected to route to
        // BusinessAddInfoActivity, as the assertion below checks.
        bean.setState("1");
        bean.setJumpType("1");
        bean.setSymbol("openshop");
        RouterUtil.Companion.pageTrans(from, bean);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(BusinessAddInfoActivity.class.getName(), intent.getComponent().getClassName());
        BusinessAddInfoActivity screen = Robolectric.buildActivity(BusinessAddInfoActivity.class, intent).setup().get();
        // Opening the form requests renderShop, whose answer fills the fields checked next.
        request("GET\t/app/shops/integrate/renderShop");

        EditText name = screen.findViewById(R.id.et_business_add_name);
        EditText phone = screen.findViewById(R.id.et_business_add_phone);
        assertEquals("张记家政", name.getText().toString());
        // The two category names are joined with "、" in the order the answer lists them.
        assertEquals("保洁、搬家", ((TextView) screen.findViewById(R.id.tv_business_add_cate)).getText().toString());
        assertEquals("北京", ((TextView) screen.findViewById(R.id.tv_business_add_city)).getText().toString());

        // "12345" has only five digits, so saving is refused with a toast.
        phone.setText("12345");
        screen.findViewById(R.id.tv_business_add_save).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        // Still only the renderShop request: the refused save sent nothing.
        assertEquals(1, requests(1).size());

        name.setText("张记家政二店");
        phone.setText("13900001111");
        screen.findViewById(R.id.tv_business_add_save).performClick();
        String save = request("GET\t/app/shops/integrate/addOrUpdateShop");
        // The category ids 4 and 9 are joined as 4|9 and URL-encoded to 4%7C9; city 1 is sent as
        // cityIds=1.
        assertTrue(save, save.contains("phone=13900001111") && save.contains("cateIds=4%7C9") && save.contains("cityIds=1"));
        assertTrue(screen.isFinishing());
    }
}
