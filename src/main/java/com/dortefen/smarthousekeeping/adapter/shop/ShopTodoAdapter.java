/*
 * Shows to-do cards in a RecyclerView backed directly by the caller's list. A tap on a card passes
 * the card's URL to AuthCheckUtils.authCheck. A tap on a card's close view removes that card from
 * the shared list, animates the removal and then reports the removed index to the optional
 * OnItemRemoveListener.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.shop.HintCardDataBean;
import com.dortefen.smarthousekeeping.utils.AuthCheckUtils;

import java.util.List;

/**
 * To-do cards: title, tip and an action that opens the card's page. Closing a card removes it from
 * the caller's list, which the listener is then told of.
 */
public class ShopTodoAdapter extends RecyclerView.Adapter<ShopTodoAdapter.TodoHolder> {

    private final Context mContext;
    /**
     * Shared with the caller and shrunk here when a card is closed, so the caller's list and the
     * adapter always hold the same cards.
     */
    private final List<HintCardDataBean> mData;
    /**
     * Optional. While it is null, closing a card still removes it, but nobody is told.
     */
    private OnItemRemoveListener mRemoveListener;

    public ShopTodoAdapter(Context context, List<HintCardDataBean> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemRemoveListener(OnItemRemoveListener listener) {
        mRemoveListener = listener;
    }

    @NonNull
    @Override
    public TodoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TodoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_todo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TodoHolder holder, int position) {
        final HintCardDataBean bean = mData.get(position);
        holder.tvTitle.setText(bean.getMaintitle());
        holder.tvTip.setText(bean.getTip());
        holder.tvAction.setText(bean.getJumpdesc());
        // Uses the clicked view's own context. The null argument is passed as it stands to
        // authCheck.
        holder.itemView.setOnClickListener(v -> AuthCheckUtils.authCheck(v.getContext(), null, bean.getJumapurl()));
        holder.tvClose.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, because
            // earlier removals shift the rows. A captured position would remove the wrong card.
            int index = holder.getAdapterPosition();
            // NO_POSITION comes back while the row is being removed or the data refreshed. Acting
            // then could index past the list.
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            // The list shrinks before notifyItemRemoved, so the item count that RecyclerView reads
            // after the notice already matches.
            mData.remove(index);
            notifyItemRemoved(index);
            // Runs after the removal, so index is where the card used to be. For example, closing
            // the second of three cards reports 1 and leaves two cards.
            if (mRemoveListener != null) {
                mRemoveListener.onItemRemove(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Receives the former position of a card that has just been removed.
     */
    public interface OnItemRemoveListener {
        void onItemRemove(int index);
    }

    static class TodoHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvTip;
        final TextView tvAction;
        final TextView tvClose;

        TodoHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_todo_item_title);
            tvTip = itemView.findViewById(R.id.tv_todo_item_tip);
            tvAction = itemView.findViewById(R.id.tv_todo_item_action);
            tvClose = itemView.findViewById(R.id.tv_todo_item_close);
        }
    }
}
