/*
 * Lays out two weighted tab labels in code, each followed by a small dot view, in a horizontal
 * row. Both tabs' click handlers go through the public perform methods, which flip the selected
 * state of the pair and then notify the single listener, so touch and programmatic selection
 * behave alike. The chat tab starts selected without a callback, and dot visibility is set
 * independently of selection.
 */
package com.dortefen.smarthousekeeping.hychat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.smarthousekeeping.R;

/**
 * The old message tab's switch between chats (微聊) and visitors (访客), each with a red dot. A tap,
 * or performWechatClick / performVisitorClick, selects a side and tells the listener.
 */
public class MessageTabBar extends LinearLayout {
    private final TextView mWechat;
    private final TextView mVisitor;
    private final View mWechatDot;
    private final View mVisitorDot;
    private MessageTabBarChangeListener mListener;

    public MessageTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The order of these calls fixes the row order (chat label, its dot, visitor label, its
        // dot) because each helper adds its view as it creates it.
        mWechat = tab(context, R.string.chat_tab_wechat);
        mWechatDot = dot(context);
        mVisitor = tab(context, R.string.chat_tab_visitor);
        mVisitorDot = dot(context);
        mWechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performWechatClick();
            }
        });
        mVisitor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performVisitorClick();
            }
        });
        // Starts on the chat side without calling the listener, which is not set yet at this
        // point.
        mWechat.setSelected(true);
    }

    /**
     * Zero width with weight 1 gives the two labels equal halves of the space the dots leave.
     */
    private TextView tab(Context context, int text) {
        TextView tab = new TextView(context);
        tab.setText(text);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    private View dot(Context context) {
        View dot = new View(context);
        dot.setBackgroundResource(R.drawable.view_red_dot);
        dot.setVisibility(GONE);
        // An 8dp square: at density 2 the dot is 16 by 16 pixels.
        int size = (int) (8 * context.getResources().getDisplayMetrics().density);
        addView(dot, new LayoutParams(size, size));
        return dot;
    }

    public void setChangeListener(MessageTabBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * Selects and notifies again even if this side is already selected; without a listener only
     * the selected states change.
     */
    public void performWechatClick() {
        mWechat.setSelected(true);
        mVisitor.setSelected(false);
        if (mListener != null) {
            mListener.onWeChatSelected();
        }
    }

    public void performVisitorClick() {
        mVisitor.setSelected(true);
        mWechat.setSelected(false);
        if (mListener != null) {
            mListener.onVisitorSelected();
        }
    }

    public void setWechatRedDotVisibility(int visibility) {
        mWechatDot.setVisibility(visibility);
    }

    public void setVisitorRedDotVisibility(int visibility) {
        mVisitorDot.setVisibility(visibility);
    }

    /**
     * Only one listener is kept; setChangeListener replaces the previous one, and null stops
     * callbacks.
     */
    public interface MessageTabBarChangeListener {
        void onVisitorSelected();

        void onWeChatSelected();
    }
}
