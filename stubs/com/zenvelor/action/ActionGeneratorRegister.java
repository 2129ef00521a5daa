/* Stand-in for the video editor engine's generator registry (not served; the engine is not rebuilt): register only records that it ran. */
package com.zenvelor.action;

public final class ActionGeneratorRegister {
    private static volatile boolean registered;

    private ActionGeneratorRegister() {
    }

    public static void register() {
        registered = true;
    }
}
