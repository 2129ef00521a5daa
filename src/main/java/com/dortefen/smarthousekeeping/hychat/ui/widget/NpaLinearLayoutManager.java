/*
 * Turns off the predictive item animations of LinearLayoutManager, so item changes are laid out
 * without them; in every other way it behaves like its parent.
 */
package com.dortefen.smarthousekeeping.hychat.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A linear layout manager without predictive item animations, so lists replaced at once do not throw. */
public class NpaLinearLayoutManager extends LinearLayoutManager {
    public NpaLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
