/*
 * Applies one of two fixed styles to a TitleBar. Both public methods pass their colours and the
 * back icon to a shared helper, which turns on immersive mode and wires the left button to finish
 * the given activity.
 */
package com.view.commonview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.dortefen.smarthousekeeping.R;

/**
 * Gives a {@link TitleBar} the screens' common look: white, black title, back icon that finishes
 * the activity.
 */
public class CommonTitleBarBuilder {

    public static void makeCommonTitleBar(TitleBar titleBar, final Activity activity) {
        make(titleBar, activity, Color.WHITE, Color.BLACK, R.mipmap.title_back, Color.parseColor("#DFE0E1"));
    }

    /** The video pages' variant: dark bar, white title. */
    public static void makeVideoTitleBar(TitleBar titleBar, final Activity activity) {
        make(titleBar, activity, Color.BLACK, Color.WHITE, R.mipmap.title_back, Color.BLACK);
    }

    private static void make(TitleBar titleBar, final Activity activity, int background, int titleColor,
                             int backIcon, int dividerColor) {
        // A null bar is ignored, so screens whose layout has no title bar can still call these
        // methods.
        if (titleBar == null) {
            return;
        }
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(background);
        titleBar.setLeftImageResource(backIcon);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the back icon closes the activity captured by the listener.
                activity.finish();
            }
        });
        titleBar.setTitleColor(titleColor);
        titleBar.setDividerColor(dividerColor);
    }
}
