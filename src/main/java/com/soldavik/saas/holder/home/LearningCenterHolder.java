/*
 * Builds the learning-center list. Each bind serializes the audio and video sections of
 * LearningCenterData to JSON in per-type maps and collects them alongside parallel type keys for
 * LearningCenterAdapter. Both lists are cleared and refilled in a fixed order, audio then video,
 * so index i in typeList names the map at index i in resourcesList.
 */
package com.soldavik.saas.holder.home;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.soldavik.saas.R;
import com.soldavik.saas.adapter.home.LearningCenterAdapter;
import com.soldavik.saas.bean.home.BaseHomeDataBean;
import com.soldavik.saas.bean.home.LearningCenterData;
import com.soldavik.saas.bean.home.LearningCenterDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearningCenterHolder extends SHomeBaseViewHolder {
    /**
     * Reused across binds, and each put overwrites the single entry under its key.
     */
    private final Map<String, String> audioMap = new HashMap<>();
    private final Map<String, String> videoMap = new HashMap<>();
    /**
     * The same two map instances are added again after each clear, so their contents change from
     * bind to bind.
     */
    private final List<Map> resourcesList = new ArrayList<>();
    private final List<String> typeList = new ArrayList<>();

    private LearningCenterData mDataBean;
    private final RecyclerView mRvHomeLearningCenterList;


    public LearningCenterHolder(View itemView) {
        super(itemView);
        mRvHomeLearningCenterList = itemView.findViewById(R.id.rv_home_learning_center_list);
    }

    @Override
    public void onBindView(final Context mContext, BaseHomeDataBean bean) {
        mDataBean = (LearningCenterData) bean;
        if (mDataBean == null) {
            return;
        }
        if (mDataBean.getData() == null) {
            return;
        }
        // Cleared first so a rebind does not append duplicates; without the clear, two binds that
        // each have audio and video would leave four entries.
        if (resourcesList != null && resourcesList.size() > 0) {
            resourcesList.clear();
        }
        if (typeList != null && typeList.size() > 0) {
            typeList.clear();
        }
        LearningCenterDataBean.AudioDTO audio = mDataBean.getData().getAudio();
        // A null section is skipped in both lists; with only video present, each list holds one
        // element, "video" at index 0.
        if (audio != null) {
            audioMap.put("audio", new Gson().toJson(audio));
            typeList.add("audio");
            resourcesList.add(audioMap);
        }

        LearningCenterDataBean.VideoDTO video = mDataBean.getData().getVideo();
        if (video != null) {
            videoMap.put("video", new Gson().toJson(video));
            typeList.add("video");
            resourcesList.add(videoMap);
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHomeLearningCenterList.setLayoutManager(manager);

        // The holder's own lists are passed in, and they are cleared and refilled on the next bind
        // before a new adapter is set.
        LearningCenterAdapter adapter = new LearningCenterAdapter(mContext, resourcesList, typeList);
        mRvHomeLearningCenterList.setAdapter(adapter);
    }
}
