/*
 * Builds the menu in code as a vertical pair of text rows on the list-item background, sized to
 * wrap its content. The top row's label depends on isStickPost, but its tap always calls
 * onTopClick, so the listener must know the row's current state.
 */
package com.dortefen.smarthousekeeping.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortefen.smarthousekeeping.R;

/**
 * The long-press menu of a conversation row: put on top (or take off top) and delete. Each choice
 * closes the menu and calls the listener.
 */
public class ChatListPopWindow extends PopupWindow {

    /**
     * listener is used without a null check, so the constructor needs a non-null one.
     */
    public ChatListPopWindow(Activity activity, boolean isStickPost, final OnChatPopMenuClick listener) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.drawable.gmacs_bg_conversation_list_item);
        TextView top = new TextView(activity);
        top.setId(R.id.tv_chat_pop_top);
        top.setText(isStickPost ? R.string.chat_cancel_top : R.string.chat_top);
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing before the callback means the menu is already gone when the listener
                // changes the list or opens another window.
                dismiss();
                listener.onTopClick();
            }
        });
        TextView delete = new TextView(activity);
        delete.setId(R.id.tv_chat_pop_delete);
        delete.setText(R.string.chat_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onDeleteClick();
            }
        });
        root.addView(top);
        root.addView(delete);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being both focusable and outside-touchable lets a touch outside the menu or the back key
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public interface OnChatPopMenuClick {
        void onTopClick();

        void onDeleteClick();
    }
}
