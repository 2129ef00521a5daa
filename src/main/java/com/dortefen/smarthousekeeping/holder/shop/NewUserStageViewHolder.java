/*
 * Shows a new user's three-step progress, a stage title, description and action button, and a
 * carousel of success cases. The constructor looks up the child views once. onBindView reads the
 * NewUserStageData payload, sets the step indicators from the stage status string and fills the
 * texts. It then wires the button to route to a URL and report a click, builds or reuses the
 * carousel adapter, and reports a page-enter event last. One params map per bind is shared by the
 * click listener and the page-enter report, so actiontype is overwritten before each send.
 */
package com.dortefen.smarthousekeeping.holder.shop;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netbean.NewUserStageData;
import com.utils.maidian.WMDAUtils;
import com.view.rollerview.RollPagerView;
import com.view.rollerview.Util;
import com.view.rollerview.hintview.IconHintView;
import com.dortefen.huangye.hrouter.HRouter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.shop.ShopSuccessCaseAdapter;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean;
import com.dortefen.smarthousekeeping.holder.BaseViewHolder;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewUserStageViewHolder extends BaseViewHolder {
    private final RollPagerView banner;
    private final TextView stepOneTv;
    private final ImageView stepOneIv;
    private final TextView stepTowTv;
    private ImageView stepTowIv;
    private final TextView stepThreeTv;
    private final TextView stageTitleTv;
    private final TextView stageDescTv;
    private final TextView cofirmBt;
    /**
     * Adapter and the list object it was built from, kept across binds so a rebind with the same
     * list reuses the adapter.
     */
    private ShopSuccessCaseAdapter bannerAdapter;
    private List bannerCases;

    /**
     * Looks up every child view once, so binds only change state on existing views.
     */
    public NewUserStageViewHolder(View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.vp_success_case_banner);

        stepOneTv = itemView.findViewById(R.id.tv_step_one);
        stepOneIv = itemView.findViewById(R.id.iv_step_one_complete);
        stepTowIv = itemView.findViewById(R.id.iv_step_tow_complete);

        stepTowTv = itemView.findViewById(R.id.tv_step_two);
        stepTowIv = itemView.findViewById(R.id.iv_step_tow_complete);
        stepThreeTv = itemView.findViewById(R.id.tv_step_three);

        stageTitleTv = itemView.findViewById(R.id.tv_stage_status_title);
        stageDescTv = itemView.findViewById(R.id.tv_stage_status_desc);
        cofirmBt = itemView.findViewById(R.id.tv_stage_confirm);

    }

    @Override
    public void onBindView(final ShopPageTypeBean object) {

        // Tracking parameters for this bind; the click listener captures this same map, so its
        // actiontype is set again before each click report.
        Map<String, String> params = new HashMap<>();
        params.put("pagetype", "lbg_post_authentication");
        params.put("sourcetype", "home");

        // The payload must be a NewUserStageData; a null payload ends the bind, leaving the views
        // as a previous bind of this recycled holder left them.
        final NewUserStageData dataBean = (NewUserStageData) object.getData();
        if (dataBean == null) {
            return;
        }
        // Status "0" shows step one as a number and greys steps two and three; "1" marks step one
        // complete and highlights step two; "2" marks steps one and two complete and highlights
        // step three. An empty or other value leaves the step views unchanged.
        if (!TextUtils.isEmpty(dataBean.getStageStatus())) {
            if (dataBean.getStageStatus().equals("0")) {
                params.put("actiontype", "buttonclick_publish");
                stepOneIv.setVisibility(View.GONE);
                stepOneTv.setVisibility(View.VISIBLE);
                stepTowTv.setVisibility(View.VISIBLE);
                stepTowIv.setVisibility(View.GONE);
                stepTowTv.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_ae9c97_oval));
                stepThreeTv.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_ae9c97_oval));
            } else if (dataBean.getStageStatus().equals("1")) {
                params.put("actiontype", "buttonclick_authentication");

                stepOneTv.setVisibility(View.GONE);
                stepOneIv.setVisibility(View.VISIBLE);
                stepTowTv.setVisibility(View.VISIBLE);
                stepTowIv.setVisibility(View.GONE);
                stepTowTv.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_ff552e_oval));
                stepThreeTv.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_ae9c97_oval));

            } else if (dataBean.getStageStatus().equals("2")) {
                stepOneTv.setVisibility(View.GONE);
                stepOneIv.setVisibility(View.VISIBLE);
                stepTowTv.setVisibility(View.GONE);
                stepTowIv.setVisibility(View.VISIBLE);

                stepThreeTv.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_ff552e_oval));
            }
        }

        // Each text is set only when non-empty, so an empty value keeps whatever the layout or an
        // earlier bind put there.
        if (!TextUtils.isEmpty(dataBean.getShopStageTitle())) {
            stageTitleTv.setText(dataBean.getShopStageTitle());
        }
        if (!TextUtils.isEmpty(dataBean.getShopStageDesc())) {
            stageDescTv.setText(dataBean.getShopStageDesc());
        }
        if (!TextUtils.isEmpty(dataBean.getStageBtn())) {
            cofirmBt.setText(dataBean.getStageBtn());
        }
        // The listener is replaced on each bind and reads dataBean when clicked: it routes to the
        // jump URL if one exists, then reports a click only for status "0" or "1".
        cofirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                String url = dataBean.getStageJumpUrl();
                if (!TextUtils.isEmpty(url)) {
                    HRouter.Companion.getINSTANCE().transfer(itemView.getContext(), Uri.parse(url), null, 0, null, null);
                }
                if ("0".equals(dataBean.getStageStatus())) {
                    params.put("actiontype", "buttonclick_publish");
                    WMDAUtils.points(90023L, itemView.getContext(), params);
                } else if ("1".equals(dataBean.getStageStatus())) {
                    params.put("actiontype", "buttonclick_authentication");
                    WMDAUtils.points(90024L, itemView.getContext(), params);
                }
            }
        });
        // The carousel is touched only when there is at least one case; a null or empty list
        // leaves the banner as it was.
        List successCases = dataBean.getSuccessCases();

        if (successCases != null && successCases.size() > 0) {

            // The adapter is rebuilt whenever a bind brings a different list. Binds with the same
            // list reattach the existing adapter.
            if (bannerAdapter == null || bannerCases != successCases) {
                bannerCases = successCases;
                bannerAdapter = new ShopSuccessCaseAdapter(itemView.getContext(), banner, successCases);
                bannerAdapter.setOnBannerPageChangeListener(position -> {
                });
            }
            // Even a reused adapter is set again here, together with a new hint view and a 20 dp
            // top hint margin converted to pixels.
            banner.setAdapter(bannerAdapter);
            banner.setHintView(new IconHintView(itemView.getContext(), R.mipmap.icon_success_case_select, R.mipmap.icon_success_case_unselect));
            banner.setHintMargin(0, Util.dip2px(itemView.getContext(), 20.0F), 0, 0);
            // With a single case, auto play stops so the banner does not cycle through one page.
            if (successCases.size() <= 1) {
                banner.stopPlay();
            }
        }
        // This runs on every bind, so a holder that is rebound while scrolling reports page entry
        // again.
        params.put("actiontype", "page_enter");
        WMDAUtils.points(90022L, itemView.getContext(), params);
    }

}
