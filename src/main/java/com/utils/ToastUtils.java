/*
 * Builds and shows toasts. showToast and showShortToast use the application context from
 * LibraryDistribute, so they work after the calling screen has gone. makeImgAndTextToast uses the
 * caller's context and leaves showing to the caller.
 */
package com.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.distribute.LibraryDistribute;

/**
 * Toasts shown through the application context, so callers need no context of their own.
 */
public class ToastUtils {

    private static Context appContext() {
        // The application context outlives any activity, so a toast posted while a screen closes
        // does not hold that screen.
        return LibraryDistribute.getDistribute().getApplication();
    }

    public static void showToast(String msg) {
        // LENGTH_LONG here, LENGTH_SHORT in showShortToast; that is the only difference between
        // the two methods.
        Toast.makeText(appContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(String msg) {
        Toast.makeText(appContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** A toast with an icon above the text, centred; the caller shows it. */
    public static Toast makeImgAndTextToast(Context context, String text, int imgResId, int duration) {
        // A Toast made with its constructor has no view until setView, so the layout must be
        // attached before show is called.
        Toast toast = new Toast(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Vertical order follows addView order: the image first, then the text below it.
        layout.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        image.setImageResource(imgResId);
        TextView textView = new TextView(context);
        textView.setText(text);
        layout.addView(image);
        layout.addView(textView);
        toast.setView(layout);
        // Zero offsets put the toast in the exact centre of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        return toast;
    }
}
