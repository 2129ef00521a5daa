/*
 * Builds the row in code rather than from a layout: an icon, a vertical title-and-content column
 * and a badge, side by side. Callers fill the row through the setters, each of which only forwards
 * to its child view, and the badge starts hidden.
 */
package com.dortefen.smarthousekeeping.hychat.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.smarthousekeeping.R;

/** A fixed row above the conversations (daily report, online service, notices): icon, title, content and a red dot. */
public class ConversationItemView extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mContent;
    private final TextView mRedDot;

    public ConversationItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        mIcon = new ImageView(context);
        // 40dp in pixels: at density 2.0 the icon is 80 by 80 pixels, and the cast drops any
        // fraction.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(mIcon, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mContent = new TextView(context);
        texts.addView(mTitle);
        texts.addView(mContent);
        // Zero width with weight 1 lets the text column take all the space the icon and the badge
        // leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRedDot = new TextView(context);
        mRedDot.setBackgroundResource(R.drawable.view_red_dot);
        mRedDot.setTextColor(Color.WHITE);
        // Hidden until setRedDotVisibility shows it, so a new row has no badge.
        mRedDot.setVisibility(GONE);
        addView(mRedDot, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setRedDotVisibility(int visibility) {
        mRedDot.setVisibility(visibility);
    }

    public void setRedDotText(String text) {
        mRedDot.setText(text);
    }

    public void setImageResource(int resId) {
        mIcon.setImageResource(resId);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setContent(CharSequence content) {
        mContent.setText(content);
    }
}
