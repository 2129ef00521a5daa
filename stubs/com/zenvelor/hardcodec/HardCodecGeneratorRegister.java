/* Stand-in for the video editor engine's generator registry (not served; the engine is not rebuilt): register only records that it ran. */
package com.zenvelor.hardcodec;

public final class HardCodecGeneratorRegister {
    private static volatile boolean registered;

    private HardCodecGeneratorRegister() {
    }

    public static void register() {
        registered = true;
    }
}
