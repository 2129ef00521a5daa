package com.dortefen.smarthousekeeping.model.mycenter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

/**
 * 服务介绍页：标题栏和说明文字（extra "serveDesc"，每条一行）。
 */
public class ServiceIntroductionModel extends BaseModel {
    protected final Activity context;
    private TitleBar titleBar;
    private TextView tvDesc;

    public ServiceIntroductionModel(Activity context) {
        this.context = context;
    }

    protected String title() {
        return "服务介绍";
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) context.findViewById(R.id.tb_service_introduction);
        tvDesc = (TextView) context.findViewById(R.id.tv_service_introduction);
    }

    @Override
    public void initData() {
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setTitle(title());
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                context.onBackPressed();
            }
        });
        ArrayList<String> desc = context.getIntent().getStringArrayListExtra("serveDesc");
        tvDesc.setText(desc == null ? "" : TextUtils.join("\n", desc));
    }
}
