/*
 * Adapts the RecyclerView conversation rows to a ListView. HyConversationListAdapter, built over
 * the same list, creates and binds each row, while this class only handles ListView recycling
 * through the view tag.
 */
package com.dortefen.smarthousekeeping.hychat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;

import java.util.ArrayList;

/**
 * The old conversation list (a ListView): each row is bound exactly as the new list binds it, with
 * the same tap (open the chat) and long press (stick on top, delete).
 */
public class ConversationListAdapter2 extends BaseAdapter {
    private final ArrayList<TalkWrapper> mTalks;
    /**
     * Shares mTalks with this adapter, so both see the same rows and positions.
     */
    private final HyConversationListAdapter mRows;

    public ConversationListAdapter2(Context context, ArrayList<TalkWrapper> talks) {
        mTalks = talks;
        mRows = new HyConversationListAdapter(talks);
    }

    @Override
    public int getCount() {
        return mTalks == null ? 0 : mTalks.size();
    }

    @Override
    public TalkWrapper getItem(int position) {
        return mTalks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id changes when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HyConversationListAdapter.ConversationViewHolder holder;
        if (convertView == null) {
            // A single view type (0) is assumed. The holder is stored on its view so that a
            // recycled convertView can return it.
            holder = mRows.onCreateViewHolder(parent, 0);
            holder.itemView.setTag(holder);
        } else {
            holder = (HyConversationListAdapter.ConversationViewHolder) convertView.getTag();
        }
        // Binding runs on every call, new or recycled, so recycled rows never keep stale content.
        mRows.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
