/* Stand-in for the video editor engine's generator registry (not served; the engine is not rebuilt): register only records that it ran. */
package com.zenvelor.audio;

public final class AudioGeneratorRegister {
    private static volatile boolean registered;

    private AudioGeneratorRegister() {
    }

    public static void register() {
        registered = true;
    }
}
