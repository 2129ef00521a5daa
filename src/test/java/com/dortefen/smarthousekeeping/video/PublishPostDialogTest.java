/*
 * Checks the publish dialog against StandInServer, which answers each request path with the JSON
 * file of the same name under the answers folder. setUp points the app's requests at that server
 * through a system property and sets the city the dialog shows. One test serves two categories and
 * closes the dialog. The other starts with no answer, sees the no-internet view, then writes an
 * answer and retries.
 */
package com.dortefen.smarthousekeeping.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.distribute.LibraryDistribute;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.TestDistribute;
import com.dortefen.smarthousekeeping.ui.dialog.PublishPostDialog;
import com.okhttputils.OkHttpUtils;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;
import com.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The publish list: the categories the shop may publish, from the server, under the publish city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishPostDialogTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File folder;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        folder = tmp.newFolder("answers");
        server = StandInServer.start(folder);
        // Set before any request is made, so the dialog's load goes to the StandInServer.
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        OkHttpUtils.init(app);
        LibraryDistribute.setDistribute(new TestDistribute());
        UserUtils.setCityName(app, "上海");
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY);
        server.stop();
    }

    private void answer(String path, String json) throws Exception {
        // Request path "app/publish/publishAuth" maps to answers/app/publish/publishAuth.json;
        // mkdirs creates the nested folders the path implies.
        File file = new File(folder, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void categoriesFromTheServerAreListedUnderTheCity() throws Exception {
        // Written before the dialog is shown, because showing it starts the load.
        answer("app/publish/publishAuth", "{\"data\":{\"list\":[{\"title\":\"发帖子\",\"link\":\"hysjt://a\"},"
                + "{\"title\":\"发视频\",\"link\":\"hysjt://b\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PublishPostDialog dialog = new PublishPostDialog(host);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.rv_publish_category_list);
        // The list fills asynchronously, with one row per entry in data.list.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("上海", ((TextView) dialog.findViewById(R.id.tv_publish_city)).getText().toString());
        // Measuring and laying out the list creates its row views, which getChildAt needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Rows keep the server's order: the second entry's title is in the second row.
        assertEquals("发视频", ((TextView) list.getChildAt(1).findViewById(R.id.tv_publish_category_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.view_no_internet).getVisibility());
        dialog.findViewById(R.id.iv_close_publish_dialog).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void failedLoadShowsRetryWhichLoadsAgain() throws Exception {
        // No answer file exists yet, so the load fails and the dialog shows its no-internet view
        // in place of the list.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PublishPostDialog dialog = new PublishPostDialog(host);
        dialog.show();
        View noInternet = dialog.findViewById(R.id.view_no_internet);
        waitUntil(() -> noInternet.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.rv_publish_category_list).getVisibility());

        // The answer must be on disk before the retry tap; the refresh reloads the list and hides
        // the no-internet view.
        answer("app/publish/publishAuth", "{\"data\":{\"list\":[{\"title\":\"发帖子\",\"link\":\"hysjt://a\"}]}}");
        dialog.findViewById(R.id.btn_refresh_network).performClick();
        waitUntil(() -> noInternet.getVisibility() == View.GONE);
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.rv_publish_category_list)).getAdapter().getItemCount());
    }
}
