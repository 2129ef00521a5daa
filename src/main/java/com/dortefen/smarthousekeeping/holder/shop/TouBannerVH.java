/*
 * Binds the shop-page header: a membership badge or an open-membership button, an optional
 * recommend image, four shortcut entries, a notification bell and red-dot counters. onBindView
 * reads a ShopPageHeadBean and its ShopCreditMapBean and picks the member or non-member branch. It
 * then attaches click listeners that open hybrid or Flutter pages, post EventBus jump actions and
 * send tracking events. Last, it applies the red dots and reports a header exposure. onRefreshView
 * updates only the counters, relying on an earlier bind for everything else; both paths share
 * refreshRedDot.
 */
package com.dortefen.smarthousekeeping.holder.shop;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.netbean.RouterCommonBean;
import com.utils.JumpMessageListAction;
import com.utils.maidian.WMDAUtils;
import com.view.base.CommonHybridActicity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.shop.ShopCreditMapBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageHeadBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean;
import com.dortefen.smarthousekeeping.flutter.PageRouter;
import com.dortefen.smarthousekeeping.holder.BaseViewHolder;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.utils.RedDotBean;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TouBannerVH extends BaseViewHolder {
    private final TextView tvOpenVip;
    private final View rlBusiness;
    private final View rlWechat;
    private final View rlTrace;
    private final View rlInfo;
    private final View rlVipFlag;
    private final ImageView ivMemberLevel;
    private final TextView tvMemberYear;
    private final TextView tvBusinessRedDot;
    private final TextView tvWechatRedDot;
    private final TextView tvTraceRedDotNum;
    private final TextView tvInfoRedDot;
    private final View rlBellContainer;
    private final TextView tvBellRedNum;
    private final ImageView ivHomeRecommend;

    /**
     * Finds all header views once; binds and refreshes only change their state.
     */
    public TouBannerVH(View itemView) {
        super(itemView);
        tvOpenVip=itemView.findViewById(R.id.tv_open_vip);
        rlBusiness=itemView.findViewById(R.id.rl_shop_page_business);
        rlWechat=itemView.findViewById(R.id.rl_shop_page_wechat);
        rlTrace=itemView.findViewById(R.id.rl_shop_page_trace);
        rlInfo=itemView.findViewById(R.id.rl_shop_page_info);
        rlVipFlag=itemView.findViewById(R.id.rl_vip_flag);
        ivMemberLevel=itemView.findViewById(R.id.iv_member_level);
        tvMemberYear=itemView.findViewById(R.id.tv_member_year);
        tvBusinessRedDot=itemView.findViewById(R.id.tv_shop_page_business_red_dot_num);
        tvWechatRedDot=itemView.findViewById(R.id.tv_shop_page_wechat_red_dot_num);
        tvTraceRedDotNum=itemView.findViewById(R.id.tv_shop_page_trace_red_dot_num);
        tvInfoRedDot=itemView.findViewById(R.id.tv_shop_page_info_red_dot_num);
        rlBellContainer=itemView.findViewById(R.id.rl_bell_container);
        tvBellRedNum=itemView.findViewById(R.id.tv_bell_red_num);
        ivHomeRecommend=itemView.findViewById(R.id.iv_home_recommend);
    }
    @Override
    public void onBindView(ShopPageTypeBean item) {
        // Precondition: the item's data is a non-null ShopPageHeadBean; the credit map inside it
        // may be null, and later steps check for that.
        ShopPageHeadBean bindData = (ShopPageHeadBean) item.getData();
        final ShopCreditMapBean creditMapBean = bindData.getCreditMapBean();
        // The member branch is taken only when isWltUser is exactly "1"; a null credit map or any
        // other value shows the open-membership button. Each branch hides the other's view, which
        // a recycled holder may have left visible.
        if (creditMapBean != null && "1".equals(creditMapBean.getIsWltUser())) {
            tvOpenVip.setVisibility(View.GONE);
            rlVipFlag.setVisibility(View.VISIBLE);
            // An empty personAuth falls back to a fixed default label.
            tvMemberYear.setText(!TextUtils.isEmpty(creditMapBean.getPersonAuth()) ? creditMapBean.getPersonAuth() : "尊贵会员");
            // The level icon loads as a bitmap with full disk caching; the bundled level icon
            // shows while loading and if the load fails.
            Glide.with(itemView.getContext()).load(creditMapBean.getVipImage()).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存效果
                    .placeholder(R.mipmap.icon_shop_page_member_level)
                    .error(R.mipmap.icon_shop_page_member_level)
                    .into(ivMemberLevel); // 显示图片的ImageView
            // Opens the open-VIP URL in the hybrid activity with the title bar and close button
            // flags set. It reports only when that URL is non-empty, so taps without a URL do
            // nothing beyond the auto click hook.
            rlVipFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    if (creditMapBean != null && !TextUtils.isEmpty(creditMapBean.getOpenVipUrl())) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("url", creditMapBean.getOpenVipUrl());
                        params.put("isTitleBarShow", "true");
                        params.put("isTitleCloseShow", "true");
                        params.put("symbol", "sjfc");
                        itemView.getContext().startActivity(CommonHybridActicity.newIntent(itemView.getContext(), params));
                        WMDAUtils.points(337, itemView.getContext());
                    }
                }
            });
        } else {
            tvOpenVip.setVisibility(View.VISIBLE);
            rlVipFlag.setVisibility(View.GONE);
            // Same flow as the member badge, but with a different page symbol and tracking event
            // id.
            tvOpenVip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    if (creditMapBean != null && !TextUtils.isEmpty(creditMapBean.getOpenVipUrl())) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("url", creditMapBean.getOpenVipUrl());
                        params.put("isTitleBarShow", "true");
                        params.put("isTitleCloseShow", "true");
                        params.put("symbol", "selfServiceMall");
                        itemView.getContext().startActivity(CommonHybridActicity.newIntent(itemView.getContext(), params));
                        WMDAUtils.points(53, itemView.getContext());
                    }
                }
            });
        }

        //开工推荐
        if(creditMapBean!=null&&!TextUtils.isEmpty(creditMapBean.getRecommend())){
            // Shown only with a non-empty recommend URL. Its exposure event is sent on every bind
            // that shows it, and a tap routes that URL as a jump-type "2" page with an empty
            // symbol and name.
            ivHomeRecommend.setVisibility(View.VISIBLE);
            ivHomeRecommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    RouterCommonBean routerBean = new RouterCommonBean();
                    routerBean.setState("1");
                    routerBean.setParams("{\"titleName\":\"\",\"isShowClose\":\"1\",\"isShowTitleBar\":\"1\"}");
                    routerBean.setJumpType("2");
                    routerBean.setSymbol("");
                    routerBean.setName("");
                    routerBean.setUrl(creditMapBean.getRecommend());
                    RouterUtil.Companion.pageTrans(ivHomeRecommend.getContext(),routerBean);

                    WMDAUtils.points(10420,ivHomeRecommend.getContext());
                }
            });

            WMDAUtils.points(10419,ivHomeRecommend.getContext());
        }else{
            // Hidden otherwise, so a recycled view does not keep an earlier recommend image; the
            // old listener stays attached but a gone view receives no taps.
            ivHomeRecommend.setVisibility(View.GONE);
        }


        // The three list shortcuts post a JumpMessageListAction with 2, 1 and 0 respectively. Only
        // this one uses a plain post; the other two use postSticky, which keeps the event for
        // subscribers that register later. Each reports event 7777 with its own icon_name.
        rlBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                EventBus.getDefault().post(new JumpMessageListAction(2));
                Map<String, String> params = new HashMap<>(2);
                params.put("page", "home_top");
                params.put("icon_name", "商机跟进");
                WMDAUtils.points(7777, itemView.getContext(), params);
            }
        });

        rlWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                EventBus.getDefault().postSticky(new JumpMessageListAction(1));
                Map<String, String> params = new HashMap<>(2);
                params.put("page", "home_top");
                params.put("icon_name", "微聊跟进");
                WMDAUtils.points(7777, itemView.getContext(), params);
            }
        });

        rlTrace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                EventBus.getDefault().postSticky(new JumpMessageListAction(0));
                Map<String, String> params = new HashMap<>(2);
                params.put("page", "home_top");
                params.put("icon_name", "访客足迹");
                WMDAUtils.points(7777, itemView.getContext(), params);
            }
        });

        rlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Opens the credit map's infoManage route through PageRouter, or a fixed Flutter
                // card page when the credit map is null; an empty infoManage on a present map is
                // passed through as is.
                PageRouter.openPageByUrl(itemView.getContext(), creditMapBean!=null?creditMapBean.getInfoManage():"hysjt://flutter/page/core/fluttercardpage", new HashMap());
                Map<String, String> params = new HashMap<>(2);
                params.put("page", "home_top");
                params.put("icon_name", "帖子");
                WMDAUtils.points(7777, itemView.getContext(), params);
            }
        });

        rlBellContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The bell always opens a fixed Flutter message page, whatever the data.
                PageRouter.openPageByUrl(itemView.getContext(), "hysjt://flutter/page/core/messagenotifypage", new HashMap());
                WMDAUtils.points(10356,itemView.getContext());
            }
        });

        // Counters are applied only when the header carries red-dot data; otherwise they keep
        // their previous state.
        RedDotBean redDotBean = bindData.getRedDotBean();
        if(redDotBean != null){
            refreshRedDot(redDotBean);
        }

        // Header exposure is sent on every bind with only the page key, unlike the shortcut
        // clicks, which add icon_name.
        Map<String, String> params1 = new HashMap<>(1);
        params1.put("page", "home_top");
        WMDAUtils.points(7777, itemView.getContext(), params1);

    }

    /**
     * Partial update path: only the counters change, and listeners and membership views stay as
     * the last bind set them. A null bean or null header data is ignored.
     */
    @Override
    public void onRefreshView(ShopPageTypeBean bean) {
        if (bean == null){
            return;
        }
        ShopPageHeadBean pageData =( ShopPageHeadBean) bean.getData();
        if (pageData != null){
            refreshRedDot(pageData.getRedDotBean());
        }
    }

    /**
     * Sets the message, visitor and bell counters. Each is shown only for a positive count and its
     * text is capped: 5 shows "5", 150 shows "99+", and 0 or below hides the view. The business
     * and info counters are not set here.
     */
    private void refreshRedDot(RedDotBean redDotBean){
        if(redDotBean != null && tvBusinessRedDot != null){
            tvWechatRedDot.setVisibility(redDotBean.getMessageRedNum()>0?View.VISIBLE:View.GONE);
            tvWechatRedDot.setText(String.valueOf(redDotBean.getMessageRedNum() > 99 ? "99+":redDotBean.getMessageRedNum()));

            tvTraceRedDotNum.setVisibility(redDotBean.getVisitorRedDotNum()>0?View.VISIBLE:View.GONE);
            tvTraceRedDotNum.setText(String.valueOf(redDotBean.getVisitorRedDotNum() > 99 ? "99+":redDotBean.getVisitorRedDotNum()));


            tvBellRedNum.setVisibility(redDotBean.getHomeBellRedDotNum()>0 ?View.VISIBLE:View.GONE);
            tvBellRedNum.setText(String.valueOf(redDotBean.getHomeBellRedDotNum() > 99?"99+":redDotBean.getHomeBellRedDotNum()));
        }
    }

}
