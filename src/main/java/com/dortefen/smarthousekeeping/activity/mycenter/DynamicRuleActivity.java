/*
 * Shows the shop post rules fetched from the server and, for a user who has not yet agreed, a
 * button to accept them. initView picks the button's visibility from the flag kept through
 * UserUtils; accepting stores the flag, opens DynamicListActivity and finishes this screen.
 * getData runs once from onCreate and appends one bullet row per rule string to
 * ll_detail_dynamic_rule.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.DpPxUtil;
import com.utils.PageSwitchUtils;
import com.utils.UserUtils;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.DynamicRulesResponse;
import com.dortefen.wmda.autobury.WmdaAgent;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 店铺动态规则
 */
public class DynamicRuleActivity extends BaseActivity {
    TitleBar tb_dynamic_rule;
    LinearLayout ll_detail_dynamic_rule;
    Button btn_detail_dynamic_rule;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_rule);
        initView();
        initData();
    }

    private void initView() {
        tb_dynamic_rule = findViewById(R.id.tb_dynamic_rule);
        ll_detail_dynamic_rule = findViewById(R.id.ll_detail_dynamic_rule);
        btn_detail_dynamic_rule = findViewById(R.id.btn_detail_dynamic_rule);
        // A user who already agreed sees only the rules; the agree button, its listener and its
        // log event are all skipped.
        if (UserUtils.getAgreeDynamicRulse(this)) {
            btn_detail_dynamic_rule.setVisibility(View.GONE);
        } else {
            btn_detail_dynamic_rule.setVisibility(View.VISIBLE);
            btn_detail_dynamic_rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    UserUtils.setAgreeDynamicRulse(DynamicRuleActivity.this, true);
                    PageSwitchUtils.goToActivity(DynamicRuleActivity.this, DynamicListActivity.class);
                    // Finishing after starting the list keeps the rules screen out of the back
                    // stack, so back from the list does not return here.
                    DynamicRuleActivity.this.finish();
                }
            });
            // This log call fires each time the button is shown, not when it is clicked.
            LogUmengAgent.ins().log(LogUmengEnum.LOG_SJDT_TYDTGZ);
        }
    }

    private void initData() {
        initTitleData();
        getData();
    }

    private void initTitleData() {
        tb_dynamic_rule.setImmersive(true);
        tb_dynamic_rule.setBackgroundColor(Color.WHITE);
        tb_dynamic_rule.setLeftImageResource(R.mipmap.title_back);
        tb_dynamic_rule.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                onBackPressed();
            }
        });
        tb_dynamic_rule.setTitle("店铺动态规则");
        tb_dynamic_rule.setTitleColor(Color.BLACK);
        tb_dynamic_rule.setActionTextColor(getResources().getColor(R.color.common_text_gray_dark));
        tb_dynamic_rule.setDividerColor(Color.parseColor("#DFE0E1"));
    }

    private void getData() {
        OkHttpUtils.get("https://merchant-api.example/app/shop/dynamic/rules")
                .execute(new DialogCallback<DynamicRulesResponse>(this) {
                    @Override
                    public void onResponse(boolean isFromCache, DynamicRulesResponse response, Request request, Response response2) {
                        // Each rule becomes a horizontal row, the LinearLayout default
                        // orientation, with a bullet drawable followed by its text. Rows are only
                        // ever appended, so the container is filled once per load and a second
                        // call would add the rules again.
                        for (String str : response.getData().getRules()) {
                            LinearLayout lineapp = new LinearLayout(DynamicRuleActivity.this);
                            ImageView imageView = new ImageView(DynamicRuleActivity.this);
                            imageView.setImageResource(R.drawable.dynamic_rule_shape);
                            LinearLayout.LayoutParams supportLLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Margins are given in dp through DpPxUtil.dip2px: 10 top and 5 right
                            // for the bullet, 5 top for the text, which sets the bullet lower than
                            // the text's top and leaves a gap before the text.
                            supportLLP.setMargins(0, DpPxUtil.dip2px(DynamicRuleActivity.this, 10), DpPxUtil.dip2px(DynamicRuleActivity.this, 5), 0);
                            imageView.setLayoutParams(supportLLP);
                            lineapp.addView(imageView);
                            TextView textView = new TextView(DynamicRuleActivity.this);
                            textView.setText(str);
                            textView.setTextColor(getResources().getColor(R.color.common_text_gray));
                            LinearLayout.LayoutParams labLLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            labLLP.setMargins(0, DpPxUtil.dip2px(DynamicRuleActivity.this, 5), 0, 0);
                            textView.setLayoutParams(labLLP);
                            lineapp.addView(textView);
                            ll_detail_dynamic_rule.addView(lineapp);
                        }
                    }
                });
    }

    @Override
    public BaseModel createModel() {
        // No model is used here; the activity builds its own views.
        return null;
    }
}
