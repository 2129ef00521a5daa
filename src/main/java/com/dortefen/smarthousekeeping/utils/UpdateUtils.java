/*
 * One shared instance builds a fresh AlertDialog on each call, and nothing is kept between calls.
 */
package com.dortefen.smarthousekeeping.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Shows the update prompt: the title, one line per change, and a button that opens the download
 * URL. A compulsory update ("1") can't be put off or cancelled.
 */
public class UpdateUtils {
    private static final UpdateUtils INSTANCE = new UpdateUtils();

    public static UpdateUtils getInstance() {
        return INSTANCE;
    }

    public void showUpdateDialog(final Activity activity, final String appUrl, String mustUpdate, String title,
                                 ArrayList<String> updateInfos) {
        // A finishing activity can no longer show a window, so the prompt is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Any value other than "1", null included, counts as an optional update.
        boolean must = "1".equals(mustUpdate);
        // A null change list gives an empty message; for example, ["a","b"] becomes two lines.
        String message = updateInfos == null ? "" : TextUtils.join("\n", updateInfos);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(!must)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    // A null or empty URL leaves the button with nothing to open.
                    if (!TextUtils.isEmpty(appUrl)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                });
        // Only the optional prompt gets a second button; a compulsory one offers just the update
        // button and ignores back presses and outside taps.
        if (!must) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
