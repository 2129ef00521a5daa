/*
 * An activity with no content that finishes in its first callback.
 */
package com.dortefen.wbpush.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity the Getui service starts to keep the process up; it closes at once.
 */
public class WPushGActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, which Activity requires to run first.
        finish();
    }
}
