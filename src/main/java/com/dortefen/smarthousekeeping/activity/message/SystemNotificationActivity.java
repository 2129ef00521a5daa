/*
 * Lists the stored system notifications in a RecyclerView created in code, using an anonymous
 * adapter over a list queried from SystemNotificationOperate. Each SystemNotificationDetial posted
 * on the EventBus causes a full reread and a new adapter. Each row shows the title, time and
 * content; the layout's click area and divider are hidden. No model is used, so createModel
 * returns null.
 */
package com.dortefen.smarthousekeeping.activity.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.dao.SystemNotificationDetial;
import com.db.helper.SystemNotificationOperate;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.dortefen.smarthousekeeping.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * 系统通知: the stored system notifications (title, time, content); one that arrives while the
 * screen is open shows at once.
 */
public class SystemNotificationActivity extends BaseActivity<BaseModel> {

    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        setContentView(list);
        showNotifications();
        EventBus.getDefault().register(this);
    }

    private void showNotifications() {
        // The list is queried once per call and captured as final by the adapter, so its count and
        // rows stay fixed until the next showNotifications replaces the adapter.
        final List<SystemNotificationDetial> notifications = SystemNotificationOperate.queryAll(this);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Rows are inflated with attachToRoot false because RecyclerView attaches them
                // itself. The empty anonymous subclass is there only because ViewHolder is
                // abstract.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.system_notification_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                SystemNotificationDetial notification = notifications.get(position);
                View item = holder.itemView;
                ((TextView) item.findViewById(R.id.tv_system_notification_title)).setText(notification.getTitle());
                ((TextView) item.findViewById(R.id.tv_time)).setText(notification.getTime());
                ((TextView) item.findViewById(R.id.tv_system_notification_describe)).setText(notification.getContent());
                // The shared row layout has a clickable area and a divider that this screen does
                // not use, so both are hidden on every bind, including for recycled rows.
                item.findViewById(R.id.rl_notification_click_layout).setVisibility(View.GONE);
                item.findViewById(R.id.system_notification_line).setVisibility(View.GONE);
            }

            @Override
            public int getItemCount() {
                return notifications.size();
            }
        });
    }

    /** A new system notification was stored. */
    @Subscribe
    public void onEvent(SystemNotificationDetial notification) {
        // Any posted notification triggers a full reread from storage; the event's own fields are
        // not read.
        showNotifications();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected BaseModel createModel() {
        return null;
    }
}
