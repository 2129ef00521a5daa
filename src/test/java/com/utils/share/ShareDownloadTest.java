/*
 * Checks downloadMultipleFilesToUri when called from Java. A MockWebServer serves one file and
 * answers 404 for another, and the suspend function runs inside runBlocking by passing the
 * lambda's continuation through. The result has one entry per URL in input order: a content URI
 * for the download that worked and null for the one that failed. The bytes are saved under a
 * folder named after the download source.
 */
package com.utils.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.utils.share.ext.DownloadSource;
import com.utils.share.ext.ShareExtKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareDownloadTest {

    /** Douyin and Kwai get shared assets as content URIs of the app's file provider. */
    @Test
    @SuppressWarnings("unchecked")
    public void assetsAreDownloadedAndHandedOutAsProviderUris() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (MockWebServer server = new MockWebServer()) {
            // Only paths ending in pic.jpg get a body, IMG1; every other path gets a 404.
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return request.getPath().endsWith("pic.jpg") ? new MockResponse().setBody("IMG1") : new MockResponse().setResponseCode(404);
                }
            });
            String ok = server.url("/a/pic.jpg").toString();
            String missing = server.url("/a/gone.jpg").toString();

            // The cast is unchecked because runBlocking returns Object to Java.
            List<Uri> uris = (List<Uri>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> ShareExtKt.downloadMultipleFilesToUri(context, Arrays.asList(ok, missing), DownloadSource.KWAI, cont));

            Uri uri = uris.get(0);
            assertEquals("content", uri.getScheme());
            // The authority is the app's file provider, and the path ends in the file name taken
            // from the URL.
            assertEquals("com.dortefen.smarthousekeeping.fileprovider", uri.getAuthority());
            assertTrue(uri.getPath().endsWith("/pic.jpg"));
            // KWAI downloads are saved in share_kwai under the app's files folder.
            File file = new File(context.getFilesDir(), "share_kwai/pic.jpg");
            assertEquals("IMG1", new String(Files.readAllBytes(file.toPath())));
            // A failed download gives no URI: the share proxies stop on it instead of sharing "null".
            assertNull(uris.get(1));
        }
    }
}
