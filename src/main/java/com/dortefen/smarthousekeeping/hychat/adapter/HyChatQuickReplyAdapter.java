/*
 * Shows saved quick-reply entries as RecyclerView rows, each displaying the entry's message text.
 * A tap on a row is first reported to WmdaAgent. If a listener has been set, the tap then logs an
 * analytics event and hands the message string to that listener. The listener can be set or
 * replaced at any time, because it is read when the tap happens rather than when the row is bound.
 */
package com.dortefen.smarthousekeeping.hychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.dao.QuickReplyEntity;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class HyChatQuickReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * This list may be null, and getItemCount then reports no rows.
     */
    List<QuickReplyEntity> quickReplyEntityList;

    /**
     * When this is null, taps are reported to WmdaAgent but nothing else happens.
     */
    OnItemClickListener onItemClickListener;
    public HyChatQuickReplyAdapter(Context context, List<QuickReplyEntity> quickReplyEntityList) {
        this.context = context;
        this.quickReplyEntityList = quickReplyEntityList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hy_chat_quick_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final QuickReplyEntity quickReplyEntity = quickReplyEntityList.get(position);
        // The cast holds because onCreateViewHolder only ever creates this adapter's inner
        // ViewHolder.
        final ViewHolder holder_cur = (ViewHolder) holder;
        holder_cur.tv_quick_reply.setText(quickReplyEntity.getMsg());

        // A new click listener is set on every bind, replacing the one left on a recycled row, so
        // a tap always refers to the entity captured for the current position.
        holder_cur.tv_quick_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The analytics event is logged only when a listener exists, so taps with no
                // listener are not counted as sends.
                if (onItemClickListener != null) {
                    LogUmengAgent.ins().log(LogUmengEnum.LOG_LIAOTIANXQY_KJHF_FS);
                    // Only the message text is passed on, not the entity or its position.
                    onItemClickListener.onClick(quickReplyEntity.getMsg());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return quickReplyEntityList == null ? 0 : quickReplyEntityList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_quick_reply;

        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated row layout must contain a TextView with the id tv_quick_reply.
            tv_quick_reply = (TextView) itemView.findViewById(R.id.tv_quick_reply);
        }
    }

    public interface OnItemClickListener {
        void onClick(String message);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
