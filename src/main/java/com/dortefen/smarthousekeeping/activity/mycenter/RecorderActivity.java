/*
 * Records a video of up to 15 seconds through the device's camera app into the app's external
 * files under record/. On success it writes a jpg thumbnail beside the video and opens
 * VideoConfirmActivity with both paths. A cancelled or empty recording is deleted. The activity
 * finishes after every outcome, and the file path is kept across recreation so the camera result
 * can still be handled.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Size;

import androidx.core.content.FileProvider;

import com.dortefen.smarthousekeeping.utils.FileUtils;
import com.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a short video for a shop dynamic with the phone's camera app, makes its thumbnail and
 * opens the preview (VideoConfirmActivity). Without a camera app, or when the recording is
 * cancelled, it closes.
 */
public class RecorderActivity extends Activity {
    private static final int REQUEST_RECORD = 1;
    private File mVideoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When recreated while the camera app was open, it restores the saved path and does not
        // start the camera again; the pending result still arrives in onActivityResult.
        if (savedInstanceState != null && savedInstanceState.getString("videoPath") != null) {
            mVideoFile = new File(savedInstanceState.getString("videoPath"));
            return;
        }
        File dir = new File(getExternalFilesDir(null), "record");
        dir.mkdirs();
        // The file is named by the current millisecond, so each attempt writes a new file instead
        // of overwriting an earlier one.
        mVideoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtils.showShortToast("没有可以录制视频的应用");
            finish();
            return;
        }
        // The authority is the package name plus ".fileprovider" and has to match the provider
        // declared for the app. The camera app can write to this URI only because of the grant
        // flag added below.
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mVideoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // EXTRA_DURATION_LIMIT is given in seconds, so recordings stop at 15 seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_RECORD);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mVideoFile != null) {
            outState.putString("videoPath", mVideoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A zero-length file counts as no recording even with RESULT_OK, so the preview never
        // receives an empty video.
        if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK && mVideoFile.length() > 0) {
            Intent confirm = new Intent(this, VideoConfirmActivity.class);
            confirm.putExtra("videoPath", mVideoFile.getAbsolutePath());
            confirm.putExtra("videoThumbPath", saveThumb());
            startActivity(confirm);
        } else {
            // Removes the unused or empty file left by a cancelled or failed capture.
            FileUtils.deleteFile(mVideoFile.getAbsolutePath());
        }
        // Runs on every path, so this screen is never left in the back stack behind the preview.
        finish();
    }

    /** The video's first frame as a jpg beside it; null when none can be read. */
    private String saveThumb() {
        // The thumbnail sits next to the video with the same base name; for example, video_123.mp4
        // gives video_123.jpg.
        File thumb = new File(mVideoFile.getParentFile(), mVideoFile.getName().replace(".mp4", ".jpg"));
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            // Requests a 480 by 480 frame, compressed as JPEG at quality 80. Any failure here,
            // including a null bitmap, is caught, null is returned, and the preview receives no
            // thumbnail path.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mVideoFile, new Size(480, 480), null);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return thumb.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
