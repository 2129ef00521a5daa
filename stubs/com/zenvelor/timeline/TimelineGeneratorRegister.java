/* Stand-in for the video editor engine's generator registry (not served; the engine is not rebuilt): register only records that it ran. */
package com.zenvelor.timeline;

public final class TimelineGeneratorRegister {
    private static volatile boolean registered;

    private TimelineGeneratorRegister() {
    }

    public static void register() {
        registered = true;
    }
}
