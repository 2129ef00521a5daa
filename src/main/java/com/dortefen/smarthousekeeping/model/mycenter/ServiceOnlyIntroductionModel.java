/*
 * Fills the service description screen from paragraphs handed over in the serveDesc extra.
 * initView finds the title bar and container. initData, which must run after it, sets the title
 * and appends one TextView per paragraph in list order.
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.view.base.BaseModel;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.ServiceOnlyIntroductionActivity;

import java.util.List;

/**
 * 服务说明：服务范围页交来的说明（extra serveDesc），一段一行。
 */
public class ServiceOnlyIntroductionModel extends BaseModel {

    private final ServiceOnlyIntroductionActivity context;
    private TitleBar tbTitle;
    private LinearLayout llServiceDesc;

    public ServiceOnlyIntroductionModel(ServiceOnlyIntroductionActivity context) {
        this.context = context;
    }

    @Override
    public void initView() {
        tbTitle = context.findViewById(R.id.tb_service_introduction_title);
        llServiceDesc = context.findViewById(R.id.ll_service_introduction_content);
    }

    @Override
    public void initData() {
        tbTitle.setTitle("服务说明");
        CommonTitleBarBuilder.makeCommonTitleBar(tbTitle, context);
        List<String> serveDesc = context.getIntent().getStringArrayListExtra("serveDesc");
        // Without the extra the title bar is still set up, but no paragraphs are added.
        if (serveDesc == null) {
            return;
        }
        for (String paragraph : serveDesc) {
            TextView textView = new TextView(context);
            textView.setText(paragraph);
            // Every paragraph gets the color_333 resource colour. That is the only styling
            // applied, since no size or layout params are set on these views.
            textView.setTextColor(context.getResources().getColor(R.color.color_333));
            llServiceDesc.addView(textView);
        }
    }
}
