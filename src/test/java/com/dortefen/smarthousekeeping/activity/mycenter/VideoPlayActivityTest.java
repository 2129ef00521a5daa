/*
 * Plays a remote URL twice through VideoPlayActivity against a local MockWebServer holding one
 * three-byte response. The first run must download the bytes into the cache file named by
 * VideoPlayModel.hashKeyForDisk and point the VideoView at it. The second must find that file and
 * play it without a second request.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** Full-screen play of a remote video: downloaded once into the video cache, then played from there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayActivityTest {

    /**
     * Waits for the progress indicator to hide, for at most 300 rounds. Each round runs pending
     * main-looper work and sleeps 10 ms so work off the main thread can advance. If the indicator
     * never hides, the loop gives up after about three seconds of sleeping and returns the
     * activity anyway, leaving the assertions to fail.
     */
    private VideoPlayActivity play(String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("videoPath", url);
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        VideoPlayActivity activity = controller.get();
        View progress = activity.findViewById(R.id.pb_circle_progress);
        for (int i = 0; i < 300 && progress.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    @Test
    public void remoteVideoIsDownloadedOnceAndPlayedFromTheCache() throws Exception {
        MockWebServer remote = new MockWebServer();
        remote.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{9, 8, 7})));
        remote.start();
        String url = remote.url("/v/1.mp4").toString();

        VideoPlayActivity first = play(url);
        // The expected file is built the way the screen names it: the cache location from
        // FileUtils for the hashed key of the URL.
        File cached = FileUtils.getDiskCacheVideoPath(first, new com.dortefen.smarthousekeeping.model.mycenter.VideoPlayModel(first).hashKeyForDisk(url));
        assertEquals(3, cached.length());
        assertEquals(cached.getAbsolutePath(), shadowOf((VideoView) first.findViewById(R.id.vv_video)).getVideoPath());

        VideoPlayActivity second = play(url);
        assertEquals(cached.getAbsolutePath(), shadowOf((VideoView) second.findViewById(R.id.vv_video)).getVideoPath());
        // A single request in total shows the second play used the cached file.
        assertEquals(1, remote.getRequestCount());
        remote.shutdown();
    }
}
