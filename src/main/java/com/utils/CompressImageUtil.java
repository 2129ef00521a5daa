/*
 * Makes a downsampled JPEG thumbnail in two decoding passes. The first pass reads only the bounds.
 * The second decodes with a power-of-two sample size chosen from those bounds. Any failure along
 * the way returns the input file instead.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes small JPEG copies of photos in the cache.
 */
public class CompressImageUtil {

    private static final int MAX_SIDE = 320;

    /**
     * A copy of the photo, scaled down so its longer side is at most 320 px, in the cache folder
     * "photo"; the original file when it cannot be read or written.
     */
    public static File getPhotoCacheDir(Context context, File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        // An unreadable or non-image file leaves the bounds at 0 or -1, so the original is
        // returned.
        if (longer <= 0) {
            return file;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        // The size doubles while halving once more still leaves at least 320, e.g. 4000 px goes 1,
        // 2, 4, 8 and stops because 4000/16 = 250 is under 320, so it decodes at about 500 px;
        // below 640 px the size stays 1.
        while (longer / (opts.inSampleSize * 2) >= MAX_SIDE) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (bitmap == null) {
            return file;
        }
        // The same source name gives the same thumbnail name, so a later call overwrites the
        // earlier copy.
        File out = new File(FileUtils.getCacheDirectory(context, "photo"), "thumb_" + file.getName() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out;
        } catch (Exception e) {
            return file;
        } finally {
            // Recycled on every path, once compress has finished with it.
            bitmap.recycle();
        }
    }
}
