/*
 * Drives the media picker against a fake MediaStore. The Media provider is registered under
 * MediaStore's authority and answers every query from the static PHOTOS and VIDEOS lists, which
 * setUp refills before each test. The tests then tap grid cells, wait for the picker's
 * asynchronous loads by idling the main looper, and check the picked strip, its order badges, the
 * limit toast and the full-screen viewer. The lists are static because Robolectric constructs the
 * provider itself. VideoEditorTest fills the same lists, so each test must clear them first.
 */
package com.dortefen.smarthousekeeping.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.media.MediaMetadataRetriever;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.ContextManager;
import com.example.wbvideo.R;
import com.example.wbvideo.selectview.CheckImageActivity;
import com.example.wbvideo.selectview.GalleryPickerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Picking material for a video: the phone's pictures from MediaStore, picked within the limit, looked at full screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryPickerActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Paths served as images, one row each; VideoEditorTest uses the same list.
     */
    static final List<String> PHOTOS = new ArrayList<>();
    /**
     * Each entry is {path, duration in ms}; the picture test leaves it empty.
     */
    static final List<Object[]> VIDEOS = new ArrayList<>();

    /** The phone's MediaStore: the pictures in PHOTOS, 720x1280 each, and the clips in VIDEOS (path, ms). */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection as its columns, and MatrixCursor rejects a
            // row whose length differs. The picker's image query must therefore ask for four
            // columns and its video query for five, in the order the values are given here.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any other uri, including the video one, gets the clip rows.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (String path : PHOTOS) {
                    cursor.addRow(new Object[]{path, 100L, 720, 1280});
                }
            } else {
                for (Object[] video : VIDEOS) {
                    // Only the path and the duration differ per clip; the middle values are the
                    // same as for pictures.
                    cursor.addRow(new Object[]{video[0], 100L, 720, 1280, video[1]});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextManager.getInstance().init(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers this provider for the authority, so the picker's resolver queries land in
        // query() above.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ARouter.init(app);
        PHOTOS.clear();
        VIDEOS.clear();
        // Eleven pictures, one more than the pick limit of ten, so the grid holds 12 cells with
        // the camera entry at 0. The files are empty; only their paths are served.
        for (int i = 0; i < 11; i++) {
            PHOTOS.add(tmp.newFile("p" + i + ".jpg").getAbsolutePath());
        }
    }

    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idling the main looper and sleeping 10 ms, about five seconds,
        // which gives background loads time to post their results. The final assert fails the test
        // instead of letting it hang when the condition never holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void layout(View view) {
        // An exact height of 8000 px lets every cell of the 12-item grid be bound, because
        // findViewHolderForAdapterPosition returns null for a position with no bound holder.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 8000);
    }

    /** Taps the picture at grid position (0 is the camera entry). */
    private static void tapPhoto(RecyclerView grid, int position) {
        layout(grid);
        // Laying out first binds holders for cells that changed since the last pass; idling
        // afterwards runs what the click posted.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_thumb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picturesArePickedUpToTheLimitAndShownFullScreen() throws Exception {
        GalleryPickerActivity activity = Robolectric.buildActivity(GalleryPickerActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.photo_selector_recycler_view);
        // 12 is eleven pictures plus the camera cell, so the wait also confirms the load has
        // finished.
        waitUntil(() -> grid != null && grid.getAdapter().getItemCount() == 12);

        tapPhoto(grid, 1);
        RecyclerView picked = activity.findViewById(R.id.rv_select_photos_ac);
        waitUntil(() -> picked.getAdapter().getItemCount() == 1);
        // Once something is picked, the hint switches to the drag-to-reorder text and the next
        // button is enabled.
        assertEquals("长按拖拽可调整顺序", ((TextView) activity.findViewById(R.id.tv_pick_select)).getText().toString());
        assertTrue(activity.findViewById(R.id.gallery_mv).isEnabled());
        layout(grid);
        // The badge on a picked cell shows its pick order, starting at 1.
        assertEquals("1", ((TextView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selected_circle))
                .getText().toString());

        // Positions 2 to 10 bring the picks to ten, exactly the limit.
        for (int i = 2; i <= 10; i++) {
            tapPhoto(grid, i);
        }
        waitUntil(() -> picked.getAdapter().getItemCount() == 10);
        // The eleventh pick is refused with the limit toast and the strip stays at ten.
        tapPhoto(grid, 11);
        assertEquals("最多只能选10段素材哦(*^__^*)", ShadowToast.getTextOfLatestToast());
        assertEquals(10, picked.getAdapter().getItemCount());

        layout(picked);
        // Tapping a picked thumbnail opens the full-screen viewer; it does not remove the pick.
        picked.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_selected_thumb).performClick();
        Intent look = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckImageActivity.class.getName(), look.getComponent().getClassName());
        // The viewer is built from the started intent itself, so it sees the extras the picker
        // set.
        CheckImageActivity checkImage = Robolectric.buildActivity(CheckImageActivity.class, look).setup().get();
        assertTrue(checkImage.findViewById(R.id.full_lay).getBackground() != null);
        // A tap on the full image closes the viewer.
        checkImage.findViewById(R.id.full_image).performClick();
        assertTrue(checkImage.isFinishing());

        // Deleting a pick frees a slot, so picture 11, refused before, is now accepted.
        picked.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_selected_delete).performClick();
        waitUntil(() -> picked.getAdapter().getItemCount() == 9);
        tapPhoto(grid, 11);
        waitUntil(() -> picked.getAdapter().getItemCount() == 10);
    }

    /** The thumbnails of a media grid in their order (the first is the camera entry). */
    private static List<View> thumbs(RecyclerView grid) {
        // Only laid-out children are visited, hence the layout first; children without a thumbnail
        // view are skipped.
        layout(grid);
        List<View> thumbs = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View thumb = grid.getChildAt(i).findViewById(R.id.iv_thumb);
            if (thumb != null) {
                thumbs.add(thumb);
            }
        }
        return thumbs;
    }

    @Test
    public void tooShortClipIsRefusedAndAClipIsPickedWithItsLength() throws Exception {
        // Both clips are empty files; the provider rows give their lengths as 300 ms and 5000 ms.
        String shortClip = tmp.newFile("short.mp4").getAbsolutePath();
        String clip = tmp.newFile("shop.mp4").getAbsolutePath();
        VIDEOS.add(new Object[]{shortClip, 300L});
        VIDEOS.add(new Object[]{clip, 5000L});
        // The retriever returns these values only for the longer clip's path; the short clip has
        // no metadata registered.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "5200");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1080");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1920");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        GalleryPickerActivity activity = Robolectric.buildActivity(GalleryPickerActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.media_selector_recycler_view);
        // Three thumbnails: the camera entry and one per clip. The test expects the short clip at
        // 1 and the longer one at 2.
        waitUntil(() -> grid != null && thumbs(grid).size() == 3);

        thumbs(grid).get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The 300 ms clip is refused with this toast; the strip later holds only the second clip,
        // so the short clip was not added.
        assertEquals("选择视频不得低于0.2秒", ShadowToast.getTextOfLatestToast());

        thumbs(grid).get(2).performClick();
        RecyclerView picked = activity.findViewById(R.id.rv_select_photos_ac);
        waitUntil(() -> picked.getAdapter().getItemCount() == 1);
        layout(grid);
        // The label shows whole seconds: 5000 ms from the provider and 5200 ms from the retriever
        // both give 00:05.
        waitUntil(() -> "00:05".equals(((TextView) ((View) thumbs(grid).get(2).getParent())
                .findViewById(R.id.tv_duration)).getText().toString()));
        // The badge marks the clip as the first and only pick.
        waitUntil(() -> "1".equals(((TextView) ((View) thumbs(grid).get(2).getParent())
                .findViewById(R.id.selected_circle)).getText().toString()));
    }
}
