/*
 * Lists service-account messages. Each item's view type is its message type, and ChatHolderFactory
 * builds the matching holder for that type.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.serviceaccount;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.factory.ChatHolderFactory;

public class ServiceAccountListAdapter extends RecyclerArrayAdapter<MessageInfo> {
    public ServiceAccountListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return ChatHolderFactory.getHolder(parent, viewType, this, true);
    }

    @Override
    public int getViewType(int position) {
        // position must lie within getAllData; the returned message type selects the holder in
        // OnCreateViewHolder, so each type in the list needs a holder in the factory.
        return this.getAllData().get(position).getMsgType();
    }
}
