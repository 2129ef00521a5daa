/*
 * Lists the related question and answer pairs of an auto-reply rule, numbering each question from
 * 1. Each row's checkbox writes straight into its bean's state (1 checked, 0 unchecked), so the
 * list returned by getData carries the user's toggles without any extra save step. Delete and edit
 * taps go to the OnItemClickListener set through setOnItemClickListener; if none is set, those
 * taps do nothing. setData replaces the list reference and redraws all rows.
 */
package com.dortefen.smarthousekeeping.adapter.autoreply;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.autoreply.AutoReplyRelateIssueBean;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 关联问题
 */
public class AutoReplyRelateIssueAdapter extends RecyclerView.Adapter<AutoReplyRelateIssueAdapter.VideoViewHolder> {
    private List<AutoReplyRelateIssueBean> mData=new ArrayList<>();
    private final Activity mContext;
    private OnItemClickListener mOnItemClickListener;
    public AutoReplyRelateIssueAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<AutoReplyRelateIssueBean> datas) {
        this.mData = datas;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list instance the checkboxes edit, so callers read the current checked
     * states from it.
     */
    public List<AutoReplyRelateIssueBean> getData() {
        return mData;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_auto_reply_relate_issue, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        if (mData.size() == 0) return;
        AutoReplyRelateIssueBean entity = mData.get(position);
        // Shows the adapter position plus one, so position 0 reads "问题1: " followed by the
        // question.
        holder.question.setText("问题"+(position+1)+": "+entity.question);
        holder.answer.setText(entity.answer);

        // detach the recycled holder's listener so it does not write into the previous entity
        holder.box.setOnCheckedChangeListener(null);
        // Only state 1 shows as checked; any other value shows unchecked. Setting it while no
        // listener is attached keeps this programmatic change from writing back into the bean.
        holder.box.setChecked(entity.state == 1);
        holder.box.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> entity.state = (short)(isChecked ? 1:0));

        holder.delete.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (mOnItemClickListener != null){
                    // Hands over the bean only; the adapter does not remove it from its own list.
                    mOnItemClickListener.onDeleteClick(entity);
                }
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (mOnItemClickListener != null){
                    // Passes the position captured when this row was bound, together with its
                    // bean.
                    mOnItemClickListener.onEditClick(entity,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView question;
        TextView answer;
        CheckBox box;
        TextView delete;
        TextView edit;

        VideoViewHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.tv_relate_question);
            answer = itemView.findViewById(R.id.tv_relate_answer);
            box = itemView.findViewById(R.id.rb_relate_box);
            delete = itemView.findViewById(R.id.tv_relate_delete);
            edit = itemView.findViewById(R.id.tv_relate_edit);
        }
    }

    /**
     * 自定义接口
     */
    public interface OnItemClickListener {
        /**
         * Called with the tapped row's bean when its delete control is pressed.
         */
        void onDeleteClick(AutoReplyRelateIssueBean entity);
        /**
         * Called with the tapped row's bean and its bind-time position when its edit control is
         * pressed.
         */
        void onEditClick(AutoReplyRelateIssueBean entity,int position);
    }

    /**
     * Passing null stops delete and edit taps from being forwarded.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
