/*
 * Writes manifest files where ManifestFileManager looks for them, then reads them through its
 * Observable API, blocking on the first value. The test shows that the first read is cached: it
 * survives deletion of the file until clearOldCache drops it. Unreadable JSON, a missing file and
 * a null bundle id each yield null.
 */
package com.dortefen.rn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.dortefen.rn.strategy.Manifest;
import com.dortefen.rn.strategy.ManifestFileManager;
import com.dortefen.wbrn.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ManifestFileManagerTest {

    /**
     * Creates missing parent directories first, because the manager's manifest path may point into
     * a directory that does not exist yet.
     */
    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write(text);
        }
    }

    /** A bundle's manifest is read once and then served from the cache; bad JSON or no file gives null. */
    @Test
    public void manifestIsParsedCachedAndRejectedWhenBroken() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // App is built on the test application before any manifest path is asked for, as in the
        // other tests that use these managers.
        new App(app);
        File good = ManifestFileManager.INSTANCE.getManifestFilePath("b1");
        write(good, "{\"version\":\"3\"}");
        write(ManifestFileManager.INSTANCE.getManifestFilePath("b2"), "not json");

        Manifest first = ManifestFileManager.INSTANCE.getManifest("b1").toBlocking().first();
        assertNotNull(first);
        // Deleting the file before the second read is what proves the cache: a fresh parse would
        // find no file and yield null.
        good.delete();
        assertSame(first, ManifestFileManager.INSTANCE.getManifest("b1").toBlocking().first());

        // With the cache entry gone and the file deleted, the next read of b1 has nothing left to
        // parse.
        ManifestFileManager.INSTANCE.clearOldCache("b1");
        assertNull(ManifestFileManager.INSTANCE.getManifest("b1").toBlocking().first());
        assertNull(ManifestFileManager.INSTANCE.getManifest("b2").toBlocking().first());
        assertNull(ManifestFileManager.INSTANCE.getManifest(null).toBlocking().first());
    }
}
