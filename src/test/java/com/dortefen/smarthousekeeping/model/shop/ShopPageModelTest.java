/*
 * Runs ShopPageModel's requests against a StandInServer that serves JSON files written into a
 * temporary folder, with the ServerRedirect system property sending the app's requests to it. Each
 * listener callback appends one line to events, so a test checks what the page's presenter would
 * have heard and in what order. waitFor pumps the main looper until enough events have arrived,
 * keeps pumping a little longer, and then asserts the exact count, so a duplicate callback also
 * fails. The cache test deletes an answer file to make the server fail and checks that the cached
 * answer is delivered once.
 */
package com.dortefen.smarthousekeeping.model.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.okhttputils.OkHttpUtils;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.dortefen.smarthousekeeping.bean.shop.BusinessPlatformResponse;
import com.dortefen.smarthousekeeping.bean.shop.DataDisclosureBean;
import com.dortefen.smarthousekeeping.bean.shop.HintCardResponse;
import com.dortefen.smarthousekeeping.bean.shop.HomeMyShopData;
import com.dortefen.smarthousekeeping.bean.shop.HomeResponse;
import com.dortefen.smarthousekeeping.bean.shop.HomeTitleData;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageScoreBean;
import com.dortefen.smarthousekeeping.bean.shop.jiedan.DingDanData;
import com.dortefen.smarthousekeeping.contract.shop.ShopPageContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The shop home page's requests against the stand-in server, as the page's presenter hears them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopPageModelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Answer files live here under the request path plus ".json".
     */
    private File folder;
    private StandInServer server;
    /**
     * Written by the listener callbacks; showToast, onRefreshBusinessPlatform, onReFreshOrder and
     * onRefreshHomeTitle record nothing.
     */
    private final List<String> events = new ArrayList<>();

    private final ShopPageContract.OnShopListener listener = new ShopPageContract.OnShopListener() {
        @Override
        public void onShopSuccess(HomeResponse response) {
            // Records only the first banner's picture, which is enough to tell one answer from
            // another.
            events.add("shop " + response.getShopResponse().getBanners().get(0).getPic());
        }

        @Override
        public void onFailure(String errorMsg) {
            events.add("failure");
        }

        @Override
        public void showToast(String message) {
        }

        @Override
        public void onError(String errorMsg) {
            events.add("error " + errorMsg);
        }

        @Override
        public void onRefreshShopPageScore(ShopPageScoreBean bean) {
            events.add("score " + bean.getMaxScore());
        }

        @Override
        public void onRefreshBusinessPlatform(BusinessPlatformResponse response) {
        }

        @Override
        public void onRefreshDataDisclosureCard(DataDisclosureBean response) {
            events.add("disclosure " + response.getTitle() + " " + response.getList().get(0).getValue());
        }

        @Override
        public void onReFreshOrder(DingDanData response) {
        }

        @Override
        public void onRefreshHintCard(HintCardResponse response) {
            events.add("todo " + response.getData().getUpComing().getTitle() + " " + response.getData().getCardlist().size());
        }

        @Override
        public void onRefreshHomeTitle(HomeTitleData data) {
        }

        @Override
        public void onRefreshHomeMyShopData(HomeMyShopData data) {
            events.add("myshop " + data.state + " " + data.companyName + " " + data.tags);
        }
    };

    @Before
    public void setUp() throws Exception {
        folder = tmp.newFolder("answers");
        server = StandInServer.start(folder);
        // Set before OkHttpUtils.init and cleared in tearDown, so the redirect does not carry over
        // to later tests in the same JVM.
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        OkHttpUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY);
        server.stop();
    }

    /**
     * Writes the JSON to folder/path.json, creating parent folders; for example "app/home/myShop"
     * becomes answers/app/home/myShop.json, and writing again replaces the earlier answer.
     */
    private void answer(String path, String json) throws Exception {
        File file = new File(folder, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private void waitFor(int count) throws InterruptedException {
        // Up to 1500 rounds of idle plus a 10 ms sleep, about 15 s, ending early once count events
        // have arrived.
        for (int i = 0; i < 1500 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A further 20 rounds, about 200 ms, after the count is reached, so a late extra callback
        // is seen and fails the size assertion.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(events.toString(), count, events.size());
    }

    @Test
    public void cardsArriveAsTheServerAnswered() throws Exception {
        answer("app/home/myShop", "{\"status\":\"0\",\"msg\":\"ok\",\"data\":{\"state\":\"1\",\"companyName\":\"好帮手家政\",\"tags\":[\"保洁\",\"搬家\"]}}");
        answer("app/remindcards/v2/list", "{\"status\":\"0\",\"msg\":\"ok\",\"data\":{\"upComing\":{\"title\":\"待办\"},"
                + "\"cardlist\":[{\"maintitle\":\"回复留言\"},{\"maintitle\":\"完善店铺\"}]}}");
        answer("app/home/merchantScore", "{\"status\":\"0\",\"msg\":\"ok\",\"data\":{\"maxScore\":\"98\"}}");
        answer("app/statistics/report", "{\"status\":\"0\",\"msg\":\"ok\",\"data\":{\"title\":\"数据透明\",\"list\":[{\"name\":\"曝光\",\"value\":\"1024\"}]}}");
        ShopPageModel model = new ShopPageModel(null);
        // Each call is waited for before the next one starts, which fixes the order of the events.
        model.getHomePageMyShopInfo(listener);
        waitFor(1);
        model.getHintCardList(null, listener);
        waitFor(2);
        model.getShopPageScore(null, listener);
        waitFor(3);
        model.getDataDisclosure(listener);
        waitFor(4);
        // The tags list prints as [保洁, 搬家], and the hint card count is 2 because cardlist has two
        // entries.
        assertEquals("[myshop 1 好帮手家政 [保洁, 搬家], todo 待办 2, score 98, disclosure 数据透明 1024]", events.toString());
    }

    @Test
    public void shopLoadReportsOneResultPerSource() throws Exception {
        // No answer and nothing cached: one failure is one error, not two.
        ShopPageModel model = new ShopPageModel(null);
        // With no answer file the server fails; exactly one "error 网络异常" event is expected and no
        // failure event.
        model.loadShopData(null, listener);
        waitFor(1);
        assertEquals("error 网络异常", events.get(0));

        // This successful answer is also stored in the cache that the third load falls back on.
        answer("app/shops/integrate/home", "{\"status\":\"0\",\"msg\":\"ok\",\"data\":{\"banners\":[{\"pic\":\"banner1.png\"}]}}");
        model.loadShopData(null, listener);
        waitFor(2);
        assertEquals("shop banner1.png", events.get(1));

        // The server fails now: the cached answer stands in, once.
        new File(folder, "app/shops/integrate/home.json").delete();
        model.loadShopData(null, listener);
        waitFor(3);
        assertEquals("shop banner1.png", events.get(2));
        // The server log still records the request, so the cached answer was used after the
        // request failed, not instead of making it.
        assertTrue(new String(Files.readAllBytes(server.log().toPath()), StandardCharsets.UTF_8)
                .contains("GET\t/app/shops/integrate/home\t"));
    }
}
