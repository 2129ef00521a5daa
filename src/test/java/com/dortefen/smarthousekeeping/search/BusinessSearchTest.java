/*
 * Drives the business search and its see-all page against canned answers. The first test loads the
 * hint and checks the empty-key toast. It then sends a padded key, checks each module's visible
 * rows, opens see-all for calls, and checks that page's paged request and rows. The second test
 * answers with a full page of 30 calls and scrolls to the end to check that page 2 is requested.
 * texts keeps only views that are actually shown.
 */
package com.dortefen.smarthousekeeping.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.BusinessSearchActivity;
import com.dortefen.smarthousekeeping.activity.BusinessSearchCheckAllActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.MineScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The business search: one key over the opportunities, calls and visitors, then "see all" of one module. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w360dp-h1200dp")
public class BusinessSearchTest extends MineScreenTestBase {

    /**
     * Three modules with one row each; every moduleType carries its rows under its own list key
     * (bocList, callList, traceList).
     */
    private static final String RESULTS = "{\"data\":["
            + "{\"moduleType\":\"boc\",\"moduleName\":\"商机\",\"bocList\":[{\"mboId\":\"m1\",\"title\":\"保洁需求\",\"content\":\"三室一厅\"}]},"
            + "{\"moduleType\":\"call\",\"moduleName\":\"通话\",\"callList\":[{\"sim\":\"138****0001\",\"callType\":\"1\",\"callStartTimeStr\":\"10:20\",\"tags\":[]}]},"
            + "{\"moduleType\":\"trace\",\"moduleName\":\"访客\",\"traceList\":[{\"id\":7,\"cUserId\":901,\"cUserName\":\"访客甲\",\"updateTimeStr\":\"09:05\",\"timestamp\":1700000000000}]}]}";

    /**
     * isShown is false when the view or any ancestor is not visible, so views that stay in the
     * tree but are hidden add no text.
     */
    private static List<String> texts(Activity activity, int id) {
        List<String> out = new ArrayList<>();
        for (TextView view : find(activity.getWindow().getDecorView(), id, TextView.class)) {
            if (view.isShown()) {
                out.add(view.getText().toString());
            }
        }
        return out;
    }

    @Test
    public void searchShowsEachModuleAndSeeAllPagesOne() throws Exception {
        answer("app/composite/searchconfig", "{\"data\":{\"searchTip\":\"输入号码或客户名\"}}");
        answer("app/composite/search", RESULTS);
        BusinessSearchActivity search = Robolectric.buildActivity(BusinessSearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.et_search_keyword);
        // The search config request is the first one logged on opening, and its searchTip becomes
        // the hint.
        requests(1);
        assertEquals("输入号码或客户名", keyword.getHint().toString());

        search.findViewById(R.id.tv_search).performClick();
        // The empty key is rejected with a toast and sends nothing, which is why the search below
        // is request index 1.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        // The leading space is dropped before sending: the keyword parameter starts directly with
        // the URL-encoded key.
        keyword.setText(" 保洁 ");
        search.findViewById(R.id.tv_search).performClick();
        String sent = requests(2).get(1);
        assertTrue(sent, sent.startsWith("GET\t/app/composite/search\t"));
        // moduleType=all asks for every module in one request.
        assertTrue(sent, sent.contains("moduleType=all") && sent.contains("keyword=%E4%BF%9D%E6%B4%81"));
        assertEquals("[商机, 通话, 访客]", texts(search, R.id.tv_label_title).toString());
        assertEquals("[保洁需求]", texts(search, R.id.tv_business_title).toString());
        assertEquals("[138****0001]", texts(search, R.id.tv_phone_num).toString());
        assertEquals("[访客甲]", texts(search, R.id.tv_visitor_name).toString());

        // "see all" of the calls
        List<View> seeAll = find(search.getWindow().getDecorView(), R.id.ll_label_check_all, View.class);
        // Index 1 is the second section's see-all link, the calls module.
        seeAll.get(1).performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(BusinessSearchCheckAllActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("call", started.getStringExtra("moduleType"));

        // The see-all page reads the same path, so the answer is replaced before the page is
        // built; it holds only the calls module.
        answer("app/composite/search", "{\"data\":[{\"moduleType\":\"call\",\"callList\":["
                + "{\"sim\":\"138****0001\",\"callStartTimeStr\":\"10:20\",\"tags\":[]},"
                + "{\"sim\":\"139****0002\",\"callStartTimeStr\":\"11:40\",\"tags\":[]}]}]}");
        BusinessSearchCheckAllActivity all = Robolectric.buildActivity(BusinessSearchCheckAllActivity.class, started).setup().get();
        String page = requests(3).get(2);
        // Paging starts at page 1 with 30 rows per page.
        assertTrue(page, page.contains("moduleType=call") && page.contains("pageNum=1") && page.contains("pageSize=30"));
        assertEquals("[138****0001, 139****0002]", texts(all, R.id.tv_phone_num).toString());
        // the module's rows only, without the section title
        assertEquals("[]", texts(all, R.id.tv_label_title).toString());
    }

    @Test
    public void fullPageOfOneModuleAsksForTheNext() throws Exception {
        StringBuilder calls = new StringBuilder();
        // Exactly 30 rows equals the page size of 30, so the page counts as full and more may
        // follow.
        for (int i = 0; i < 30; i++) {
            calls.append(i == 0 ? "" : ",").append("{\"sim\":\"138****").append(1000 + i).append("\",\"tags\":[]}");
        }
        answer("app/composite/search", "{\"data\":[{\"moduleType\":\"call\",\"callList\":[" + calls + "]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessSearchCheckAllActivity.class)
                .putExtra("moduleType", "call").putExtra("searchKey", "保洁");
        BusinessSearchCheckAllActivity all = Robolectric.buildActivity(BusinessSearchCheckAllActivity.class, intent).setup().get();
        requests(1);
        RecyclerView rv = all.findViewById(R.id.rv_business_search_check_all);
        // Scrolling to the last row, idling so layout settles, and then reporting the idle scroll
        // state triggers the load-more check.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        List<String> log = requests(2);
        // Two requests in all: the first page, then pageNum=2 for the same module.
        assertTrue(log.toString(), log.size() == 2 && log.get(1).contains("moduleType=call") && log.get(1).contains("pageNum=2"));
    }
}
