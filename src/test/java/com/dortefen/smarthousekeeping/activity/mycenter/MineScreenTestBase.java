package com.dortefen.smarthousekeeping.activity.mycenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.distribute.LibraryDistribute;
import com.okhttputils.OkHttpUtils;
import com.standin.server.ServerRedirect;
import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The screens' requests go to the stand-in server through the merchant.server setting. */
public abstract class MineScreenTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File folder;
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        folder = tmp.newFolder("answers");
        server = StandInServer.start(folder);
        System.setProperty(ServerRedirect.PROPERTY, server.baseUrl());
        // Initialised with the Robolectric application after the property is set.
        OkHttpUtils.init(RuntimeEnvironment.getApplication());
        LibraryDistribute.setDistribute(new TestDistribute());
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerRedirect.PROPERTY);
        server.stop();
        LibraryDistribute.setDistribute(null);
    }

    protected void answer(String path, String json) throws Exception {
        File file = new File(folder, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The logged requests (method, path, query, body; tab-separated), once there are count of them. */
    protected List<String> requests(int count) throws Exception {
        // Starts empty so a missing log file counts as zero requests; if the file is absent on a
        // later round, the lines read last are kept.
        List<String> lines = Collections.emptyList();
        // Up to 500 rounds with 10 ms sleeps, about five seconds. After that, the lines read so
        // far are returned even if fewer than count, so the caller's own assertions report the
        // shortfall.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            lines = server.log().exists() ? Files.readAllLines(server.log().toPath(), StandardCharsets.UTF_8) : lines;
            if (lines.size() >= count) {
                break;
            }
            Thread.sleep(10);
        }
        // let the answer reach the screen
        for (int i = 0; i < 20; i++) {
            // Twenty more rounds, about 200 ms, run however the wait above ended.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return lines;
    }

    /** The first logged request whose line starts with prefix, once it is there. */
    protected String request(String prefix) throws Exception {
        // Each of up to 50 rounds calls requests(1), which itself sleeps and idles, so a line
        // logged late is still found; returns null if no line ever starts with prefix.
        for (int i = 0; i < 50; i++) {
            for (String line : requests(1)) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
        }
        return null;
    }

    /**
     * Collects every view under root, root included, whose id equals id and that is an instance of
     * type, depth-first in child order; passing View.NO_ID collects the views that have no id.
     */
    protected static <T extends View> List<T> find(View root, int id, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (root.getId() == id && type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), id, type));
            }
        }
        return out;
    }

    /** A finger's tap on target, sent down from container as a real touch travels (a view with no size is missed). */
    public static void tap(View container, View target) {
        // Starts at the target's centre and adds each view's left and top, less its parent's
        // scroll, up to container. E.g. a 100 by 40 target at left 20 and top 300, in a parent
        // scrolled by 100, gives x = 70 and y = 220. The target must lie inside container, or the
        // walk leaves the view tree and the cast fails.
        float x = target.getWidth() / 2f;
        float y = target.getHeight() / 2f;
        for (View v = target; v != container; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            x += v.getLeft() - parent.getScrollX();
            y += v.getTop() - parent.getScrollY();
        }
        // Down and up share one position and are 50 ms apart, well under the long-press timeout,
        // so they count as a tap.
        long now = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view whose text is text, or null. */
    protected static TextView shownText(View root, String text) {
        // Only shown views count, and isShown also requires every ancestor to be visible.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
