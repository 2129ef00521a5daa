/*
 * Holds one transition row's frame, picture and named radio button, found by id once when the
 * holder is built so that binding a row needs no further layout search.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.transit.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.wbvideoandroidapp.commonbussiness.R;

/**
 * A row of the transition list: its picture in a frame and its name with a check.
 */
public class TransitViewHolder extends RecyclerView.ViewHolder {
    final FrameLayout transitFl;
    final ImageView transitImage;
    final RadioButton transitNameRb;

    public TransitViewHolder(View itemView) {
        super(itemView);
        // The three ids must be in the row layout the adapter inflates, or findViewById returns
        // null and binding that view fails.
        transitFl = itemView.findViewById(R.id.fl_transit);
        transitImage = itemView.findViewById(R.id.iv_transit);
        transitNameRb = itemView.findViewById(R.id.rb_transit_name);
    }
}
