/*
 * Shows visitor footprints mixed with header rows in one list. getItemViewType treats an entry as
 * a header when its type is -100 or -200 and as a visitor otherwise; headers get a fixed title at
 * creation, and visitor rows are filled in onBindViewHolder. Tapping a visitor opens chat with
 * them and clears its unread count locally. Call and delete taps are posted on EventBus as
 * CallPhoneEvent and DeleteVisitorsFootprintEvent for the page to handle, the delete carrying the
 * list type given at construction.
 */
package com.dortefen.smarthousekeeping.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.utils.StringUtil;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.footprint.VisitorsFootprintBean;
import com.dortefen.smarthousekeeping.hychat.eventbus.CallPhoneEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.DeleteVisitorsFootprintEvent;
import com.dortefen.smarthousekeeping.hychat.util.HyUiUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 访客足迹列表：访客行（名字、类别、城市、时间、最近的聊天和未读数），点击进入聊天，
 * 可拨打电话或删除；type 为 -100 / -200 的行是列表中插入的分组标题。
 */
public class VisitorsFootprintListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_VISITOR = 0;
    private static final int TYPE_SELLER_HEADER = -100;
    private static final int TYPE_BUYER_HEADER = -200;

    private final Activity mContext;
    private final List<VisitorsFootprintBean> mData;
    /**
     * Passed unchanged in every delete event, so the receiver knows which list the entry came
     * from.
     */
    private final String mType;

    public VisitorsFootprintListAdapter(Activity context, List<VisitorsFootprintBean> data, String type) {
        mContext = context;
        mData = data;
        mType = type;
    }

    @Override
    public int getItemViewType(int position) {
        int type = mData.get(position).type;
        // Any other type, such as 0 or 5, maps to TYPE_VISITOR, so visitor entries may carry any
        // value except the two header ones.
        return type == TYPE_SELLER_HEADER || type == TYPE_BUYER_HEADER ? type : TYPE_VISITOR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_VISITOR) {
            return new VisitorHolder(LayoutInflater.from(mContext).inflate(R.layout.item_visitors_footprint, parent, false));
        }
        // The title is set once here: -100 gives 近期访客 and -200 gives 更早访客. A holder is only reused
        // for its own view type, so the title stays right.
        TextView header = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_visitors_footprint_header, parent, false);
        header.setText(viewType == TYPE_SELLER_HEADER ? "近期访客" : "更早访客");
        return new RecyclerView.ViewHolder(header) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows need no binding.
        if (!(holder instanceof VisitorHolder)) {
            return;
        }
        final VisitorsFootprintBean item = mData.get(position);
        VisitorHolder h = (VisitorHolder) holder;
        h.name.setText(item.cUserName);
        // A null city or category becomes an empty string, so with the city missing the text
        // starts with a space.
        h.cate.setText(StringUtil.nullReturnDefaultString("", item.cityName) + " " + StringUtil.nullReturnDefaultString("", item.cateName));
        h.time.setText(StringUtil.nullReturnDefaultString("", item.updateTimeStr, item.updateTime));
        h.msg.setText(item.imMsg == null ? "" : item.imMsg);
        // The badge hides at zero or below while the count is still written, so visibility alone
        // decides whether it shows.
        h.unread.setVisibility(item.unReadCount > 0 ? View.VISIBLE : View.GONE);
        h.unread.setText(String.valueOf(item.unReadCount));
        // Only phoneState 2 shows the call button.
        h.call.setVisibility(item.phoneState == 2 ? View.VISIBLE : View.GONE);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The visitor's cUserId, as a string, is the chat partner; relationId and, when
                // non-empty, referJson go along as extras.
                Intent intent = HyUiUtil.createToChatActivity(mContext, 2, String.valueOf(item.cUserId), 2);
                intent.putExtra("isCard", true);
                intent.putExtra("relationId", item.id);
                if (!TextUtils.isEmpty(item.referJson)) {
                    intent.putExtra("referJson", item.referJson);
                }
                mContext.startActivity(intent);
                // The count is cleared on the bean right after chat starts and the whole list is
                // redrawn, so the badge disappears without a reload.
                item.unReadCount = 0;
                notifyDataSetChanged();
            }
        });
        h.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The adapter only passes the entry id and both phone numbers; placing the call is
                // left to the event's subscriber.
                EventBus.getDefault().post(new CallPhoneEvent(item.id, item.bphone, item.cphone));
            }
        });
        h.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Deletion happens outside the adapter; the row stays until the owner changes the
                // list and notifies.
                EventBus.getDefault().post(new DeleteVisitorsFootprintEvent(item.id, mType));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class VisitorHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView cate;
        final TextView time;
        final TextView msg;
        final TextView unread;
        /**
         * Call and delete are plain Views, because only their visibility and clicks are used.
         */
        final View call;
        final View delete;

        VisitorHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_footprint_name);
            cate = itemView.findViewById(R.id.tv_footprint_cate);
            time = itemView.findViewById(R.id.tv_footprint_time);
            msg = itemView.findViewById(R.id.tv_footprint_msg);
            unread = itemView.findViewById(R.id.tv_footprint_unread);
            call = itemView.findViewById(R.id.tv_footprint_call);
            delete = itemView.findViewById(R.id.tv_footprint_delete);
        }
    }
}
