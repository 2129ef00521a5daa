/*
 * Shows a swipeable list of quick-reply texts, followed by one extra row that opens
 * QuickReplyModifyActivity while fewer than ten replies exist. getItemViewType marks the position
 * just past the last reply as the add row, and onCreateViewHolder and onBindViewHolder choose the
 * holder class and click handling from that type. Deleting a reply posts its text to the server,
 * then in the response callback removes it from the local store, posts a QuickReplyChangeEvent and
 * closes the swipe menu; the adapter itself never changes its list.
 */
package com.dortefen.smarthousekeeping.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.commonhttp.callback.DialogCallback;
import com.db.dao.QuickReplyEntity;
import com.db.helper.QuickReplyDaoOperate;
import com.okhttputils.OkHttpUtils;
import com.utils.PageSwitchUtils;
import com.utils.eventbus.QuickReplyChangeEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.xrecyclerview.SwipeMenuLayout;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.message.QuickReplyModifyActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class QuickReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two view types returned by getItemViewType: a reply row, or the trailing add row.
     */
    private static final int NORMAL_TYPE = 0, END_TYPE = 1;

    /**
     * Inflates rows, serves as the DialogCallback context and is the starting point for the modify
     * activity.
     */
    Activity context;
    List<QuickReplyEntity> quickReplyEntityList;

    public QuickReplyAdapter(Activity context, List<QuickReplyEntity> quickReplyEntityList) {
        this.context = context;
        this.quickReplyEntityList = quickReplyEntityList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == NORMAL_TYPE) {
            holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_quick_reply, parent, false));
        } else {
            holder = new ViewHolderAdd(LayoutInflater.from(context).inflate(R.layout.item_quick_reply_add, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // The position is used directly as the list index; the position equal to the list size
            // never reaches this branch because getItemViewType routes it to the add holder.
            final QuickReplyEntity quickReplyEntity = quickReplyEntityList.get(position);
            ((ViewHolder) holder).tv_quick_reply.setText(quickReplyEntity.getMsg());
            ((ViewHolder) holder).tv_quick_reply_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    // The removal request sends a JSON array of texts, so the single reply is
                    // wrapped in a list, serialized and URL-encoded; for example, a reply "ok"
                    // becomes ["ok"] before encoding.
                    List<String> list = new ArrayList<>();
                    list.add(quickReplyEntity.getMsg());
                    String result = URLEncoder.encode(JSON.toJSONString(list));
                    OkHttpUtils.post("https://api.example/app/im/quick_reply_templates/remove")
                            .params("templateJson", result)
                            .execute(new DialogCallback<Object>(context) {
                                @Override
                                public void onResponse(boolean isFromCache, Object o, Request request, Response response) {
                                    LogUmengAgent.ins().log(LogUmengEnum.LOG_KJHF_SHANCHU);
                                    // Local deletion and the change event run only from this
                                    // response callback, after the server call returns.
                                    QuickReplyDaoOperate.deleteById(quickReplyEntity.getId());
                                    EventBus.getDefault().post(new QuickReplyChangeEvent());
                                    ((SwipeMenuLayout) ((ViewHolder) holder).itemView).quickClose();
                                }
                            });
                }
            });
        } else {
            ((ViewHolderAdd) holder).tv_quick_reply_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    LogUmengAgent.ins().log(LogUmengEnum.LOG_KJHF_JIAYIHANG);
                    PageSwitchUtils.goToActivity(context, QuickReplyModifyActivity.class);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The trailing "add" row is shown only while fewer than 10 replies exist
        if (quickReplyEntityList != null) {
            // For example, 4 replies give 5 rows with the add row last, while 10 replies give 10
            // rows and no add row.
            if (quickReplyEntityList.size() >= 10) {
                return quickReplyEntityList.size();
            } else {
                return quickReplyEntityList.size() + 1;
            }
        }
        // A null list still shows the add row alone.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a null or empty list, size stays 0, so position 0 is the add row; with 10 replies
        // the count stops at 10, so position 10 is never requested and no row gets END_TYPE.
        int size = 0;
        if (quickReplyEntityList != null && quickReplyEntityList.size() > 0) {
            size = quickReplyEntityList.size();
        }
        if (position == size) {
            return END_TYPE;

        } else {
            return NORMAL_TYPE;
        }
    }

    /**
     * Holds the reply text and its delete button, whose click listener is replaced on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_quick_reply, tv_quick_reply_delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_quick_reply = itemView.findViewById(R.id.tv_quick_reply);
            tv_quick_reply_delete = itemView.findViewById(R.id.tv_quick_reply_delete);
        }
    }


    /**
     * Holds the add row's button, which opens the modify screen.
     */
    class ViewHolderAdd extends RecyclerView.ViewHolder {
        TextView tv_quick_reply_add;

        public ViewHolderAdd(@NonNull View itemView) {
            super(itemView);
            tv_quick_reply_add = itemView.findViewById(R.id.tv_quick_reply_add);
        }
    }

}
