/*
 * Robolectric tests for the about page's update check, the business college list and article
 * detail, and the business web page. They answer endpoints with canned JSON and read request lines
 * from the log. WebViews are checked through Robolectric shadows, by their last loaded URL, their
 * extra headers and their WebViewClient, not by rendering. The college test spans two screens: a
 * like reported by the detail page is stored locally and then read by the list when it opens the
 * same article again.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.db.helper.DbManager;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The about page's update check and the business college's article list and detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCentreInfoScreensTest extends MineScreenTestBase {

    @Test
    public void aboutChecksForAnUpdateAndSaysItIsTheLatest() throws Exception {
        // A showAlert of "0" is the reply that makes the check end in the latest-version toast.
        answer("api/v1/zhjzapp/update/info", "{\"data\":{\"showAlert\":\"0\"}}");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号:v3.28.2(32802)", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        about.findViewById(R.id.btn_check_version).performClick();
        String line = request("GET\t/api/v1/zhjzapp/update/info");
        // The manual check sends showUpdate=1 in the query.
        assertTrue(line, line.contains("showUpdate=1"));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collegeArticlesListedAndOneOpensItsDetailPage() throws Exception {
        answer("app/school/articles/list", "{\"data\":[{\"id\":9001,\"sortId\":120,\"pv\":\"35\",\"title\":\"如何做好开荒保洁\","
                + "\"type\":1,\"shareUrl\":\"https://h5.example/a/9001\"},"
                + "{\"id\":9002,\"title\":\"保洁课程\",\"type\":2,\"isPay\":0,\"costType\":0,\"price\":\"9.9\"}]}");
        DbManager.init(RuntimeEnvironment.getApplication()); // the app's start opens the database
        Intent intent = BusiCollegeCateListActivity.newIntent(RuntimeEnvironment.getApplication(), "3", "经营技巧");
        BusiCollegeCateListActivity list = Robolectric.buildActivity(BusiCollegeCateListActivity.class, intent).setup().get();
        String line = request("GET\t/app/school/articles/list");
        // The list request starts from sortId 0 and carries the category id passed to newIntent
        // ("3").
        assertTrue(line, line.contains("sortId=0&categoryId=3"));
        View rv = list.findViewById(R.id.rv_college_cate_list);
        // RecyclerView only creates its rows after measure and layout, so the list is laid out by
        // hand at 1080 by 1920 before rows are searched.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        List<TextView> titles = find(rv, R.id.tv_busi_college_title, TextView.class);
        assertEquals("如何做好开荒保洁", titles.get(0).getText().toString());
        // the course row shows its label and price beside each other
        assertEquals("￥9.9", find(rv, R.id.tv_busi_college_price, TextView.class).get(1).getText().toString());
        assertTrue(find(rv, R.id.tv_busi_college_course, TextView.class).get(1).isShown());

        // a tap on the article's title opens it
        tap(((androidx.recyclerview.widget.RecyclerView) rv).findContainingItemView(titles.get(0)), titles.get(0));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(BusiCollegeDetailActivity.class.getName(), open.getComponent().getClassName());
        BusiCollegeDetailActivity detail = Robolectric.buildActivity(BusiCollegeDetailActivity.class, open).setup().get();
        // The detail page loads a URL built from the article id 9001, not the shareUrl given in
        // the list.
        assertEquals("https://api.example/app/school/article/detail?id=9001",
                shadowOf(detail.getWebView()).getLastLoadedUrl());

        // the page reports a like: kept once in the local database, a second one is refused,
        // and the list opens the article again with the like flag
        for (int i = 0; i < 2; i++) {
            WebView web = detail.getWebView();
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wbbpchannel://"
                    + java.net.URLEncoder.encode("{\"function\":\"addCollegeIsLikeSuccess\",\"params\":{}}", "utf-8"));
        }
        assertEquals("请勿重复点赞", ShadowToast.getTextOfLatestToast());
        // Opening the article again from the list now adds islike=true after the id.
        find(rv, R.id.rl_busi_college_item, View.class).get(0).performClick();
        assertTrue(shadowOf(list).getNextStartedActivity().getStringExtra("url").endsWith("id=9001&islike=true"));
    }

    @Test
    public void businessPageLoadsWithTheAppHeaders() {
        // Set before the page is built, because the plain test Application does not set it.
        HyApplicationContext.setApplication(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessActivity.class)
                .putExtra("url", "https://h5.example/business");
        BusinessActivity page = Robolectric.buildActivity(BusinessActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.business_webView);
        assertEquals("https://h5.example/business", shadowOf(webView).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(webView).getLastAdditionalHttpHeaders();
        // The page is loaded with extra headers: platform is "1", and the client id header must be
        // present.
        assertEquals("1", headers.get("platform"));
        assertNotNull(headers.get("58sjclientid"));
    }
}
