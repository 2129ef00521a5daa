/* Stand-in for the video editor engine's generator registry (not served; the engine is not rebuilt): register only records that it ran. */
package com.zenvelor.mediacodec;

public final class MediaCodecGeneratorRegister {
    private static volatile boolean registered;

    private MediaCodecGeneratorRegister() {
    }

    public static void register() {
        registered = true;
    }
}
