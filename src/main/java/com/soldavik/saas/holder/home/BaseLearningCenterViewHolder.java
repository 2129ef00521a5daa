/*
 * Declares the bind step each learning-centre row holder implements; the map is raw, so subclasses
 * cast its key and value themselves.
 */
package com.soldavik.saas.holder.home;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * Base of the learning-centre rows: each binds from a one-entry map (row type to the row's JSON).
 */
public abstract class BaseLearningCenterViewHolder extends RecyclerView.ViewHolder {

    public BaseLearningCenterViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindView(Context context, Map resources);
}
