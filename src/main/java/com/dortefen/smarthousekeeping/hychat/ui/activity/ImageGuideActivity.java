/*
 * Shows one guide drawable at a time in a full-screen ImageView built in code. The static starter
 * passes the first page as an int extra, and onCreate clamps it into PAGES. Each tap advances
 * mIndex until it runs past the end, and then the activity finishes.
 */
package com.dortefen.smarthousekeeping.hychat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortefen.smarthousekeeping.R;

/**
 * The picture guide of the 帮帮 assistant: one picture a page, starting at the given index; a tap
 * shows the next one and closes after the last.
 */
public class ImageGuideActivity extends AppCompatActivity {

    /**
     * Page order of the guide; the clamp and the tap handler both use its length, so adding a
     * drawable here adds a page.
     */
    private static final int[] PAGES = {R.drawable.image_guide_bangbang_1, R.drawable.image_guide_bangbang_2};
    private int mIndex;

    public static void startImageGuideActivity(Context context, int index) {
        Intent intent = new Intent(context, ImageGuideActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clamps the extra into 0..PAGES.length-1: 5 becomes 1, -3 becomes 0, and a missing extra
        // gives 0.
        mIndex = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), PAGES.length - 1));
        final ImageView picture = new ImageView(this);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        picture.setImageResource(PAGES[mIndex]);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pre-increment: on page 1 the index becomes 2, which equals the length, so the
                // activity finishes instead of indexing past the array.
                if (++mIndex < PAGES.length) {
                    picture.setImageResource(PAGES[mIndex]);
                } else {
                    finish();
                }
            }
        });
        setContentView(picture);
    }
}
