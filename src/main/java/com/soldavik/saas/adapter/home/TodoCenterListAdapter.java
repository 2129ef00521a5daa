package com.soldavik.saas.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldavik.saas.R;
import com.soldavik.saas.bean.home.HomeTodoItemBean;
import com.soldavik.saas.utils.SRouterUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

/**
 * Rows of the to-do centre card: what is waiting and how many; a tap opens the row's page
 * ("hysjt" links natively, others as web pages).
 */
public class TodoCenterListAdapter extends RecyclerView.Adapter<TodoCenterListAdapter.TodoHolder> {
    protected final Context mContext;
    private final List<HomeTodoItemBean> mData;

    public TodoCenterListAdapter(Context context, List<HomeTodoItemBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public TodoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TodoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_todo, parent, false));
    }

    @Override
    public void onBindViewHolder(TodoHolder holder, int position) {
        final HomeTodoItemBean item = mData.get(position);
        // A null entry is skipped, and the holder keeps whatever it showed before.
        if (item == null) {
            return;
        }
        holder.mTvTitle.setText(item.getTitle());
        // count is a String, so setText shows it as text; an int here would be taken as a string
        // resource id.
        holder.mTvCount.setText(item.getCount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before the url check, so taps on rows without a link are
                // reported too.
                WmdaAgent.onViewClick(v);
                String url = item.getJumpUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (url.startsWith("hysjt")) {
                    SRouterUtils.openNativePage(mContext, url);
                } else {
                    SRouterUtils.openWebPage(mContext, url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows; null entries inside the list still count as rows.
        return mData == null ? 0 : mData.size();
    }

    public static class TodoHolder extends RecyclerView.ViewHolder {
        final TextView mTvTitle;
        final TextView mTvCount;

        public TodoHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_todo_title);
            mTvCount = itemView.findViewById(R.id.tv_todo_count);
        }
    }
}
