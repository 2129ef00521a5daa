/*
 * Computed once at class load from the system display; a screen 1080 px wide at density 3 gives
 * 1080 − 210 = 870.
 */
package com.example.wbvideo.utils;

import android.content.res.Resources;

/**
 * Sizes of the trimmer's frame strip: the screen width less 35dp each side.
 */
public class TrimVideoUtil {
    public static final int VIDEO_FRAMES_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels
            - (int) (70 * Resources.getSystem().getDisplayMetrics().density);
}
