/*
 * A page with no layout of its own. It opens the system picker only on first creation, so a
 * recreated activity waits for the pending result instead of opening a second picker. The result
 * handler puts the earlier URLs from the intent ahead of the newly picked Uris, then trims from
 * the front to the limit. A cancel or a result without data returns RESULT_CANCELED with no extra.
 */
package com.view.picpick;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures with the system picker and hands them back, after the ones already chosen, as one
 * comma-separated string under "picList" (at most "max_number" pictures).
 */
public class PostPickActivity extends Activity {

    private static final String EXTRA_MAX_NUMBER = "max_number";
    private static final String EXTRA_IMAGE_URLS = "image_urls";
    private static final int REQUEST_PICK = 1;

    public static Intent newIntent(Context context, String imageUrls, int imageNum) {
        Intent intent = new Intent(context, PostPickActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, imageUrls);
        intent.putExtra(EXTRA_MAX_NUMBER, imageNum);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            // Multi-select is asked for only when more than one picture is allowed, and the picker
            // may return more than the limit; the trim below handles that.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_NUMBER, 1) > 1);
            startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int max = getIntent().getIntExtra(EXTRA_MAX_NUMBER, 1);
        List<String> pics = new ArrayList<>();
        String chosen = getIntent().getStringExtra(EXTRA_IMAGE_URLS);
        if (!TextUtils.isEmpty(chosen)) {
            // Empty pieces are skipped, so "a,,b," yields a and b.
            for (String url : chosen.split(",")) {
                if (!TextUtils.isEmpty(url)) {
                    pics.add(url);
                }
            }
        }
        ClipData clip = data.getClipData();
        // A multi-select result arrives as ClipData; a single pick comes only through getData.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                pics.add(clip.getItemAt(i).getUri().toString());
            }
        } else if (data.getData() != null) {
            pics.add(data.getData().toString());
        }
        // Removes from the front, so earlier choices go first: with max 3, chosen "a,b" plus picks
        // c and d gives b,c,d.
        while (pics.size() > max) {
            pics.remove(0);
        }
        // An empty list joins to a zero-length string, still returned with RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("picList", TextUtils.join(",", pics)));
        finish();
    }
}
