/*
 * Shows a list of score records in a RecyclerView, one row per record with its description,
 * completion time and signed score. Rows are inflated from integral_record_item, and each holder
 * looks its text views up once. The list stays empty until setData supplies records and triggers a
 * full refresh. When binding a row, the score is split into its sign and amount, and the row is
 * coloured green for "-" and red for "+".
 */
package com.dortefen.smarthousekeeping.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.view.commonview.NoPaddingTextView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.welfare.TaskRecordActivity;
import com.dortefen.smarthousekeeping.bean.IntegralRecordResponse;

import java.util.ArrayList;

public class TaskRecordAdapter extends RecyclerView.Adapter<TaskRecordAdapter.ViewHolder> {
    private final TaskRecordActivity context;
    private final LayoutInflater inflater;
    /**
     * Null until setData runs; holds the caller's list itself, not a copy.
     */
    private ArrayList<IntegralRecordResponse.dataInfo> list;

    public TaskRecordAdapter(TaskRecordActivity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent on its own.
        return new ViewHolder(this.inflater.inflate(R.layout.integral_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(list.get(position).getDescription());
        holder.time.setText(list.get(position).getInfo_complete_time());
        // The first character of the score is its sign, the rest is the amount
        String score = list.get(position).getScore();
        // Drops the sign, so "+20" shows "20"; assumes the score has at least one character.
        holder.count.setText(score.substring(1));
        if (String.valueOf(score.charAt(0)).equals("-")) {
            holder.countSwitch.setText("-");
            // A deduction colours the sign, amount and explanation green together.
            holder.countSwitch.setTextColor(context.getResources().getColor(R.color.task_record_green_color));
            holder.count.setTextColor(context.getResources().getColor(R.color.task_record_green_color));
            holder.countExplain.setTextColor(context.getResources().getColor(R.color.task_record_green_color));
        } else if (String.valueOf(score.charAt(0)).equals("+")) {
            holder.countSwitch.setText("+");
            // A gain colours the same three views red.
            holder.countSwitch.setTextColor(context.getResources().getColor(R.color.task_record_red_color));
            holder.count.setTextColor(context.getResources().getColor(R.color.task_record_red_color));
            holder.countExplain.setTextColor(context.getResources().getColor(R.color.task_record_red_color));
        }
    }

    public void setData(ArrayList<IntegralRecordResponse.dataInfo> list) {
        this.list = list;
        // Rebinds every visible row rather than only the changed ones.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reporting zero while the list is null keeps onBindViewHolder from ever reading it before
        // setData.
        return null == list ? 0 : list.size();
    }

    /**
     * Caches row views so recycled rows skip repeated findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView title, time;
        public NoPaddingTextView count, countSwitch, countExplain;

        public ViewHolder(final View itemView) {
            super(itemView);
            this.view = itemView;
            title = itemView.findViewById(R.id.integral_title);
            time = this.view.findViewById(R.id.integral_time);
            count = this.view.findViewById(R.id.integral_count);
            countSwitch = this.view.findViewById(R.id.integral_count_switch);
            countExplain = this.view.findViewById(R.id.integral_count_explain);
        }
    }
}
