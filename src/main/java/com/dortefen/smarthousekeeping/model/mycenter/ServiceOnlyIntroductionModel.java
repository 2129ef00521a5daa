package com.dortefen.smarthousekeeping.model.mycenter;

import android.app.Activity;

/**
 * 服务范围页的“服务说明”：与服务介绍同一布局，标题不同，说明来自 ServiceAreaModel 的 serveDesc。
 */
public class ServiceOnlyIntroductionModel extends ServiceIntroductionModel {

    public ServiceOnlyIntroductionModel(Activity context) {
        super(context);
    }

    @Override
    protected String title() {
        return "服务说明";
    }
}
