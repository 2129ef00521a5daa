/* Stand-in for the video editor engine's codec manager (not served; the engine is not rebuilt): it keeps the chosen codec type. */
package com.zenvelor.editor;

public final class EditorCodecManager {
    public enum CodecType { MEDIACODEC, HARDCODEC, FFMPEG }

    private static volatile boolean registered;
    private static volatile CodecType currentCodecType = CodecType.MEDIACODEC;

    private EditorCodecManager() {
    }

    public static void register() {
        registered = true;
    }

    public static void setCurrentCodecType(CodecType type) {
        currentCodecType = type;
    }
}
