/*
 * Shows visitor footprints as rows with an avatar, name, time, unread dot and a horizontal tag
 * strip. onCreateViewHolder inflates a row, and VisitorViewHolder looks up its views once.
 * onBindViewHolder fills those views from the VisitorsFootprintBean at that position and reports a
 * display point. Tapping a row opens the chat screen for that visitor, marks the item read in the
 * shared list, rebinds every row, sends the read state to the server and reports a click point.
 * The list belongs to the caller: it is held by reference and changed here through alreadyRead.
 */
package com.dortefen.smarthousekeeping.hychat.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.cache.CacheMode;
import com.okhttputils.request.GetRequest;
import com.utils.StringUtil;
import com.utils.maidian.WMDAUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.CommonTagListAdapter;
import com.dortefen.smarthousekeeping.bean.footprint.ReadByTraceIdBean;
import com.dortefen.smarthousekeeping.bean.footprint.VisitorsFootprintBean;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NetworkImageView;
import com.dortefen.smarthousekeeping.hychat.util.HyUiUtil;
import com.dortefen.smarthousekeeping.hychat.util.ImageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class HyVisitorListAdapter extends RecyclerView.Adapter<HyVisitorListAdapter.VisitorViewHolder> {

    /**
     * Rows follow this list by index. A null list shows no rows, and a null entry returns early,
     * so its holder keeps whatever it showed before.
     */
    protected List<VisitorsFootprintBean> visitorList;

    /**
     * Replaced on each bind whose item has tags, so it holds only the tag adapter of the row bound
     * last.
     */
    private CommonTagListAdapter commonTagListAdapter;

    /**
     * Sent as the "source" value with both the display point and the click point.
     */
    private final String mSource;

    public HyVisitorListAdapter(List<VisitorsFootprintBean> visitorList, String source) {
        this.visitorList = visitorList;
        mSource = source;
    }

    @Override public int getItemCount() {
        return null == visitorList ? 0 : visitorList.size();
    }

    @Override public VisitorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hy_visitor_list, parent, false);
        return new VisitorViewHolder(view);
    }

    @Override public void onBindViewHolder(final VisitorViewHolder viewHolder, int position) {
        final VisitorsFootprintBean item = visitorList.get(position);
        if (null == item) {
            return;
        }
        viewHolder.userAvatar
                .setDefaultImageResId(R.drawable.gmacs_ic_default_avatar)
                .setErrorImageResId(R.drawable.gmacs_ic_default_avatar)
                .setImageUrl(ImageUtil.makeUpUrl(item.faceUrl, NetworkImageView.MESSAGE_IMG_RESIZE, NetworkImageView.MESSAGE_IMG_RESIZE));
        // Only alreadyRead equal to 0 shows the dot; any other value hides it, including the 1 set
        // on click.
        viewHolder.unreadDot.setVisibility(item.alreadyRead == 0 ? View.VISIBLE : View.GONE);
        viewHolder.name.setText(item.cUserName);
        viewHolder.msgTime.setText(String.format("%s", StringUtil.nullReturnDefaultString("", item.updateTimeStr, item.updateTime)));
        viewHolder.itemView.setOnClickListener(v -> {
            Intent intent = HyUiUtil.createToChatActivity(viewHolder.itemView.getContext(),
                    2,
                    String.valueOf(item.cUserId),
                    2
            );
            intent.putExtra("isCard", true);
            // relationId carries the footprint id, the same value that is reported as traceId
            // below.
            intent.putExtra("relationId", item.id);
            if (!TextUtils.isEmpty(item.referJson)) {
                intent.putExtra("referJson", item.referJson);
            }
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
            // Activity; the row's context is used as it is, unchecked.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            viewHolder.itemView.getContext().startActivity(intent);
            //更改Adapter数据源,并刷新视图
            item.alreadyRead = 1;
            // The item is marked read before the request is sent, so the dot disappears at once
            // whatever the server answers. notifyDataSetChanged rebinds every row, which also
            // sends the display point again for each visible row.
            notifyDataSetChanged();
            //++++ 将已读状态上报服务器 ++++
            GetRequest request = (GetRequest) OkHttpUtils.get("https://api.example/app/business/trace/readByTraceId")
                    .params("traceId", String.valueOf(item.id))
                    .cacheMode(CacheMode.NO_CACHE);
            // The response body is not used; errors go to JsonCallback's default handling.
            request.execute(new JsonCallback<ReadByTraceIdBean>() {
                @Override public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                    super.onError(isFromCache, call, response, e);
                }

                @Override public void onResponse(boolean isFromCache, ReadByTraceIdBean readByTraceIdBean, Request request, Response response) {

                }
            });
            //+++ 点击后对应转客采点 +++
            Map<String, String> params = new HashMap<String, String>();
            params.put("source", mSource);
            WMDAUtils.points(7808L, viewHolder.itemView.getContext(), params);
        });
        // +++ 展示采点 +++
        Map<String, String> params = new HashMap<String, String>();
        params.put("source", mSource);
        // Runs on every bind, so scrolling back to a row or a full refresh reports the point
        // again.
        WMDAUtils.points(7807L, viewHolder.itemView.getContext(), params);


        // With null tags the tag list is left as it was. Otherwise a new horizontal layout manager
        // and a new tag adapter are built for this row on each bind.
        if (null != item.tags) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(viewHolder.itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.tagList.setLayoutManager(linearLayoutManager);
            //提高RecyclerView的性能
            viewHolder.tagList.setHasFixedSize(true);
            //添加适配器
            commonTagListAdapter = new CommonTagListAdapter(viewHolder.itemView.getContext(), item.tags);
            viewHolder.tagList.setAdapter(commonTagListAdapter);
        }
    }

    /**
     * Holds the row's views so that binding does no view lookups.
     */
    public static class VisitorViewHolder extends RecyclerView.ViewHolder {

        NetworkImageView userAvatar;
        TextView name;
        View unreadDot;
        TextView msgTime;
        RecyclerView tagList;

        public VisitorViewHolder(View itemView) {
            super(itemView);
            userAvatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_visitor_name);
            unreadDot = itemView.findViewById(R.id.view_unread_dot);
            msgTime = itemView.findViewById(R.id.tv_visitor_msg_time);
            tagList = itemView.findViewById(R.id.tv_visitor_tag_list);
        }
    }

}
