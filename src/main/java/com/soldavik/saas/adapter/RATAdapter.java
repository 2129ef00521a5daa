/*
 * Draws each card by inflating its figures into the card's LinearLayout at bind time, rather than
 * through a nested adapter. adapterData replaces the whole list, and refreshWechatUnReadRedDot
 * stores a count that overrides the value of matching figures on every later bind.
 */
package com.soldavik.saas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldavik.saas.R;
import com.soldavik.saas.bean.RATBean;
import com.soldavik.saas.utils.SaasAuthCheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop-owner data cards: a title over the card's figures (value above name); a figure with
 * a link opens its page. The figure named "消息" shows the unread chat count once it is known.
 */
public class RATAdapter extends RecyclerView.Adapter<RATAdapter.CardHolder> {

    private static final String MESSAGE_FIGURE = "消息";

    private final Context mContext;
    private final List<RATBean.DataDTO.UiCardListDTO> mData = new ArrayList<>();
    /** The unread chat count, -1 until the home reports one. */
    private int mUnreadChats = -1;

    public RATAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies into the adapter's own list; null just empties it.
     */
    public void adapterData(List<RATBean.DataDTO.UiCardListDTO> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the unread chat count as the value of the figures named "消息".
     */
    public void refreshWechatUnReadRedDot(int count) {
        // Negative counts become 0, so once a count has arrived the figure always shows a number
        // and never falls back to the server value.
        mUnreadChats = Math.max(count, 0);
        notifyDataSetChanged();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(mContext).inflate(R.layout.saas_item_rat_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        RATBean.DataDTO.UiCardListDTO card = mData.get(position);
        holder.title.setText(card.getTitle());
        // Holders are reused, so old figure views are cleared before new ones are added; a card
        // with no list stays empty.
        holder.items.removeAllViews();
        if (card.getList() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (final RATBean.DataDTO.ItemDTO item : card.getList()) {
            View cell = inflater.inflate(R.layout.saas_item_rat_figure, holder.items, false);
            // With mUnreadChats 3, the figure named MESSAGE_FIGURE shows 3 whatever its value; at
            // -1 it shows its own value.
            boolean chats = mUnreadChats >= 0 && MESSAGE_FIGURE.equals(item.getName());
            ((TextView) cell.findViewById(R.id.tv_rat_value)).setText(chats ? String.valueOf(mUnreadChats) : item.getValue());
            ((TextView) cell.findViewById(R.id.tv_rat_name)).setText(item.getName());
            // Figures without a link get no listener and do nothing when tapped.
            if (!TextUtils.isEmpty(item.getJumpUrl())) {
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation goes through SaasAuthCheckUtils.authCheck with the figure's
                        // url rather than opening it directly.
                        SaasAuthCheckUtils.authCheck(mContext, null, item.getJumpUrl());
                    }
                });
            }
            holder.items.addView(cell);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final LinearLayout items;

        CardHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_rat_card_title);
            items = itemView.findViewById(R.id.ll_rat_card_items);
        }
    }
}
