/*
 * Lists quick-reply texts, each with a copy button and a send button, and passes the tapped row's
 * text and qaLog to a QuickReplyListener. Click handlers are attached once per holder in
 * onCreateViewHolder. onBindViewHolder only stores the text and qaLog in the holder, so a handler
 * reads whichever row the holder was bound to last. setItemListener must be called before any
 * button is tapped, because the handlers call the listener directly.
 */
package com.dortefen.smarthousekeeping.hychat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.entity.AiToolsBean;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

/**
 * 快捷回复Adapter
 */
public class QuickReplyAdapter extends RecyclerView.Adapter<QuickReplyAdapter.QuickReplyViewHolder> {
    List<AiToolsBean> mStrList;
    /**
     * Starts as null and is set only through setItemListener.
     */
    QuickReplyListener mItemListener;

    public QuickReplyAdapter(List<AiToolsBean> list) {
        mStrList = list;
    }

    @Override
    public QuickReplyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quick_reply_item_layout, viewGroup, false);
        QuickReplyViewHolder vd = new QuickReplyViewHolder(view);
        // WmdaAgent.onViewClick records the tap before the listener is called.
        vd.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The text is read back from the TextView at click time rather than from the list.
                mItemListener.onCopy(vd.text.getText().toString(), vd.qaLog);
            }
        });
        vd.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                mItemListener.onSend(vd.text.getText().toString(), vd.qaLog);
            }
        });
        return vd;
    }

    @Override
    public void onBindViewHolder(QuickReplyViewHolder quickReplyViewHolder, int i) {
        quickReplyViewHolder.setText(mStrList.get(i).text);
        quickReplyViewHolder.setQaLog(mStrList.get(i).qaLog);
    }

    @Override
    public int getItemCount() {
        return mStrList == null ? 0 : mStrList.size();
    }

    public void setItemListener(QuickReplyListener itemListener) {
        this.mItemListener = itemListener;
    }

    static class QuickReplyViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        TextView send;
        TextView copy;
        /**
         * Never shown in the row; it is kept so that a click can pass it along with the text.
         */
        String qaLog;

        public QuickReplyViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            send = itemView.findViewById(R.id.send);
            copy = itemView.findViewById(R.id.copy);
        }

        public void setText(String string) {
            this.text.setText(string);
        }

        public void setQaLog(String qaLog) {
            this.qaLog = qaLog;
        }
    }

    public interface QuickReplyListener {
        void onCopy(String content, String qaLog);

        void onSend(String content, String qaLog);
    }
}
