/*
 * Hybrid web page, registered under router key speciWaiter, that can show a right-hand title
 * button. When the launching intent carries both a right-top title and a jump URL, the button
 * shows that title in orange at size 14. Tapping it logs analytics point 77 and opens the URL in
 * CommonHybridActicity with the title bar and close button shown; otherwise the button is hidden.
 * newOnlineIntent builds such an intent by copying every page parameter as a string extra.
 */
package com.dortefen.smarthousekeeping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.netbean.BusinessDataBean;
import com.utils.maidian.WMDAUtils;
import com.view.base.BaseHybridActivity;
import com.view.base.CommonHybridActicity;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

@RouterPage(key = "speciWaiter")
public class OnlineWebViewActivity extends BaseHybridActivity {

    public static final String ONLINE_RIGHT_TOP_TITLE = "rightTopTitle";
    public static final String ONLINE_RIGHT_TOP_JUMP_URL = "rightTopJumpUrl";

    /**
     * 创建启动WebView界面的Intent
     */
    public static Intent newOnlineIntent(Context context, Map<String, Object> pageParams, Class<? extends BaseHybridActivity> cls) {
        Intent intent = new Intent(context, cls);
        if (pageParams != null && !pageParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : pageParams.entrySet()) {
                // Every value is stored through toString, so a Boolean true arrives as "true" and
                // must be read with getStringExtra. A null value throws NullPointerException.
                intent.putExtra(entry.getKey(), entry.getValue().toString());
            }
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mTVRight is inherited and is only used after super.onCreate has run.
        String topTileString = getIntent().getStringExtra(ONLINE_RIGHT_TOP_TITLE);
        String jumpUrlString = getIntent().getStringExtra(ONLINE_RIGHT_TOP_JUMP_URL);
        // Both extras are required; if only one is present, the button is hidden.
        if (!TextUtils.isEmpty(topTileString) && !TextUtils.isEmpty(jumpUrlString)) {
            mTVRight.setVisibility(View.VISIBLE);
            mTVRight.setText(topTileString);
            mTVRight.setTextSize(14);
            mTVRight.setTextColor(getResources().getColor(R.color.common_orange));
            mTVRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    WMDAUtils.points(77L, OnlineWebViewActivity.this);
                    Map<String, Object> pageParams = new HashMap<>();
                    pageParams.put("url", jumpUrlString);
                    pageParams.put("isTitleBarShow", true);
                    pageParams.put("isTitleCloseShow", true);
                    pageParams.put("symbol", "onlineTrace");
                    startActivity(BaseHybridActivity.newIntent(OnlineWebViewActivity.this, pageParams, CommonHybridActicity.class));
                }
            });
        } else {
            mTVRight.setVisibility(View.GONE);
        }

    }

    /**
     * JavaScript calls are ignored on this page.
     */
    @Override
    public void onJsCall(BusinessDataBean businessDataBean) {

    }
}
