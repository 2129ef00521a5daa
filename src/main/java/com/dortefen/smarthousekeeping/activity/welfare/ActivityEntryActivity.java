/*
 * Opens the hybrid (H5) page as an activity and broadcasts an ActivityEntryDestroyEvent on
 * EventBus when it is destroyed.
 */
package com.dortefen.smarthousekeeping.activity.welfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netbean.BusinessDataBean;
import com.utils.eventbus.ActivityEntryDestroyEvent;
import com.view.base.BaseHybridActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <p/>
 * des: H5的入口活动
 */
public class ActivityEntryActivity extends BaseHybridActivity {

    /**
     * Copies each map entry into the intent as a string extra via toString(); a null or empty map
     * yields a bare intent, and a null value would throw.
     */
    public static Intent newIntent(Context context, Map<String,Object> jsonMap) {
        Intent intent = new Intent(context, ActivityEntryActivity.class);
        if (jsonMap != null && !jsonMap.isEmpty()) {
            for (Map.Entry<String,Object> entry : jsonMap.entrySet()) {
                new Bundle();
                intent.putExtra(entry.getKey(), entry.getValue().toString());
            }
        }
        return intent;
    }

    @Override
    public void onJsCall(BusinessDataBean bean) {

    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy so subscribers learn of the close while this activity
        // still exists.
        EventBus.getDefault().post(new ActivityEntryDestroyEvent());
        super.onDestroy();
    }
}
