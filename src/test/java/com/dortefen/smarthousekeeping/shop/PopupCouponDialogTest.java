/*
 * Checks that PopupCouponDialog, given a parsed PopupCouponResponse with two user cards, lists
 * both in its ListView, and that its confirm button claims both in one obtain request, closes the
 * dialog and shows the success toast.
 */
package com.dortefen.smarthousekeeping.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;
import com.dortefen.smarthousekeeping.bean.PopupCouponResponse;
import com.dortefen.smarthousekeeping.ui.dialog.PopupCouponDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The coupon popup lists the offered coupons and claims them all at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopupCouponDialogTest extends MineScreenTestBase {

    @Test
    public void offeredCouponsListedAndClaimedTogether() throws Exception {
        // The obtain reply reports two cards claimed. It is supplied before the dialog is built,
        // so the request the confirm button makes receives it.
        answer("app/prize/usercard/obtain", "{\"data\":{\"isSuccess\":1,\"successCardCount\":2}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupCouponDialog dialog = new PopupCouponDialog(activity);
        dialog.setPopupCouponResponse(new Gson().fromJson("{\"data\":{\"title\":\"送你2张券\",\"userCards\":["
                + "{\"id\":11,\"cardName\":\"保洁券\"},{\"id\":12,\"cardName\":\"搬家券\"}]}}", PopupCouponResponse.class));
        // The dialog is shown before its views are looked up, so findViewById returns the inflated
        // list.
        dialog.show();
        ListView list = dialog.findViewById(R.id.lv_popup_coupon_content);
        assertEquals(2, list.getAdapter().getCount());

        dialog.findViewById(R.id.btn_popup_coupon_confirm).performClick();
        // %7C is the URL-encoded '|', so ids 11 and 12 travel together in one cardIds parameter
        // rather than as one request per card.
        assertNotNull(request("GET\t/app/prize/usercard/obtain\tcardIds=11%7C12\t"));
        // Waits for that single request to be answered before the dialog state and the toast are
        // checked.
        requests(1);
        assertFalse(dialog.isShowing());
        assertEquals("领取成功，请到“我的优惠券”中查看。", ShadowToast.getTextOfLatestToast());
    }
}
