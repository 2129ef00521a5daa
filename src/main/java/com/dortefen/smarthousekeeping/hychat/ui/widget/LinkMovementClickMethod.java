/*
 * Hands out one shared instance, made on the first call, for TextViews whose clickable spans must
 * react to taps; it adds no behaviour to LinkMovementMethod.
 */
package com.dortefen.smarthousekeeping.hychat.ui.widget;

import android.text.method.LinkMovementMethod;

/** Lets the clickable spans of a tip be tapped. */
public class LinkMovementClickMethod extends LinkMovementMethod {
    private static LinkMovementClickMethod sInstance;

    public static LinkMovementClickMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkMovementClickMethod();
        }
        return sInstance;
    }
}
