/*
 * Builds a vertical, centred placeholder entirely in code: an image with a button below it, the
 * button drawn as white text on a rounded background. The page supplies the image, the button text
 * and the click handler through the three setters. Until it does, the image is empty and the
 * button has no text and no listener.
 */
package com.dortefen.smarthousekeeping.ui.diyview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.smarthousekeeping.R;

/**
 * 空列表的占位：一张图和一个按钮（文字、图与点击由页面设置）。
 */
public class EmptyView extends LinearLayout {
    private final ImageView image;
    private final TextView button;

    public EmptyView(Context context) {
        // Passing null attrs means views built in code and views inflated from XML get the same
        // children.
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setBackgroundResource(R.drawable.bg_ff552e_cor_6);
        // The padding is 10dp converted to pixels. At density 3 this is 30 px, so the button has
        // 60 px of padding left and right, 30 px top and bottom, and sits 60 px below the image.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding * 2, padding, padding * 2, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = padding * 2;
        addView(button, params);
    }

    public void setImage(int resId) {
        image.setImageResource(resId);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setButtonOnClick(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
