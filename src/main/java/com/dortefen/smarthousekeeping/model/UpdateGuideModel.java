/*
 * initView finds the enter button and wires it to AdUtil.adJump. destroy removes that listener, so
 * the view no longer holds the lambda that refers to the activity.
 */
package com.dortefen.smarthousekeeping.model;

import android.view.View;

import com.view.base.BaseModel;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.UpdateGuideActivity;
import com.dortefen.smarthousekeeping.utils.AdUtil;

/**
 * 升级引导: one page about the new version; its button enters the home screen.
 */
public class UpdateGuideModel extends BaseModel {
    private final UpdateGuideActivity mActivity;
    private View mEnter;

    public UpdateGuideModel(UpdateGuideActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void initView() {
        mEnter = mActivity.findViewById(R.id.tv_update_guide_enter);
        mEnter.setOnClickListener(v -> AdUtil.adJump(mActivity));
    }

    public void destroy() {
        // mEnter is null until initView has run, so destroy may be called before it.
        if (mEnter != null) {
            mEnter.setOnClickListener(null);
        }
    }
}
