/*
 * Lets a shop user pick between a normal post and an activity post before opening the post editor.
 * The publish data arrives as the "prepubdata" intent extra and decides whether the activity
 * option is usable. Pressing either option image starts DynamicPostActivity with a matching type
 * string and closes this screen. The rule text opens the rules screen, and the bottom bar goes
 * back.
 */
package com.dortefen.smarthousekeeping.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.DynamicPostActivity;
import com.dortefen.smarthousekeeping.bean.DynamicPublishBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopDynamicListBean;
import com.dortefen.wmda.autobury.WmdaAgent;

public class ShopDynamicPrePubActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to DynamicPostActivity as the publish type, so these strings must match what that
     * screen expects.
     */
    private static final String TYPE_NORMAL = "normal";
    private static final String TYPE_ACTIVE = "active";

    private TextView tvPublishRule, tvPublishDynamic, tvPublishActive;
    private ImageView ivPublishRule, ivPublishActive;

    private LinearLayout llShopDynamicBottom;

    /**
     * Set only in initData; gotoPostActivity reads its video-support flag when starting the
     * editor.
     */
    private DynamicPublishBean prePubBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_shopdynamic_prepub);

        // initData must run after initView because it changes ivPublishActive. A touch cannot
        // arrive before onCreate returns, so prePubBean is already set when gotoPostActivity runs.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tvPublishRule = findViewById(R.id.tv_shopdynamic_rule_fbgz1);
        ivPublishRule = findViewById(R.id.iv_shop_shopdynamic_rule_dynamic);
        tvPublishDynamic = findViewById(R.id.tv_shop_shopdynamic_rule_dynamic);

        ivPublishActive = findViewById(R.id.iv_shop_shopdynamic_rule_active);
        tvPublishActive = findViewById(R.id.tv_shop_shopdynamic_rule_active);

        llShopDynamicBottom = findViewById(R.id.ll_shopdynamic_bottom);
    }

    private void initListener() {
        tvPublishRule.setOnClickListener(this);

        // The rule image and the normal-post label dim together on press and return to full
        // opacity on release. Only the release starts the normal post.
        ivPublishRule.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivPublishRule.setAlpha(0.5f);
                    tvPublishDynamic.setAlpha(0.5f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivPublishRule.setAlpha(1.0f);
                    tvPublishDynamic.setAlpha(1.0f);

                    gotoPostActivity(TYPE_NORMAL);
                }
                // Returning true consumes the whole gesture, which is needed to receive ACTION_UP.
                // It also means the image never gets a normal click.
                return true;
            }
        });
        // Android calls an OnTouchListener only while the view is enabled. When initData disables
        // this image, an activity post cannot be started.
        ivPublishActive.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivPublishActive.setAlpha(0.5f);
                    tvPublishActive.setAlpha(0.5f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivPublishActive.setAlpha(1.0f);
                    tvPublishActive.setAlpha(1.0f);
                    gotoPostActivity(TYPE_ACTIVE);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                }
                return true;
            }
        });

        llShopDynamicBottom.setOnClickListener(this);

    }

    private void initData() {
        // Requires the intent to carry extras holding a DynamicPublishBean under "prepubdata";
        // otherwise this line throws.
        prePubBean = (DynamicPublishBean) getIntent().getExtras().get("prepubdata");

        // Calling equals on the literal is null-safe: a null tag takes the else branch and leaves
        // the activity option disabled with its greyed icon.
        if ("1".equals(prePubBean.getActivityTag())) {
            ivPublishActive.setEnabled(true);
            ivPublishActive.setImageResource(R.mipmap.icon_shop_shopdynamic_active);
        } else {
            ivPublishActive.setEnabled(false);
            ivPublishActive.setImageResource(R.mipmap.icon_shop_shopdynamic_active_unable);
        }
    }


    @Override
    public void onClick(View v) {
        // Each click is reported to WmdaAgent before the switch, including ids that fall through
        // to default.
        WmdaAgent.onViewClick(v);

        switch (v.getId()) {
            case R.id.tv_shopdynamic_rule_fbgz1:
                LogUmengAgent.ins().log(LogUmengEnum.SJDT_GUIZE2);
                startActivity(new Intent(ShopDynamicPrePubActivity.this,ShopDynamicRuleActivity.class));
                break;
            case R.id.ll_shopdynamic_bottom:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void gotoPostActivity(String pubType) {
        // The editor starts with an empty ShopDynamicListBean, 0 and an empty string, so only the
        // video-support flag and pubType carry information from this screen.
        startActivity(DynamicPostActivity.newIntent(this, new ShopDynamicListBean(), 0, prePubBean.getIsSupportVideo(), "", pubType));
        // Finishing here means back from the editor does not return to this chooser.
        finish();
    }

    @Override
    public BaseModel createModel() {
        // No model is created for this screen.
        return null;
    }
}
