package com.dortefen.smarthousekeeping.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.view.picpick.PostPickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The shop's contact details: loaded from the server, the changed phone saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopInfoScreensTest extends MineScreenTestBase {

    @Test
    public void shopInfoShownAndTheNewPhoneSaved() throws Exception {
        // The reply's two categories are expected to show joined by a slash, and its one city as
        // just its name.
        answer("app/shops/integrate/renderShop", "{\"data\":{\"contents\":[\"修改后需审核\"],\"name\":\"好帮手家政\","
                + "\"phone\":\"13800001234\",\"cates\":[{\"id\":4,\"name\":\"保洁\"},{\"id\":9,\"name\":\"搬家\"}],"
                + "\"cities\":[{\"id\":1,\"name\":\"北京\"}]}}");
        answer("app/shops/integrate/updateShop", "{\"data\":{\"state\":1,\"msg\":\"\"}}");
        UpdateShopInfoActivity activity = Robolectric.buildActivity(UpdateShopInfoActivity.class).setup().get();
        // Matched as a prefix of the logged tab-separated line, so whatever query the screen adds
        // is not checked here.
        assertNotNull(request("GET\t/app/shops/integrate/renderShop"));
        assertEquals("好帮手家政", ((TextView) activity.findViewById(R.id.tv_business_title_content)).getText().toString());
        assertEquals("保洁/搬家", ((TextView) activity.findViewById(R.id.tv_business_type_content)).getText().toString());
        assertEquals("北京", ((TextView) activity.findViewById(R.id.tv_business_address_content)).getText().toString());
        EditText phone = activity.findViewById(R.id.et_business_contact_content);
        // The stored eleven-digit phone is shown grouped as 3, 4 and 4 digits separated by spaces.
        assertEquals("138 0000 1234", phone.getText().toString());

        phone.setText("139 0000 5678");
        activity.findViewById(R.id.tv_business_info_save).performClick();
        // The spaces typed into the field are gone from the phone parameter, and the shop name is
        // UTF-8 percent-encoded. The two category ids are joined with an encoded vertical bar, so
        // 4 and 9 become 4%7C9.
        assertNotNull(request("GET\t/app/shops/integrate/updateShop\tname=%E5%A5%BD%E5%B8%AE%E6%89%8B%E5%AE%B6%E6%94%BF"
                + "&phone=13900005678&cityIds=1&cateIds=4%7C9\t"));
        // Waiting for both requests, and the idles after them, lets the update reply reach the
        // screen before the test checks that it finished.
        requests(2);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedAvatarIsUploaded() throws Exception {
        // The upload reaches the application through HyApplicationContext, so it is set before the
        // screen is built.
        HyApplicationContext.setApplication(RuntimeEnvironment.getApplication());
        answer("app/shops/integrate/logo", "{\"data\":{\"state\":\"1\"}}");
        UpdateShopInfoActivity activity = Robolectric.buildActivity(UpdateShopInfoActivity.class).setup().get();
        activity.findViewById(R.id.rl_head).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostPickActivity.class.getName(), pick.getComponent().getClassName());
        // The picked image comes back as a single string under picList; the logo request is
        // expected to carry it percent-encoded as the logo parameter.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("picList", "https://pic.example/logo.png"));
        assertNotNull(request("GET\t/app/shops/integrate/logo\tlogo=https%3A%2F%2Fpic.example%2Flogo.png\t"));
        requests(2);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }
}
