/*
 * startImageGuideActivity passes a start index, onCreate clamps it and shows that picture, and
 * each tap on next moves one picture on until the last.
 */
package com.soldavik.saas.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.soldavik.saas.R;

/**
 * The picture guide of the SaaS home, shown over it once: closing it stores that it was seen
 * (preference "saas_show_guide_page"), so the home does not open it again.
 */
public class GuideActivity extends Activity {

    private static final String EXTRA_INDEX = "index";
    private static final String SP_NAME = "saas_show_guide_page";

    /** The guide pictures, in order; the index picks the first one shown. */
    private static final int[] PAGES = {R.drawable.saas_guide_page};

    private int mIndex;

    public static void startImageGuideActivity(Context context, int index) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saas_activity_guide);
        // Clamps the extra into the array: with one picture, index 5 becomes min(5, 0) = 0 and -2
        // becomes max(0, -2) = 0.
        mIndex = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_INDEX, 0), PAGES.length - 1));
        final ImageView picture = findViewById(R.id.iv_guide_picture);
        picture.setImageResource(PAGES[mIndex]);
        findViewById(R.id.tv_guide_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments first: with one picture, the first tap makes mIndex 1, which is not
                // below 1, so the guide finishes.
                if (++mIndex < PAGES.length) {
                    picture.setImageResource(PAGES[mIndex]);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void finish() {
        // Writes false under a key equal to the file name; overriding finish means the flag is
        // written on every call to finish.
        getSharedPreferences(SP_NAME, MODE_PRIVATE).edit().putBoolean(SP_NAME, false).apply();
        super.finish();
    }
}
