package com.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A web page that takes the lower part of the screen (windowHeight, a share of the screen's
 * height, 0.7 when missing) over the page below.
 */
public class HalfCommonHybridActivity extends CommonHybridActicity {

    private static final float DEFAULT_HEIGHT = 0.7f;

    public static Intent newIntent(Context context, String title, String url, String isTitleBarShow,
                                   String openWebCache, String isTitleCloseShow, String windowHeight) {
        return newIntent(context, title, url, isTitleBarShow, isTitleCloseShow, "false", openWebCache,
                windowHeight, HalfCommonHybridActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float share = DEFAULT_HEIGHT;
        try {
            share = Float.parseFloat(getIntent().getStringExtra("windowHeight"));
        } catch (NullPointerException | NumberFormatException e) {
            // keeps the default
        }
        if (share <= 0 || share > 1) {
            share = DEFAULT_HEIGHT;
        }
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) (getResources().getDisplayMetrics().heightPixels * share);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }
}
