/*
 * Shows one visitor's details. The id, city id and category id from the launching intent are
 * passed to the presenter's getTraceDetailData. refreshView, the view callback, fills the avatar
 * or a colored initial, the name, a visit-summary grid and an optional visit-history list from a
 * TraceDetail. Tapping the open row swaps it for the expanded container.
 */
package com.dortefen.smarthousekeeping.activity.trace;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.MvpBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.utils.DpPxUtil;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.AutoGridLayout;
import com.view.AutoListLayout;
import com.view.commonview.CircleImageView;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.TraceDetail;
import com.dortefen.smarthousekeeping.contract.trace.TraceDetailContract;
import com.dortefen.smarthousekeeping.presenter.trace.TraceDetailPresenter;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 本店访客/免费频道等访客详情
 *
 */

public class TraceDetailActivity extends MvpBaseActivity<TraceDetailPresenter> implements TraceDetailContract.View, View.OnClickListener {
    private TitleBar tbTraceDetail;
    private CircleImageView ivTraceAvatar;
    private TextView tvTraceUser;
    private TextView tvShotName;
    private LinearLayout llVisitorOpen, llVisitorClose;
    private TextView tvVisitorOpen;
    private TextView tvTraceHistoryDesc;
    private AutoGridLayout gridTraceHistory;
    private AutoListLayout listTraceHistory;

    private String id;
    private String cityId;
    private String cateId;
    /**
     * Chooses the placeholder avatar color when the detail has no avatar URL; it is null when the
     * extra is absent.
     */
    private String iconColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read only when id, cityId and cateId are all present; iconColor is optional.
        // Otherwise all four stay null, and initData passes nulls to the presenter.
        if (getIntent().hasExtra("id") && getIntent().hasExtra("cityId") && getIntent().hasExtra("cateId")) {
            id = getIntent().getExtras().getString("id");
            cityId = getIntent().getExtras().getString("cityId");
            cateId = getIntent().getExtras().getString("cateId");
            iconColor = getIntent().getExtras().getString("iconColor");
        }
        // initView must run before anything that can reach refreshView, which uses every view
        // field found there.
        initView();
        initData();
        initListener();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.footmark_visitor_detail;
    }

    @Override
    public void initView() {
        initTitle();
        ivTraceAvatar = (CircleImageView) findViewById(R.id.iv_visitor_detail_avatar);
        tvTraceUser = (TextView) findViewById(R.id.tv_visitor_detail_username);
        tvShotName = (TextView) findViewById(R.id.tv_visitor_shortname);
        llVisitorOpen = (LinearLayout) findViewById(R.id.ll_footmark_detail_open);
        llVisitorClose = (LinearLayout) findViewById(R.id.ll_footmark_detail_close);
        tvVisitorOpen = (TextView) findViewById(R.id.tv_footmark_detail_open);
        tvTraceHistoryDesc = (TextView) findViewById(R.id.tv_visitor_history_desc);
        gridTraceHistory = (AutoGridLayout) findViewById(R.id.grid_visitor_history);
        listTraceHistory = (AutoListLayout) findViewById(R.id.list_visitor_layout);
    }

    private void initTitle() {
        tbTraceDetail = (TitleBar) findViewById(R.id.tb_visitor_detail);
        tbTraceDetail.setImmersive(true);
        tbTraceDetail.setBackgroundColor(Color.WHITE);
        tbTraceDetail.setLeftImageResource(R.mipmap.title_back);
        tbTraceDetail.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The title bar's back arrow logs its event, then behaves like the system back
                // key.
                LogUmengAgent.ins().log(LogUmengEnum.FKXQ_back);
                onBackPressed();
            }
        });
        tbTraceDetail.setTitle("详细资料");//标题
        tbTraceDetail.setTitleColor(Color.BLACK);
        tbTraceDetail.setDividerColor(Color.parseColor("#E0E0E4"));
    }

    @Override
    public void initData() {
        mPresenter.getTraceDetailData(id, cityId, cateId);
    }

    @Override
    public void initListener() {
        tvVisitorOpen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            // Opening hides the collapsed row and reveals the expanded container.
            case R.id.tv_footmark_detail_open:
                llVisitorOpen.setVisibility(View.GONE);
                llVisitorClose.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 显示toast
     *
     * @param msg
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    protected TraceDetailPresenter initPresenter() {
        return new TraceDetailPresenter(this, this);
    }

    /**
     * Fills every section from one TraceDetail. getVisitSum is dereferenced directly, while the
     * history list is guarded for null and empty.
     */
    @Override
    public void refreshView(TraceDetail traceDetail) {
        // With no avatar URL, the first character of a non-empty name is shown over a colored
        // circle, so the name "abc" shows "a".
        if (StringUtil.isEmpty(traceDetail.getAvatar())) {
            tvShotName.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(traceDetail.getName()))
                tvShotName.setText(traceDetail.getName().substring(0, 1));
            // A null iconColor is switched on as an empty string. Null and unrecognized colors
            // both fall to the yellow icon.
            switch (iconColor == null ? "" : iconColor) {
                case "orange":
                    ivTraceAvatar.setImageResource(R.drawable.orange_usericon);
                    break;

                case "yellow":
                    ivTraceAvatar.setImageResource(R.drawable.yellow_usericon);
                    break;

                case "blue":
                    ivTraceAvatar.setImageResource(R.drawable.blue_usericon);
                    break;

                default:
                    ivTraceAvatar.setImageResource(R.drawable.yellow_usericon);
                    break;
            }
        } else {
            tvShotName.setVisibility(View.GONE);
            // Glide loads asynchronously into a SimpleTarget, so the avatar appears only when the
            // load finishes, while the initial text is hidden at once.
            Glide.with(this)
                    .load(traceDetail.getAvatar())
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            ivTraceAvatar.setImageDrawable(resource);
                        }
                    });
        }
        tvTraceUser.setText(traceDetail.getName());
        tvTraceHistoryDesc.setText(traceDetail.getVisitSum().getTitle());
        // Element height is given as 75dp and converted to pixels for this screen's density before
        // the grid builds its elements.
        gridTraceHistory.setDataSource(traceDetail.getVisitSum().getInfos())
                .setElementHeight(DpPxUtil.dip2px(this, 75))
                .setElementText(20, "#FF552E", 12, "#666666")
                .addElement();

        // The open row and its list appear only for a non-empty history. Otherwise the row is
        // hidden, and the expanded container can't be reached from onClick.
        if (traceDetail.getVisitHistories() != null && traceDetail.getVisitHistories().size() > 0) {
            llVisitorOpen.setVisibility(View.VISIBLE);
            listTraceHistory.setDataSource(traceDetail.getVisitHistories())
                    .setElementText(12, "#999999", 12, "#333333")
                    .addElement();
        } else {
            llVisitorOpen.setVisibility(View.GONE);
        }
    }

    private String getDateTime(String originTime) {
        try {
            return originTime.substring(0, 10) + "\n" + originTime.substring(11, 19);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originTime;
    }

}
