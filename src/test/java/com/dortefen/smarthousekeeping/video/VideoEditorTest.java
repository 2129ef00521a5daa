/*
 * Runs the whole path from picking to composing. Two pictures are served by
 * GalleryPickerActivityTest's fake MediaStore and picked in the picker, whose next button opens
 * the editor. The editor loads a thumbnail per picture, a filter is chosen, and the editor's next
 * button starts the publish page with a ComPubMessage holding the edit as JSON and an output path.
 * The publish page composes into that path, and a MixVideoSuccessEvent on EventBus closes the
 * editor. Each step waits on the main looper because loads and composition finish asynchronously.
 */
package com.dortefen.smarthousekeeping.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortefen.smarthousekeeping.video.ui.activity.VideoPublishActivity;
import com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.ContextManager;
import com.dortefen.wbvideoandroidapp.commonbussiness.complete_publish.bean.ComPubMessage;
import com.dortefen.wbvideoandroidapp.commonbussiness.event.MixVideoSuccessEvent;
import com.dortefen.wbvideoandroidapp.editor.R;
import com.dortefen.wbvideoandroidapp.editor.WBEditorVideoActivityEx;
import com.example.wbvideo.selectview.GalleryPickerActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The picked material opens the editor through its route; the edit with its filter goes on to be composed and published. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoEditorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /** The phone's pictures; no videos. */
    private static final List<String> PHOTOS = GalleryPickerActivityTest.PHOTOS;

    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idling and 10 ms sleeps, about five seconds; then the assert fails
        // the test if the condition still does not hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void layout(View view) {
        // The fixed 1080x1920 exact size binds the rows that findViewHolderForAdapterPosition
        // needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void tap(RecyclerView list, int position, int viewId) {
        layout(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedMaterialIsEditedWithAFilterAndHandedToPublishing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This repeats GalleryPickerActivityTest.setUp, because another class's @Before does not
        // run for this test. The provider must be registered before the picker queries.
        ContextManager.getInstance().init(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(GalleryPickerActivityTest.Media.class, MediaStore.AUTHORITY);
        ARouter.init(app);
        PHOTOS.clear();
        // No clips, so the video query returns no rows.
        GalleryPickerActivityTest.VIDEOS.clear();
        for (int i = 0; i < 2; i++) {
            File photo = tmp.newFile("p" + i + ".jpg");
            // Three bytes in each picture, so the files are not empty; the composed output is
            // later expected at this same size.
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            PHOTOS.add(photo.getAbsolutePath());
        }

        GalleryPickerActivity picker = Robolectric.buildActivity(GalleryPickerActivity.class).setup().get();
        RecyclerView grid = picker.findViewById(com.example.wbvideo.R.id.photo_selector_recycler_view);
        // Three cells: the camera entry at 0 and the two pictures.
        waitUntil(() -> grid != null && grid.getAdapter().getItemCount() == 3);
        // Picks are made in grid order, and the edit JSON is expected to list picture 0 first.
        tap(grid, 1, com.example.wbvideo.R.id.iv_thumb);
        tap(grid, 2, com.example.wbvideo.R.id.iv_thumb);
        RecyclerView picked = picker.findViewById(com.example.wbvideo.R.id.rv_select_photos_ac);
        waitUntil(() -> picked.getAdapter().getItemCount() == 2);
        // With two picks, the next button opens the editor.
        picker.findViewById(com.example.wbvideo.R.id.gallery_mv).performClick();

        // The route's start is recorded on the application's shadow, so the intent is taken from
        // there and not from the picker's.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(WBEditorVideoActivityEx.class.getName(), open.getComponent().getClassName());
        WBEditorVideoActivityEx editor = Robolectric.buildActivity(WBEditorVideoActivityEx.class, open).setup().get();
        LinearLayout thumbs = editor.findViewById(R.id.editor_thumbs_layout);
        // One thumbnail view per picked picture.
        assertEquals(2, thumbs.getChildCount());
        // Thumbnails arrive asynchronously, so the test waits for both drawables.
        waitUntil(() -> ((ImageView) thumbs.getChildAt(0)).getDrawable() != null
                && ((ImageView) thumbs.getChildAt(1)).getDrawable() != null);

        // Opens the filter panel in the overlay container; it is laid out below so its list binds
        // rows.
        editor.findViewById(R.id.editor_filter).performClick();
        View panel = editor.findViewById(R.id.editor_overlayer_container);
        layout(panel);
        // Position 0 is the filter expected below as 白皙; tapping the row itself applies it.
        tap(panel.findViewById(R.id.preview_people_list), 0, 0);
        editor.findViewById(R.id.editor_next).performClick();

        // The publish intent is taken from the editor's shadow, unlike the editor's own start.
        Intent publish = shadowOf(editor).getNextStartedActivity();
        assertEquals(VideoPublishActivity.class.getName(), publish.getComponent().getClassName());
        ComPubMessage message = publish.getParcelableExtra("ComPubMessage");
        assertNotNull(message);
        // The edit is a JSON string: the resource list holds the pictures, and
        // actions.video_actions holds the filter as a Lut3DAction.
        JSONObject edit = new JSONObject(message.getEditJson());
        assertEquals(PHOTOS.get(0), edit.getJSONObject("resource").getJSONArray("image").getJSONObject(0).getString("path"));
        JSONObject filter = edit.getJSONObject("actions").getJSONArray("video_actions").getJSONObject(0);
        assertEquals("Lut3DAction", filter.getString("name"));
        assertEquals("白皙", filter.getString("filter_name"));
        // getString gives the text form of a value whether it is stored as a number or a string,
        // so both checks compare text.
        assertEquals("0.8", filter.getString("lut_strength"));
        assertEquals("6000", filter.getJSONObject("timeline").getString("length"));

        // The publish page composes the edit through the engine; starting a new video closes the editor.
        Robolectric.buildActivity(VideoPublishActivity.class, publish).setup();
        // A missing file has length 0, so the wait ends only once the output exists with 3 bytes.
        waitUntil(() -> new File(message.getOutputPath()).length() == 3);
        // Posting the success event is what closes the editor.
        EventBus.getDefault().post(new MixVideoSuccessEvent(true, true));
        assertTrue(editor.isFinishing());
    }
}
