/* Stand-in for the video editor engine's generator registry (not served; the engine is not rebuilt): register only records that it ran. */
package com.zenvelor.codec;

public final class FFMpegCodecGeneratorRegister {
    private static volatile boolean registered;

    private FFMpegCodecGeneratorRegister() {
    }

    public static void register() {
        registered = true;
    }
}
