/*
 * Robolectric tests for closing and recovering an account, the low-balance dialog on the contract
 * payment page, and saving the shop location. Closing the account needs a signed-in user first: a
 * LoginClient account property and a user id are set, so the test can check that the id is cleared
 * and the login choice page opened. Closing and recovery call the same cancelAccount endpoint and
 * differ only in the userState value at the end of the body. visibleText finds dialog buttons by
 * their shown text, because those buttons have no id to look up.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.utils.LogoutUtil;
import com.utils.UserUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Closing and recovering the account, the low-balance step of the contract payment page, the shop location. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCentreMoreScreensTest extends MineScreenTestBase {

    @After
    public void signOut() {
        // A system property is process-wide, so it is cleared after every test, including failed
        // ones, to keep it out of later tests.
        System.clearProperty(LoginClient.ACCOUNT_PROPERTY);
    }

    @Test
    public void closingTheAccountSendsStateZeroAndSignsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application context is set first, then the account property is set before
        // LoginClient.launch, and only then the user id is stored.
        HyApplicationContext.setApplication(app);
        System.setProperty(LoginClient.ACCOUNT_PROPERTY, "10001");
        LoginClient.launch(app, 33);
        UserUtils.setUserId(app, "10001");
        answer("app/global/cancelAccount", "{\"status\":0}");
        CancelAccountActivity activity = Robolectric.buildActivity(CancelAccountActivity.class).setup().get();
        activity.findViewById(R.id.btn_agree_cancel_account).performClick();
        // Closing sends userState=0 as the last field of the POST body.
        assertTrue(request("POST\t/app/global/cancelAccount\t").endsWith("userState=0"));
        requests(1);
        // After closing, the stored user id is the empty string.
        assertEquals("", UserUtils.getUserId(app));
        // The login choice page is started from the application context, not from the activity, so
        // its shadow is the one read.
        assertEquals(LogoutUtil.LOGIN_CHOICE, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The recovery page: declining closes it, recovering sends state 1 and opens the home. */
    @Test
    public void recoveringTheAccountSendsStateOneAndOpensTheHome() throws Exception {
        Class<? extends Activity> page = RecoverAccountActivity.class;
        answer("app/global/cancelAccount", "{\"status\":0}");
        // A first instance is declined; it finishes without sending anything, which is why only
        // one request is logged later.
        Activity declined = Robolectric.buildActivity(page).setup().get();
        declined.findViewById(R.id.btn_not_recover_account).performClick();
        assertTrue(declined.isFinishing());
        Activity activity = Robolectric.buildActivity(page).setup().get();
        activity.findViewById(R.id.btn_recover_account).performClick();
        // Recovery sends userState=1 to the same endpoint used for closing.
        assertTrue(request("POST\t/app/global/cancelAccount\t").endsWith("userState=1"));
        requests(1);
        assertEquals(1, requests(1).size());
        assertEquals("com.dortefen.smarthousekeeping.activity.homepage.HomepageActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the home also finishes the recovery page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lowBalanceOnThePaymentPageLeadsToTheFunds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractWebActivity.class)
                .putExtra("url", "http://pay.housekeeping.example/wappay?order=1");
        // The test expects a dialog as soon as setup completes for this payment URL.
        ContractWebActivity activity = Robolectric.buildActivity(ContractWebActivity.class, intent).setup().get();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's confirm button has no id here, so it is found by its visible text "确定".
        visibleText(dialog, "确定").performClick();
        assertEquals(FundingManageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shopLocationNeedsAnAddressThenSavesItWithTheCoordinates() throws Exception {
        answer("app/fwscope/shoplocal", "{\"status\":\"0\",\"msg\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopLocationActivity.class)
                .putExtra("service_latitude", "39.9").putExtra("service_longitude", "116.4");
        ShopLocationActivity activity = Robolectric.buildActivity(ShopLocationActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_shop_location_save).performClick();
        // An empty address is refused with a toast and no request.
        assertEquals("请填写店铺地址", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_shop_location_address)).setText("朝阳路1号");
        activity.findViewById(R.id.tv_shop_location_save).performClick();
        // The save is a GET with the encoded address followed by the latitude and longitude from
        // the intent extras, and with an empty body.
        assertNotNull(request("GET\t/app/fwscope/shoplocal\tshopLocal=%E6%9C%9D%E9%98%B3%E8%B7%AF1%E5%8F%B7&latitude=39.9&longitude=116.4\t"));
        requests(1);
        // On success the screen returns RESULT_OK with the address in the service_address extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("朝阳路1号", shadowOf(activity).getResultIntent().getStringExtra("service_address"));
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string and whose own visibility is VISIBLE; a parent's visibility is not checked. It
     * returns null when nothing matches, so a caller that clicks the result fails with a
     * NullPointerException.
     */
    private static TextView visibleText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = visibleText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
