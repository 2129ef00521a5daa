/* Stand-in for the video editor engine's media checks (not served; the engine is not rebuilt): it accepts the containers the engine decodes by their file name and reports no keyframe interval. */
package com.zenvelor.editor;

import java.io.File;
import java.util.Locale;

public final class EditorUtils {

    private EditorUtils() {
    }

    /** True for an existing mp4, 3gp or mov file. */
    public static boolean isSupportCodec(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        String name = path.toLowerCase(Locale.US);
        return name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mov");
    }

    /** Keyframe interval in microseconds; 0, as no stream is parsed here. */
    public static long getVideokeyInterval(String path) {
        return 0;
    }
}
