/*
 * Shows the shop post rules in a list and records the user's agreement. Rule data comes from
 * ShopDynamicRulePresenter: the adapter is built on the presenter's list, and the presenter is
 * then told to load. It reports back through notifyDataSetChanged or showEmptyView. Agreement is
 * read both from the presenter and from UserUtils. Agreeing for the first time saves the choice,
 * opens ShopDynamicListActivity and closes this screen.
 */
package com.dortefen.smarthousekeeping.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.MvpBaseActivity;
import com.utils.UserUtils;
import com.view.commonview.TitleBar;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.shop.ShopDynamicRuleAdapter;
import com.dortefen.smarthousekeeping.contract.shop.ShopDynamicRuleContract;
import com.dortefen.smarthousekeeping.presenter.shop.ShopDynamicRulePresenter;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * The router key lets other pages open this screen by name instead of by class.
 */
@RouterPage(key = "shopdynamicrule")
public class ShopDynamicRuleActivity extends MvpBaseActivity<ShopDynamicRulePresenter> implements ShopDynamicRuleContract.View, View.OnClickListener {

    private TitleBar tbDynamicRule;
    private View emptyView;
    private XRecyclerView dynamicRuleListView;
    private ShopDynamicRuleAdapter dynamicRuleAdapter;
    private LinearLayout llDyanmicRuleBottom;
    private ImageView ivDynamicRuleBottom;
    private TextView tvDynamicRuleBottom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must precede initData, which uses the views and adapter. initTitleBar runs
        // last, after initData may already have added the close action.
        initView();
        initData();
        initListener();
        initTitleBar();
    }

    @Override
    public void initTitleBar() {
        tbDynamicRule.setImmersive(true);
        tbDynamicRule.setTitle(getResources().getString(R.string.shop_shopdynamic));
        tbDynamicRule.setTitleColor(Color.WHITE);
        tbDynamicRule.setDividerColor(Color.parseColor("#E0E0E4"));
    }

    @Override
    public void configRecyclerView() {
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        dynamicRuleListView.setLayoutManager(linearLayoutManager2);
        // Pull-to-refresh and load-more are off because the rules arrive in one request from the
        // presenter.
        dynamicRuleListView.setPullRefreshEnabled(false);
        dynamicRuleListView.setLoadingMoreEnabled(false);
    }


    @Override
    public void initView() {
        tbDynamicRule = (TitleBar) findViewById(R.id.tb_shop_shopdynamic_rule);

        emptyView = findViewById(R.id.ll_empty_resource);

        dynamicRuleListView = (XRecyclerView) findViewById(R.id.xrv_shop_shopdynamic_rule);

        llDyanmicRuleBottom = (LinearLayout) findViewById(R.id.include_shopdynamic_rule_bottom);
        ivDynamicRuleBottom = (ImageView) findViewById(R.id.iv_shop_shopdynamic_rule_agree);
        tvDynamicRuleBottom = findViewById(R.id.tv_shop_shopdynamic_rule_agree);

        configRecyclerView();
    }


    @Override
    public void initData() {

        // An agreed user sees the icon in the bottom bar. Otherwise the user sees the text prompt
        // and a close action in the title bar.
        if (mPresenter.getAgreeDynamicRule()) {
            ivDynamicRuleBottom.setVisibility(View.VISIBLE);
            tvDynamicRuleBottom.setVisibility(View.GONE);
        } else {
            ivDynamicRuleBottom.setVisibility(View.GONE);
            tvDynamicRuleBottom.setVisibility(View.VISIBLE);

            tbDynamicRule.addAction(new TitleBar.ImageAction(R.mipmap.icon_shop_shopdynamic_close) {
                @Override
                public void performAction(View view) {
                    // After going back, the close action opens the post list only if UserUtils
                    // says not agreed while the presenter says agreed. If both report not agreed,
                    // it only goes back.
                    onBackPressed();

                    if (!UserUtils.getAgreeDynamicRulse(ShopDynamicRuleActivity.this)) {
                        goShopDynamicList();
                    }
                }
            });
        }

        // The adapter holds the presenter's list, so the presenter can fill that same list and
        // then call notifyDataSetChanged here.
        dynamicRuleAdapter = new ShopDynamicRuleAdapter(this, mPresenter.getShopDynamicRuleList());
        dynamicRuleListView.setAdapter(dynamicRuleAdapter);


        // Requested after the adapter is set, so either callback finds dynamicRuleAdapter ready.
        mPresenter.getShopDynamicRuleData();
    }

    @Override
    public void initListener() {
        llDyanmicRuleBottom.setOnClickListener(this);
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        dynamicRuleListView.setVisibility(View.GONE);
        llDyanmicRuleBottom.setVisibility(View.GONE);
    }

    @Override
    public void notifyDataSetChanged() {
        emptyView.setVisibility(View.GONE);
        dynamicRuleListView.setVisibility(View.VISIBLE);
        llDyanmicRuleBottom.setVisibility(View.VISIBLE);
        dynamicRuleAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.shop_shopdynamic_rule;
    }

    @Override
    protected ShopDynamicRulePresenter initPresenter() {
        // The presenter gets this activity both as its context and as its contract view.
        mPresenter = new ShopDynamicRulePresenter(this, this);
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.include_shopdynamic_rule_bottom:
                // Already agreed: the bar only goes back. First agreement saves it, opens the list
                // if the presenter now reports agreement, and finishes this screen.
                if (UserUtils.getAgreeDynamicRulse(ShopDynamicRuleActivity.this)) {
                    // 已经同意规则了
                    onBackPressed();
                } else {
                    mPresenter.saveAgreeDynamicRule();
                    goShopDynamicList();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void goShopDynamicList() {
        // Starts the list only when the presenter reports agreement; otherwise nothing happens.
        if (mPresenter.getAgreeDynamicRule()) {
            // 同意了规则
            startActivity(new Intent(ShopDynamicRuleActivity.this, ShopDynamicListActivity.class));
        }
    }

}
