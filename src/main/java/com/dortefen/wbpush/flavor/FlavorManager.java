/*
 * Eager singleton that builds one PushFlavor when the class loads and hands that same instance to
 * every caller of getPushFlavor.
 */
package com.dortefen.wbpush.flavor;

import com.dortefen.wbpush.PushFlavor;

public final class FlavorManager {
    private static final FlavorManager INSTANCE = new FlavorManager();
    private final IPushFlavor pushFlavor = new PushFlavor();

    public static FlavorManager getInstance() {
        return INSTANCE;
    }

    public IPushFlavor getPushFlavor() {
        return pushFlavor;
    }
}
