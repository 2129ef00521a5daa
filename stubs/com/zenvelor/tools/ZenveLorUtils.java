/* Stand-in for the video editor engine's media helpers (not served; the engine is not rebuilt): frames come from the platform's MediaMetadataRetriever. */
package com.zenvelor.tools;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;

public final class ZenveLorUtils {

    private ZenveLorUtils() {
    }

    /** The frame at timeMs scaled to width x height and turned by degree; null when none can be read. */
    public static Bitmap getFrameAtTime(String url, long timeMs, int width, int height, int degree) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);
            Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                return null;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(frame, Math.max(1, width), Math.max(1, height), true);
            if (degree == 0) {
                return scaled;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            return Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), matrix, true);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
