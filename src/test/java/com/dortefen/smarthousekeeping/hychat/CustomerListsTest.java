/*
 * Shows the customer tab's business-opportunity list and call lists in a bare FragmentActivity,
 * and drives the older phone-record presenter directly, checking both the request each one sends
 * and what the views then show. Each test sets replies with answer, adds the fragment through
 * show, and then fires the new-user stage lookup that the lists wait for; the stageStatus in that
 * lookup's reply decides whether they load at all. Request lines are read back through request and
 * requests from the base class, and texts gathers the text of every view with a given id under a
 * root.
 */
package com.dortefen.smarthousekeeping.hychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;
import com.dortefen.smarthousekeeping.bean.conversation.PhoneBean;
import com.dortefen.smarthousekeeping.contract.phone.PhoneRecordContract;
import com.dortefen.smarthousekeeping.customer.PhoneRecord;
import com.dortefen.smarthousekeeping.fragment.customer.HyPhoneRecordFragment;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.hychat.ui.fragment.HyBusinessListFragment;
import com.dortefen.smarthousekeeping.presenter.phone.PhoneRecordPresenter;
import com.utils.NewUserStageDataChangeObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The customer tab's lists (business opportunities, calls) and the legacy phone records, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w360dp-h1200dp")
public class CustomerListsTest extends MineScreenTestBase {
    /**
     * A fresh host activity per test; every fragment is added to its content view.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        HyApplicationContext.setApplication(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Takes any root rather than an activity, so it can also read the account dialog's own window.
     */
    private List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (TextView view : find(root, id, TextView.class)) {
            out.add(view.getText().toString());
        }
        return out;
    }

    /**
     * commitNow adds the fragment synchronously, so its views exist as soon as this returns.
     */
    private void show(Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void businessListLoadsTheFirstStatusAndFollowsTheAccountSwitch() throws Exception {
        answer("app/home/authverify", "{\"data\":{\"stageStatus\":\"2\"}}");
        // Two statuses and two accounts with default a1; the first list request uses the first
        // status, s1, and the default account.
        answer("app/boc/newFiltersdata", "{\"data\":{\"options\":[{\"id\":\"s1\",\"name\":\"全部\"},{\"id\":\"s2\",\"name\":\"待跟进\"}],"
                + "\"parentAccount\":{\"defaultId\":\"a1\",\"options\":[{\"id\":\"a1\",\"name\":\"总店\"},{\"id\":\"a2\",\"name\":\"分店\"}]}}}");
        answer("app/boc/filterlist", "{\"data\":[{\"mboId\":\"m1\",\"title\":\"日常保洁\",\"cityName\":\"北京\",\"cateName\":\"保洁\"},"
                + "{\"mboId\":\"m2\",\"title\":\"家电清洗\"}]}");
        show(new HyBusinessListFragment());
        // What the message tab does when it opens.
        NewUserStageDataChangeObserver.getInstance().getNewUserStageData();
        String first = request("GET\t/app/boc/filterlist");
        // The whole request line is the failure message, so a failed check shows what was actually
        // sent.
        assertTrue(first, first.contains("status=s1") && first.contains("account=a1") && first.contains("pageNum=1"));
        requests(5);
        View root = host.getWindow().getDecorView();
        assertEquals("[日常保洁, 家电清洗]", texts(root, R.id.tv_business_title).toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_switch_account).getVisibility());

        // The reply is changed before the account switch so that the reload after it receives an
        // empty page.
        answer("app/boc/filterlist", "{\"data\":[]}");
        host.findViewById(R.id.ll_switch_account).performClick();
        Dialog accounts = ShadowDialog.getLatestDialog();
        View dialogRoot = accounts.getWindow().getDecorView();
        // The dialog's views are measured and laid out at 1080 wide before they are searched and
        // clicked.
        dialogRoot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        dialogRoot.layout(0, 0, 1080, dialogRoot.getMeasuredHeight());
        assertEquals("[总店, 分店]", texts(dialogRoot, R.id.tv_account_title).toString());
        // The second account row, 分店, is chosen.
        find(dialogRoot, R.id.ll_business_account, View.class).get(1).performClick();
        String switched = "";
        // Polls up to 50 rounds over requests(6), keeping a filterlist request that carries
        // account a2; the status s1 must survive the switch.
        for (int i = 0; i < 50 && !switched.contains("account=a2"); i++) {
            for (String line : requests(6)) {
                switched = line.startsWith("GET\t/app/boc/filterlist") && line.contains("account=a2") ? line : switched;
            }
        }
        assertTrue(switched, switched.contains("account=a2") && switched.contains("status=s1"));
        assertEquals("分店", ((TextView) host.findViewById(R.id.tv_business_account_name)).getText().toString());
        // An empty first page shows the empty view.
        assertEquals(View.VISIBLE, host.findViewById(R.id.layout_business_list_empty).getVisibility());
    }

    @Test
    public void missedCallsListShowsTheServersRecords() throws Exception {
        answer("app/home/authverify", "{\"data\":{\"stageStatus\":\"2\"}}");
        // callType 0 and 1 decide the call-out mark checked at the end.
        answer("app/call/notConnList", "{\"data\":[{\"sim\":\"138****0001\",\"callType\":\"0\",\"connectType\":1,\"callStartTimeStr\":\"今天 10:20\",\"tags\":[]},"
                + "{\"sim\":\"139****0002\",\"callType\":\"1\",\"connectType\":1,\"callStartTimeStr\":\"昨天 18:05\",\"tags\":[]}]}");
        show(HyPhoneRecordFragment.Companion.newInstance(PhoneRecord.MISSED_CALL));
        NewUserStageDataChangeObserver.getInstance().getNewUserStageData();
        String list = request("GET\t/app/call/notConnList");
        // The missed-call list asks for its first page of 30 records.
        assertTrue(list, list.contains("pageNum=1") && list.contains("pageSize=30"));
        requests(3);
        View root = host.getWindow().getDecorView();
        assertEquals("[138****0001, 139****0002]", texts(root, R.id.tv_phone_num).toString());
        assertEquals("[今天 10:20, 昨天 18:05]", texts(root, R.id.tv_phone_call_time).toString());
        // only the call that the merchant made shows the call-out mark
        List<View> out = find(root, R.id.iv_phone_call_out, View.class);
        // The first record, callType 0, has no mark, and the second, callType 1, shows it.
        assertEquals(View.GONE, out.get(0).getVisibility());
        assertEquals(View.VISIBLE, out.get(1).getVisibility());
    }

    @Test
    public void legacyPhoneRecordsComeThroughThePresenter() throws Exception {
        answer("app/phone/list/msgdata", "{\"data\":[{\"id\":\"p1\",\"cPhone\":\"138****0001\",\"callType\":\"3\",\"callTime\":\"2026-12-14 10:20:00\"}]}");
        // A bare fragment is enough to host the presenter, and the view below just records what it
        // is given.
        Fragment fragment = new Fragment();
        show(fragment);
        final List<Object> shown = new ArrayList<>();
        PhoneRecordContract.View view = new PhoneRecordContract.View() {
            public void showNetFailView() { shown.add("fail"); }
            public void showEmptyView() { }
            public void refreshComplete() { }
            public void request400Success(String id) { }
            public void request400Fail() { }
            // Records both the list and the tab type, so a single successful load adds exactly two
            // entries.
            public void onPhoneSuccess(List<PhoneBean> list, String tabType) { shown.add(list); shown.add(tabType); }
            public void showToast(String s) { }
        };
        // The three arguments come back in the query as phoneType, refreshType and backTime.
        new PhoneRecordPresenter(fragment, view).loadPhoneListData("3", "1", "0");
        String sent = request("GET\t/app/phone/list/msgdata");
        assertTrue(sent, sent.contains("phoneType=3") && sent.contains("refreshType=1") && sent.contains("backTime=0"));
        assertEquals(2, shown.size());
        assertEquals("p1", ((List<PhoneBean>) shown.get(0)).get(0).getId());
        // The view receives "1", the call's second argument, as its tab type.
        assertEquals("1", shown.get(1));

        // an empty page reaches the view as no records
        shown.clear();
        answer("app/phone/list/msgdata", "{\"data\":[]}");
        new PhoneRecordPresenter(fragment, view).loadPhoneListData("3", "1", "0");
        requests(2);
        // An empty page reaches onPhoneSuccess as a null list rather than an empty one.
        assertNull(shown.get(0));
    }

    @Test
    public void businessListLoadsUnfilteredWhenTheFiltersFail() throws Exception {
        answer("app/home/authverify", "{\"data\":{\"stageStatus\":\"2\"}}");
        answer("app/boc/filterlist", "{\"data\":[{\"mboId\":\"m1\",\"title\":\"日常保洁\"}]}");
        show(new HyBusinessListFragment());
        NewUserStageDataChangeObserver.getInstance().getNewUserStageData();
        String list = request("GET\t/app/boc/filterlist");
        // With no filter reply the list still loads, sending status and account with empty values.
        assertTrue(list, list.contains("status=&") && list.endsWith("account=\t"));
        requests(5);
        assertEquals("[日常保洁]", texts(host.getWindow().getDecorView(), R.id.tv_business_title).toString());
    }

    @Test
    public void callListWaitsForTheNewUserStage() throws Exception {
        // stageStatus 1 keeps the lists waiting; the lookup runs once before the fragment exists
        // and once after.
        answer("app/home/authverify", "{\"data\":{\"stageStatus\":\"1\"}}");
        NewUserStageDataChangeObserver.getInstance().getNewUserStageData();
        requests(1);
        show(HyPhoneRecordFragment.Companion.newInstance(PhoneRecord.RECORD_LIST));
        NewUserStageDataChangeObserver.getInstance().getNewUserStageData();
        // None of the requests made after the fragment is shown go to the call endpoints.
        for (String line : requests(3)) {
            assertTrue(line, !line.contains("/app/call/"));
        }
        // The new-user stage view takes the place of the missed-call list.
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_new_user_stage).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.rv_missed_call_list).getVisibility());
    }
}
