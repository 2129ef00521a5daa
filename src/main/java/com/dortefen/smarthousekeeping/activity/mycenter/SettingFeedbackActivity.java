/*
 * Runs the feedback page, reached by the route key "feedbackset". It reads an optional screenshot
 * path from the intent, hands it with pid 10 to the model, then subscribes to picture-list edit
 * events. Only events tagged 10 are forwarded to the model's picture adapter. On destroy, the
 * model cleans up before the page unsubscribes.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;

import com.utils.eventbus.SJTEditPicListEvent;
import com.view.base.BaseActivity;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.SettingFeedbackActivityModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心-设置-意见反馈
 */
@RouterPage(key = "feedbackset")
public class SettingFeedbackActivity extends BaseActivity<SettingFeedbackActivityModel> {

    /**
     * Tags this page's picture-list events; events carrying any other id belong to other screens
     * and are dropped in onEvent.
     */
    private final int pid = 10;
    private String screenShotPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_feedback);
        if (getIntent().hasExtra("screenShotPath")){
            // Without the extra, screenShotPath stays null and null is what initData receives.
            screenShotPath = getIntent().getExtras().getString("screenShotPath");
        }
        init();
    }

    private void init(){
        model.initView();
        model.initData(pid, screenShotPath);
        model.setListener();
        // Registration comes last, so no event reaches the model before its views and data are set
        // up.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        model.destoryOperate();
        // This matches the register call in init; without it EventBus would keep referencing the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public SettingFeedbackActivityModel createModel() {
        return new SettingFeedbackActivityModel(this);
    }

    /**
     * No threadMode is given, so EventBus's default applies and this runs on whichever thread
     * posted the event.
     */
    @Subscribe
    public void onEvent(SJTEditPicListEvent action){
        if (action.getId() == pid){
            model.notifyPicAdapter(action.getArrayList());
        }
    }

}
