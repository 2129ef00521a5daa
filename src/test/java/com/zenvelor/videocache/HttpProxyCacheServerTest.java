/*
 * Runs HttpProxyCacheServer against a MockWebServer that serves one fixed 200,000-byte body,
 * fetching through the proxy URL with OkHttp and comparing bytes. The tests cover caching a tail
 * range and then the whole file, and serving a range from cache once the remote is down. They also
 * cover passing bytes through with no cache folder, and refusing when nothing is cached and the
 * network checker says no. tearDown shuts both servers after each test.
 */
package com.zenvelor.videocache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The loopback proxy the player reads videos through: remote bytes, cached bytes, failures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpProxyCacheServerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final byte[] video = new byte[200_000];
    private final MockWebServer remote = new MockWebServer();
    private final OkHttpClient client = new OkHttpClient();
    private HttpProxyCacheServer proxy;

    @Before
    public void setUp() throws IOException {
        // A fixed seed gives the same bytes on every run; the dispatcher and the assertions read
        // this one array.
        new Random(7).nextBytes(video);
        remote.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String range = request.getHeader("Range");
                // Only open-ended ranges are understood, because every non-digit is dropped. For
                // example, bytes=100000- becomes 100000 and the body is the last 100,000 bytes.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                Buffer body = new Buffer().write(Arrays.copyOfRange(video, from, video.length));
                // No Content-Range is set here, so the one asserted later is built by the proxy.
                return new MockResponse().setResponseCode(range == null ? 200 : 206)
                        .setHeader("Content-Type", "video/mp4").setBody(body);
            }
        });
        remote.start();
    }

    @After
    public void tearDown() throws IOException {
        // proxy stays null if a test fails before creating it.
        if (proxy != null) {
            proxy.shutdown();
        }
        remote.shutdown();
    }

    private Response get(String url, String range) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (range != null) {
            builder.header("Range", range);
        }
        return client.newCall(builder.build()).execute();
    }

    @Test
    public void remoteRangesAreCachedMergedAndThenServedWithoutTheNetwork() throws Exception {
        File dir = tmp.newFolder("cache");
        proxy = new HttpProxyCacheServer(dir);
        String url = remote.url("/v/a.mp4").toString();
        try (Response response = get(proxy.getProxyUrl(url), "bytes=100000-")) {
            assertEquals(206, response.code());
            assertArrayEquals(Arrays.copyOfRange(video, 100000, video.length), response.body().bytes());
        }
        // The tail is already cached, so a full 200 answer needs the proxy to fetch the head and
        // join it to the cached part.
        try (Response response = get(proxy.getProxyUrl(url), null)) {
            assertEquals(200, response.code());
            assertEquals("video/mp4", response.header("Content-Type"));
            assertArrayEquals(video, response.body().bytes());
        }

        // With the remote gone, any network fetch would fail, so a good answer proves it came from
        // the cache. The range 150000 to 199999 is the last 50,000 of the 200,000 bytes.
        remote.shutdown();
        try (Response response = get(proxy.getProxyUrl(url), "bytes=150000-")) {
            assertEquals(206, response.code());
            assertEquals("bytes 150000-199999/200000", response.header("Content-Range"));
            assertArrayEquals(Arrays.copyOfRange(video, 150000, video.length), response.body().bytes());
        }
        assertTrue(new File(dir, HttpProxyCacheServer.key(url)).isFile());
    }

    @Test
    public void withoutCacheFolderBytesPassThrough() throws Exception {
        proxy = new HttpProxyCacheServer(null);
        String url = remote.url("/v/c.mp4").toString();
        try (Response response = get(proxy.getProxyUrl(url), null)) {
            assertEquals(200, response.code());
            assertArrayEquals(video, response.body().bytes());
        }
    }

    @Test
    public void noCacheAndNoNetworkAnswersNothing() throws Exception {
        proxy = new HttpProxyCacheServer(tmp.newFolder("cache"));
        // The checker reports no network and the folder is empty, so the proxy must not contact
        // the remote. The client is expected to fail with an IOException, and the request count
        // stays 0.
        proxy.setNetworkChecker(() -> false);
        try (Response response = get(proxy.getProxyUrl(remote.url("/v/d.mp4").toString()), null)) {
            // AssertionError is not an IOException, so any answer escapes the catch and fails the
            // test.
            throw new AssertionError("answered " + response.code());
        } catch (IOException expected) {
            assertEquals(0, remote.getRequestCount());
        }
    }
}
