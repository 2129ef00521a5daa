/*
 * Shows a visitor-footprint card. The first footprint in the card's list is written as a one-line
 * summary, and any further footprints go into a nested list that the user expands or collapses by
 * tapping the card. The holder keeps the expanded flag and the message it was last bound to. After
 * a toggle it refreshes through the outer RecyclerArrayAdapter passed in at construction.
 * response.data must hold at least one item, since get(0) runs on every bind.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.footprint.VisitorFootprintCardBean;
import com.dortefen.smarthousekeeping.bean.footprint.VisitorFootprintCardResponse;
import com.dortefen.smarthousekeeping.hychat.adapter.VisitorFootprintCardAdapter;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.utils.DateUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客足迹
 */
public class ChatVisitorsFootprintViewHolder extends BaseViewHolder<MessageInfo> {

    @BindView(R.id.rv_history_footprint_list)
    RecyclerView rvHistoryFootprintList;

    @BindView(R.id.tv_newest_footprint_content)
    TextView tvNewestFootprintContent;
    @BindView(R.id.tv_history_footprint_unfold)
    TextView tvFootprintUnfold;
    @BindView(R.id.rl_newest_footprint_container)
    RelativeLayout rlNewestFootprintContainer;
    @BindView(R.id.rl_history_footprint_container)
    RelativeLayout rlHistoryFootprintContainer;
    @BindView(R.id.rl_footprint_container)
    RelativeLayout rlFootprintContainer;
    @BindView(R.id.time)
    TextView time;

    /**
     * Expanded state is kept per holder instance and is reset when a different message is bound.
     */
    private boolean isOpen = false;

    /**
     * Compared by reference in setData, so rebinding the same MessageInfo object keeps the current
     * expanded state.
     */
    private MessageInfo boundData;

    /**
     * The outer chat list's adapter, used only to request a refresh after a toggle.
     */
    private final RecyclerArrayAdapter adapter;

    public ChatVisitorsFootprintViewHolder(ViewGroup parent, RecyclerArrayAdapter adapter) {
        super(parent, R.layout.item_chat_visitors_footprint);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
    }

    @Override
    public void setData(final MessageInfo data) {
        if (data != boundData) {
            isOpen = false;
            boundData = data;
        }
        time.setText(DateUtils.messageTimeFormat(data.getMsgTime()));
        VisitorFootprintCardResponse response = (VisitorFootprintCardResponse) data.getCustomCardEntry();
        VisitorFootprintCardBean newestData = response.data.get(0);
        // Example: createTime 10:30, cityName A and cateName B give 10:30 访问了您「AB」的帖子.
        tvNewestFootprintContent.setText(String.format("%s 访问了您「%s%s」的帖子", newestData.createTime, newestData.cityName, newestData.cateName));

        // With one footprint, both the unfold label and the history are hidden. With more than
        // one, exactly one of them shows, chosen by isOpen.
        tvFootprintUnfold.setVisibility(response.data.size() > 1 && !isOpen ? View.VISIBLE : View.GONE);
        rlHistoryFootprintContainer.setVisibility(response.data.size() > 1 && isOpen ? View.VISIBLE : View.GONE);
        if (response.data.size() > 1) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            rvHistoryFootprintList.setLayoutManager(layoutManager);
            // The list is copied before the newest entry is removed, so response.data stays
            // intact. Three footprints give a header line plus two history rows.
            List<VisitorFootprintCardBean> historyList = new ArrayList<>();
            historyList.addAll(response.data);
            historyList.remove(0);
            rvHistoryFootprintList.setAdapter(new VisitorFootprintCardAdapter(itemView.getContext(), historyList));
            rlFootprintContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // Visibility is set from the old value before isOpen flips, so the history
                    // hides when it was open and shows when it was closed.
                    rlHistoryFootprintContainer.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                    // Asks the outer list to rebind, so the row is measured again at its new
                    // height.
                    adapter.notifyDataSetChanged();
                    isOpen = !isOpen;
                }
            });
        } else {
            // Clears any listener left on this recycled holder from an earlier bind that had
            // several footprints.
            rlFootprintContainer.setOnClickListener(null);
        }
    }
}
