/*
 * Shows the daily tasks in a RecyclerView. setDatas copies the given tasks into the adapter's own
 * list and redraws every row. onBindViewHolder fills each row from one task, and greys out and
 * disables its button once the task's state is not 0. A tap on an open task's button is logged
 * through WmdaAgent and, when the task has a jump URL, opened through HyPageRouterUtils.
 * HomePageNeedJump is a separate holder of one jump string.
 */
package com.dortefen.smarthousekeeping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.utils.router.HyPageRouterUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.GetWelfareResponse;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 每日任务列表：任务名、说明、通宝；未完成（state 0）的任务按钮打开任务页面，完成的置灰。
 */
public class WelfareTaskAdapter extends RecyclerView.Adapter<WelfareTaskAdapter.TaskHolder> {
    private final Context mContext;
    /**
     * The adapter's own copy of the tasks. Changes to the caller's list do not show here until
     * setDatas is called again.
     */
    private final ArrayList<GetWelfareResponse.taskData> mDatas = new ArrayList<>();

    public WelfareTaskAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces every row. A null argument leaves the list empty, so getItemCount returns 0.
     */
    public void setDatas(ArrayList<GetWelfareResponse.taskData> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // Refreshes the whole list, because the old and new rows are never compared.
        notifyDataSetChanged();
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskHolder(LayoutInflater.from(mContext).inflate(R.layout.item_welfare_task, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskHolder holder, int position) {
        final GetWelfareResponse.taskData data = mDatas.get(position);
        holder.tvName.setText(data.getTaskName());
        holder.tvDesc.setText(data.getTaskDesc());
        // A score of "5" shows as "+5通宝". A null or empty score sets empty text, which also clears
        // what a recycled row showed before.
        holder.tvScore.setText(TextUtils.isEmpty(data.getScore()) ? "" : "+" + data.getScore() + "通宝");
        // Any state other than 0 counts as done, so 1 and -1 both disable the button.
        boolean done = data.getState() != 0;
        // Button text from the server wins. The default labels are used only when that text is
        // null or empty.
        holder.tvBtn.setText(TextUtils.isEmpty(data.getBtnText()) ? (done ? "已完成" : "去完成") : data.getBtnText());
        holder.tvBtn.setEnabled(!done);
        holder.tvBtn.setBackgroundResource(done ? R.drawable.common_gray_button : R.drawable.common_orange_selector);
        // Done rows get a null listener, so a recycled view keeps no click handler from an
        // earlier, open task.
        holder.tvBtn.setOnClickListener(done ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Without a jump URL, the tap is only logged.
                if (!TextUtils.isEmpty(data.getJumpUrl())) {
                    HyPageRouterUtils.openPageByUrl(mContext, data.getJumpUrl(), new HashMap<String, String>());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Finds the four text views once per inflated row, so binding does not search the layout
     * again.
     */
    static class TaskHolder extends RecyclerView.ViewHolder {
        final TextView tvName, tvDesc, tvScore, tvBtn;

        TaskHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_welfare_task_name);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_welfare_task_desc);
            tvScore = (TextView) itemView.findViewById(R.id.tv_welfare_task_score);
            tvBtn = (TextView) itemView.findViewById(R.id.tv_welfare_task_btn);
        }
    }

    /** Asks the home to open one of its tabs ("0".."4", as HomepageModel.jumpPost reads it). */
    public static class HomePageNeedJump {
        private final String jump;

        public HomePageNeedJump(String jump) {
            this.jump = jump;
        }

        public String getJump() {
            return jump;
        }
    }
}
