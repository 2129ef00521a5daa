/*
 * Fills the service introduction screen. initView finds the title bar and the paragraph container.
 * initData must follow, because it sets the title and adds one TextView per string of the
 * serveDesc extra, in list order.
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.view.base.BaseModel;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;

import java.util.List;

/**
 * 服务介绍：与服务说明同一布局，说明（extra serveDesc）一段一行。
 */
public class ServiceIntroductionModel extends BaseModel {
    private final Activity context;
    private TitleBar tbTitle;
    private LinearLayout llServiceDesc;

    public ServiceIntroductionModel(Activity context) {
        this.context = context;
    }

    @Override
    public void initView() {
        tbTitle = context.findViewById(R.id.tb_service_introduction_title);
        llServiceDesc = context.findViewById(R.id.ll_service_introduction_content);
    }

    @Override
    public void initData() {
        tbTitle.setTitle("服务介绍");
        CommonTitleBarBuilder.makeCommonTitleBar(tbTitle, context);
        List<String> serveDesc = context.getIntent().getStringArrayListExtra("serveDesc");
        // A missing extra still leaves the title and back button set up, with the container left
        // empty.
        if (serveDesc == null) {
            return;
        }
        for (String paragraph : serveDesc) {
            TextView textView = new TextView(context);
            textView.setText(paragraph);
            // Views are appended to whatever the layout already holds, so paragraphs follow any
            // static children.
            llServiceDesc.addView(textView);
        }
    }
}
