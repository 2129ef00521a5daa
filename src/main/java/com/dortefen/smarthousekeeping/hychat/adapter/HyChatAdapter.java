/*
 * Chat rows held by RecyclerArrayAdapter. Each message's type is used as the view type, and
 * ChatHolderFactory builds the holder that matches it.
 */
package com.dortefen.smarthousekeeping.hychat.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.factory.ChatHolderFactory;

/** The chat screen's rows, oldest first; each message's type picks its holder. */
public class HyChatAdapter extends RecyclerArrayAdapter<MessageInfo> {
    public HyChatAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The factory maps viewType to a holder class; a message type it does not know is handled
        // there.
        return ChatHolderFactory.getHolder(parent, viewType, this, false);
    }

    @Override
    public int getViewType(int position) {
        // The view type is the raw message type, so rows of different message types never share a
        // recycled holder.
        return getItem(position).getMsgType();
    }
}
