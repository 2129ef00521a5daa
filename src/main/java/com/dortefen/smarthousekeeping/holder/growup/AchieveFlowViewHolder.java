/*
 * Renders a row of three step buttons from an AchieveFlowBean. onBindView picks each button's
 * label, text color, background and click listener from authCertifyState and postClicked. Step one
 * always gets a listener, while steps two and three get one only in state 1, and then only one of
 * the two at a time. Clicks on steps two and three save a flag through UserUtils and post
 * RefreshGrowUpEvent on the EventBus; step one opens authCenterUrl through RouterUtil and posts
 * ShouldRefreshGrowUpEvent.
 */
package com.dortefen.smarthousekeeping.holder.growup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netbean.RouterCommonBean;
import com.utils.UserUtils;
import com.utils.eventbus.RefreshGrowUpEvent;
import com.utils.eventbus.ShouldRefreshGrowUpEvent;
import com.utils.maidian.WMDAUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.growup.AchieveFlowBean;
import com.dortefen.smarthousekeeping.bean.growup.BaseGrowUpBean;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.ui.dialog.PublishPostDialog;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.EventBus;

public class AchieveFlowViewHolder extends BaseGrowUpViewHolder<BaseGrowUpBean> {

    /**
     * Looked up once here; onBindView rewrites their text, colors and listeners.
     */
    private final TextView mTvOneStep;
    private final TextView mTvTwoStep;
    private final TextView mTvThreeStep;

    public AchieveFlowViewHolder(View itemView) {
        super(itemView);
        mTvOneStep = itemView.findViewById(R.id.tv_one_step_btn);
        mTvTwoStep = itemView.findViewById(R.id.tv_two_step_btn);
        mTvThreeStep = itemView.findViewById(R.id.tv_three_step_btn);
        // Called once per created holder rather than per bind, so rebinding a recycled row doesn't
        // repeat it.
        WMDAUtils.points(10374,itemView.getContext());
    }

    @Override
    public void onBindView(BaseGrowUpBean bean) {
        // The bean must be an AchieveFlowBean; any other BaseGrowUpBean subtype throws
        // ClassCastException here.
        AchieveFlowBean achieveFlowBean = (AchieveFlowBean) bean;
        // States 0 and 2 share one look with only step one highlighted; the label alone tells them
        // apart. A state outside 0, 1 and 2 matches neither branch, leaving the text, colors and
        // step two and three listeners from the layout or from an earlier bind of this recycled
        // holder.
        if (achieveFlowBean.authCertifyState == 0 || achieveFlowBean.authCertifyState == 2) {
            mTvOneStep.setText(achieveFlowBean.authCertifyState == 0 ? "去认证" : "认证失败，请重试");
            mTvTwoStep.setText("去发布");
            mTvThreeStep.setText("立即开启");
            mTvOneStep.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.lc_ffffff));
            mTvTwoStep.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_cdcdcd));
            mTvThreeStep.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_cdcdcd));
            mTvOneStep.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_ff552e_cor_6));
            mTvTwoStep.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_f5f5f5_cor_6));
            mTvThreeStep.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_f5f5f5_cor_6));
            // Cleared because a recycled holder may still carry listeners set during an earlier
            // bind in state 1.
            mTvTwoStep.setOnClickListener(null);
            mTvThreeStep.setOnClickListener(null);
        } else if (achieveFlowBean.authCertifyState == 1) {
            mTvOneStep.setText("已完成");
            mTvTwoStep.setText(achieveFlowBean.postClicked ? "已完成" : "去发布");
            mTvThreeStep.setText("立即开启");
            mTvOneStep.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.lc_ffffff));
            mTvTwoStep.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.lc_ffffff));
            mTvThreeStep.setTextColor(ContextCompat.getColor(itemView.getContext(), achieveFlowBean.postClicked ? R.color.lc_ffffff : R.color.color_cdcdcd));
            mTvOneStep.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_35bb9a_cor_6));
            mTvTwoStep.setBackground(ContextCompat.getDrawable(itemView.getContext(),
                    !achieveFlowBean.postClicked ? R.drawable.bg_ff552e_cor_6 : R.drawable.bg_35bb9a_cor_6));
            mTvThreeStep.setBackground(ContextCompat.getDrawable(itemView.getContext(),
                    achieveFlowBean.postClicked ? R.drawable.bg_ff552e_cor_6 : R.drawable.bg_f5f5f5_cor_6));
            if (!achieveFlowBean.postClicked) {
                mTvTwoStep.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        WmdaAgent.onViewClick(v);

                        // Nothing here changes the bean, so the buttons switch only when the
                        // holder is later bound with postClicked true.
                        UserUtils.setUserGrowUpPostClick(itemView.getContext(), "1");
                        // The dialog is shown only for a live Activity context; otherwise the flag
                        // is still saved and the event still posted.
                        if (itemView.getContext() != null && itemView.getContext() instanceof Activity
                                && !((Activity) itemView.getContext()).isFinishing()) {
                            new PublishPostDialog((Activity) itemView.getContext()).show();
                        }
                        EventBus.getDefault().post(new RefreshGrowUpEvent());
                        WMDAUtils.points(10376,itemView.getContext());
                    }
                });
            } else {
                mTvTwoStep.setOnClickListener(null);
            }
            if (achieveFlowBean.postClicked) {
                mTvThreeStep.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        WmdaAgent.onViewClick(v);

                        UserUtils.setUserGrowUpOpenClick(itemView.getContext(), "1");
                        EventBus.getDefault().post(new RefreshGrowUpEvent());
                        WMDAUtils.points(10377,itemView.getContext());
                    }
                });
            } else {
                mTvThreeStep.setOnClickListener(null);
            }
        }
        // Set on every bind in every state, including state 1 where step one is shown as done.
        mTvOneStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WmdaAgent.onViewClick(v);

                // An empty authCenterUrl makes the click do nothing beyond onViewClick: no point,
                // no navigation, no event.
                if (TextUtils.isEmpty(achieveFlowBean.authCenterUrl)) {
                    return;
                }
                WMDAUtils.points(10375,itemView.getContext());
                RouterCommonBean routerBean = new RouterCommonBean();
                routerBean.setState("1");
                String params = "{\"titleName\":\"\",\"isShowClose\":\"1\",\"isShowTitleBar\":\"1\"}";
                routerBean.setParams(params);
                routerBean.setJumpType("2");
                routerBean.setSymbol("");
                routerBean.setName("");
                routerBean.setUrl(achieveFlowBean.authCenterUrl);
                RouterUtil.Companion.pageTrans(itemView.getContext(), routerBean);
                EventBus.getDefault().post(new ShouldRefreshGrowUpEvent(true));
            }
        });
    }
}
