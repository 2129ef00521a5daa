/*
 * Shows each string of the given list in its own inflated text row. The list is kept by reference,
 * so changes to it show after a notify call.
 */
package com.ixralia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixralia.R;

import java.util.ArrayList;

/**
 * The explanation lines of the bind-phone page, one text row each.
 */
public class ExplainMessageAdapter extends RecyclerView.Adapter<ExplainMessageAdapter.ExplainViewHolder> {

    private final Context context;
    private final ArrayList<String> messages;

    public ExplainMessageAdapter(Context context, ArrayList<String> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public ExplainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the row's layout params come from the
        // item layout.
        return new ExplainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_explain_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ExplainViewHolder holder, int position) {
        holder.tvMessage.setText(messages.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return messages == null ? 0 : messages.size();
    }

    static class ExplainViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvMessage;

        ExplainViewHolder(View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.tv_explain_message);
        }
    }
}
