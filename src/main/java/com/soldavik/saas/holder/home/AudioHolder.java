/*
 * Binds the audio section of the learning center from a map whose "audio" entry holds JSON, the
 * same shape LearningCenterHolder puts in its resources list. Gson parses that JSON back into an
 * AudioDTO. The DTO then fills the header title, the more-label and the icons, a horizontal
 * RecyclerView of audio items, and a header click that opens the more page as a web page and logs
 * a tracking event.
 */
package com.soldavik.saas.holder.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.soldavik.saas.R;
import com.soldavik.saas.adapter.home.AudioDetailAdapter;
import com.soldavik.saas.bean.home.LearningCenterDataBean;
import com.soldavik.saas.utils.SRouterUtils;
import com.utils.GlideUtils;
import com.utils.maidian.WMDAUtils;
import com.view.commonview.HorizontalDecoration;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

public class AudioHolder extends BaseLearningCenterViewHolder {
    /**
     * 音频
     */
    private final LinearLayout ll_audio_title_container;
    private final TextView tv_audio_title;
    private final TextView tv_audio_all;
    private final RecyclerView rv_audio_list;
    private final ImageView iv_audio_arrow;
    private final ImageView iv_audio_icon;
    private AudioDetailAdapter audioDetailAdapter;

    public AudioHolder(View itemView) {
        super(itemView);
        ll_audio_title_container = itemView.findViewById(R.id.ll_audio_title_container);
        tv_audio_title = itemView.findViewById(R.id.tv_audio_title);
        tv_audio_all = itemView.findViewById(R.id.tv_audio_all);
        rv_audio_list = itemView.findViewById(R.id.rv_audio_list);
        iv_audio_arrow = itemView.findViewById(R.id.iv_audio_arrow);
        iv_audio_icon = itemView.findViewById(R.id.iv_audio_icon);
    }

    @Override
    public void onBindView(final Context mContext, Map resources) {
        if (resources == null) {
            return;
        }
        String gson = resources.get("audio").toString();
        // Empty JSON ends the bind. Gson returns null for a JSON null literal, and the check below
        // catches that case.
        if (TextUtils.isEmpty(gson)) {
            return;
        }
        // Declared final so the click listener can read its more-jump URL.
        final LearningCenterDataBean.AudioDTO resourcesDTO = new Gson().fromJson(gson, LearningCenterDataBean.AudioDTO.class);
        if (resourcesDTO == null) {
            return;
        }
        // The icon and the arrow both fall back to the default shop icon while loading or when no
        // URL is given.
        GlideUtils.loadNetworkImageWithPlaceholder(mContext, iv_audio_icon, resourcesDTO.getIcon(), R.drawable.ic_saas_shop_icon_default);
        // An empty title or more-label leaves the current text unchanged.
        if (!TextUtils.isEmpty(resourcesDTO.getTitle())) {
            tv_audio_title.setText(resourcesDTO.getTitle());
        }
        if (!TextUtils.isEmpty(resourcesDTO.getMoreTitle())) {
            tv_audio_all.setText(resourcesDTO.getMoreTitle());
        }
        GlideUtils.loadNetworkImageWithPlaceholder(mContext, iv_audio_arrow, resourcesDTO.getMoreIcon(), R.drawable.ic_saas_shop_icon_default);

        // A new horizontal layout manager replaces the previous one on every bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_audio_list.setLayoutManager(linearLayoutManager);
        // Decorations persist across binds, so adding one without this check would stack another
        // HorizontalDecoration on each rebind.
        if (rv_audio_list.getItemDecorationCount() == 0) {
            rv_audio_list.addItemDecoration(new HorizontalDecoration(mContext, 4));
        }
        // Each bind builds the adapter again with this bind's list.
        audioDetailAdapter = new AudioDetailAdapter(mContext, resourcesDTO.getList());
        rv_audio_list.setAdapter(audioDetailAdapter);

        ll_audio_title_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Always opens a web page, with no prefix check, unlike the business-data and
                // business-school holders.
                SRouterUtils.openWebPage(mContext, resourcesDTO.getMoreJumpUrl());
                Map<String, String> wmdaMap = new HashMap<>();
                // Both the module name and the card name are the fixed string businessSchool for
                // this audio card.
                wmdaMap.put("module_name", "businessSchool");
                wmdaMap.put("card_name", "businessSchool");
                WMDAUtils.saasPoints(10502L, mContext, wmdaMap);
            }
        });

    }
}
