/*
 * Fills a row with one tappable tile for each non-null BusinessPlatformBean and wires a "more"
 * link. Every bind clears the container and inflates the tiles again, so rebinding never stacks
 * old tiles. The layout depends on the list size: up to three tiles sit side by side with spacing,
 * and more than three share the width equally. A tap is routed by jumpType: 1 goes to the native
 * router by symbol, 2 opens a hybrid page with the uri plus parsed params, and any other value
 * opens a Flutter page only when the uri starts with "merchant".
 */
package com.dortefen.smarthousekeeping.holder.shop;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.netbean.RouterCommonBean;
import com.utils.AppInfoUtils;
import com.utils.DpPxUtil;
import com.utils.maidian.WMDAUtils;
import com.view.base.CommonHybridActicity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.shop.BusinessPlatformBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean;
import com.dortefen.smarthousekeeping.flutter.PageRouter;
import com.dortefen.smarthousekeeping.holder.BaseViewHolder;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.utils.RouterBeanUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: business platform
 */
public class BusinessPlatformViewHolder extends BaseViewHolder {

    private final TextView tvMore;
    private final LinearLayout llContainer;

    public BusinessPlatformViewHolder(View itemView) {
        super(itemView);
        tvMore = itemView.findViewById(R.id.tv_business_platform_more);
        llContainer = itemView.findViewById(R.id.ll_business_platform_container);
    }

    @Override
    public void onBindView(ShopPageTypeBean pageBean) {
        // This is an unchecked cast, so a list of another element type fails only when an element
        // is read. A null list throws NullPointerException at size().
        List<BusinessPlatformBean> dataList = (List<BusinessPlatformBean>) pageBean.getData();
        // The container is cleared first so that tiles from the previous bind are not kept
        // alongside the new ones.
        llContainer.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            final BusinessPlatformBean businessPlatformBean = dataList.get(i);
            if (businessPlatformBean != null) {
                // The view is inflated with no parent, so the XML root's layout params are dropped
                // and childLp, given at addView, decides the tile's size.
                View childView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_shop_page_business_platform_child, null, false);
                ImageView ivIcon = childView.findViewById(R.id.iv_business_platform_icon);
                TextView tvName = childView.findViewById(R.id.tv_business_platform_name);
                // The app version code is the Glide signature, so cached icons are fetched again
                // after an app update. If getVersionCode throws, the exception is swallowed and no
                // load starts for this icon.
                try {
                    Glide.with(itemView.getContext()).load(businessPlatformBean.getNorIcon())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.shop_icon_default)
                            .error(R.mipmap.shop_icon_default)
                            .signature(new StringSignature(AppInfoUtils.getVersionCode()))
                            .into(ivIcon);
                } catch (PackageManager.NameNotFoundException e) {
                }
                tvName.setText(businessPlatformBean.getName());
                LinearLayout.LayoutParams childLp;
                // The branch uses dataList.size() and index i, both counting null entries.
                // Example: with 3 items, tile 0 has no margin and tiles 1 and 2 get a 21dp left
                // margin. With 5 items, each tile gets width 0 and weight 1, which is a fifth of
                // the row.
                if (dataList.size() <= 3) {
                    childLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i != 0) {
                        childLp.leftMargin = DpPxUtil.dip2px(itemView.getContext(), 21);
                    }
                } else {
                    childLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    childLp.width = 0;
                    childLp.weight = 1;
                }
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        // jumpType 1 builds a router bean whose only bean-specific field is the
                        // symbol; state, params and jump type are fixed literals.
                        if (businessPlatformBean.getJumpType() == 1) {
                            RouterCommonBean jumpBean = new RouterCommonBean();
                            jumpBean.setState("1");
                            jumpBean.setParams("");
                            jumpBean.setJumpType("1");
                            jumpBean.setSymbol(businessPlatformBean.getSymbol());
                            RouterUtil.Companion.pageTrans(BusinessPlatformViewHolder.this.itemView.getContext(), jumpBean);
                        } else if (businessPlatformBean.getJumpType() == 2) {
                            // For jumpType 2, an empty uri makes the tap do nothing.
                            if (!TextUtils.isEmpty(businessPlatformBean.getUri())) {
                                Map<String, Object> jumpMap = new HashMap<>();
                                jumpMap.put("url", businessPlatformBean.getUri());//跳转的地址
                                // Both keys hold the uri. Parsed params are added afterwards with
                                // putAll, so a parsed "url" or "symbol" key overwrites these
                                // values.
                                jumpMap.put("symbol", businessPlatformBean.getUri());//symbol
                                //1、params 转map   2、添加
                                jumpMap.putAll(RouterBeanUtils.parseJumpParam(businessPlatformBean.getParams()));
                                itemView.getContext().startActivity(CommonHybridActicity.newIntent(itemView.getContext(), jumpMap));
                            }
                        } else {//跳转方式非法，判断是否是flutter页面
                            // Any other jumpType opens a Flutter page only when the uri starts
                            // with "merchant"; otherwise the tap does nothing beyond the click
                            // log.
                            if (!TextUtils.isEmpty(businessPlatformBean.getUri()) && businessPlatformBean.getUri().startsWith("merchant")) {
                                PageRouter.openPageByUrl(itemView.getContext(), businessPlatformBean.getUri(), new HashMap(0));
                            }
                        }
                    }
                });
                // Tiles are added in list order, with the layout params chosen above.
                llContainer.addView(childView, childLp);

                //打点统计
                Map<String, String> pointParams = new HashMap<>(3);
                pointParams.put("icon_name", businessPlatformBean.getName());
                pointParams.put("icon_value", businessPlatformBean.getSymbol());
                pointParams.put("page", "home_mid");
                // Exposure event 7777 is logged once per non-null tile on every bind, tagged with
                // its name, its symbol and the page "home_mid".
                WMDAUtils.points(7777, itemView.getContext(), pointParams);
            }
        }
        // The listener is set again on each bind. It opens the Flutter all-services page with null
        // params and logs event 346.
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                //查看更多
                PageRouter.openPageByUrl(itemView.getContext(), "hysjt://flutter/page/core/allservice", null);
                WMDAUtils.points(346, itemView.getContext());
            }
        });
    }
}
