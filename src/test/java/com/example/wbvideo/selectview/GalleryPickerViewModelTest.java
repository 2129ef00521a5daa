/*
 * Checks GalleryPickerViewModel's rules for adding material: isCanAddMedia returns 0 when a clip
 * is accepted and a distinct code for each limit. Clips come from clip(), which builds a FileInfo
 * over an empty temporary file at 1080x1920, so each case changes one property at a time. The
 * second test checks that addItem, isHaveInfo and deleteItem match entries by file path.
 */
package com.example.wbvideo.selectview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.FileInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** The material picker's limits: count, clip length, codec, size, total length, resolution. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryPickerViewModelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FileInfo clip(String name, long duration) throws Exception {
        // The file exists but is empty, so its size is "0" unless a test overrides it; the name's
        // extension is what the codec check sees.
        File file = tmp.newFile(name);
        FileInfo info = new FileInfo();
        info.setFilePath(file.getAbsolutePath());
        info.setDuration(duration);
        info.setFileSize(String.valueOf(file.length()));
        info.setWidth(1080);
        info.setHeight(1920);
        return info;
    }

    @Test
    public void eachLimitIsReportedByItsCodeInOrder() throws Exception {
        GalleryPickerViewModel model = new GalleryPickerViewModel();
        // The length bounds shown here: 5000 ms is accepted, 900001 ms returns 1 and 399 ms
        // returns 2.
        assertEquals(0, model.isCanAddMedia(false, clip("ok.mp4", 5000), 0, "gallery"));
        assertEquals(1, model.isCanAddMedia(false, clip("long.mp4", 900001), 0, "gallery"));
        assertEquals(2, model.isCanAddMedia(false, clip("short.mp4", 399), 0, "gallery"));
        // The same valid length with an .avi name returns 4.
        assertEquals(4, model.isCanAddMedia(false, clip("clip.avi", 5000), 0, "gallery"));
        FileInfo huge = clip("huge.mp4", 5000);
        // 10737418240 bytes is 10 GiB and returns 5; with the first argument true, the same clip
        // is accepted.
        huge.setFileSize("10737418240");
        assertEquals(5, model.isCanAddMedia(false, huge, 0, "gallery"));
        assertEquals(0, model.isCanAddMedia(true, huge, 0, "gallery"));
        // 900000 ms passes the per-clip check, but adding it to 8200000 ms already selected
        // (9100000 in all) returns 6 and also sets isAllDurationTooLarge.
        assertEquals(6, model.isCanAddMedia(false, clip("tail.mp4", 900000), 8200000, "gallery"));
        assertTrue(model.isAllDurationTooLarge());
        FileInfo wide = clip("wide.mp4", 5000);
        wide.setWidth(3840);
        // A width of 3840 against the usual 1080 returns 7.
        assertEquals(7, model.isCanAddMedia(false, wide, 0, "gallery"));

        for (int i = 0; i < 10; i++) {
            model.addItem(clip("c" + i + ".mp4", 1000), "gallery");
        }
        // The eleventh clip is also 900001 ms long, which on its own returns 1; getting 3 shows
        // that the count check comes before the length check.
        assertEquals(3, model.isCanAddMedia(false, clip("eleventh.mp4", 900001), 0, "gallery"));
    }

    @Test
    public void selectionIsMatchedByPath() throws Exception {
        GalleryPickerViewModel model = new GalleryPickerViewModel();
        FileInfo first = clip("a.mp4", 1000);
        model.addItem(first, "gallery");
        FileInfo samePath = new FileInfo();
        // Only the path is set, so a match must come from the path and not from the object or its
        // other fields.
        samePath.setFilePath(first.getFilePath());
        assertTrue(model.isHaveInfo(samePath));
        assertTrue(model.deleteItem(samePath, "gallery"));
        assertFalse(model.isHaveInfo(first));
        // The second delete finds nothing and returns false.
        assertFalse(model.deleteItem(samePath, "gallery"));
    }
}
