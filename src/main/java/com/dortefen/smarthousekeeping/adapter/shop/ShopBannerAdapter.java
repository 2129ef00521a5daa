/*
 * Supplies pages for a looping RollPagerView banner, with one stretched ImageView per banner entry
 * and its picture loaded through Glide. getRealCount reports how many banners exist, and getView
 * builds the page for a given index into shopBannerList. A tap logs "banner_big" and then either
 * routes natively through RouterUtil when the banner's jump type is "1", or opens the banner's URL
 * in CommonHybridActicity.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netbean.RouterCommonBean;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.base.CommonHybridActicity;
import com.view.rollerview.RollPagerView;
import com.view.rollerview.adapter.LoopPagerAdapter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.shop.ShopBannerListBean;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopBannerAdapter extends LoopPagerAdapter {

    private final List<ShopBannerListBean> shopBannerList;
    private final Context context;

    public ShopBannerAdapter(Context context, RollPagerView viewPager, List<ShopBannerListBean> shopBannerList) {
        super(viewPager);
        this.context = context;
        this.shopBannerList = shopBannerList;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // Declared final so the Glide target below can set the drawable on it after the load
        // finishes.
        final ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);

                LogUmengAgent.ins().log(LogUmengEnum.DP_NEW, LogUmengAgent.ins().genKeyValueMap("sjt_yunying", "banner_big"));

                // Jump type "1" means native routing. A minimal RouterCommonBean is built with
                // state and jump type "1", empty params and the banner's symbol, and is then
                // passed to RouterUtil.
                if ("1".equals(shopBannerList.get(position).getJumpType())) {
                    RouterCommonBean routerBean = new RouterCommonBean();
                    routerBean.setState("1");
                    routerBean.setParams("");
                    routerBean.setJumpType("1");
                    routerBean.setSymbol(shopBannerList.get(position).getSymbol());
                    RouterUtil.Companion.pageTrans(context, routerBean);
                } else {
                    // Any other jump type opens the web page only when a URL is present; with an
                    // empty or null URL, the tap does nothing beyond the log above.
                    if (!TextUtils.isEmpty(shopBannerList.get(position).getUrl())) {
                        LogUmengAgent.ins().log(LogUmengEnum.DP_banner);
                        Map<String, Object> mapWeb = new HashMap<>();
                        mapWeb.put("url", shopBannerList.get(position).getUrl());
                        mapWeb.put("isTitleBarShow", "true");
                        mapWeb.put("isTitleCloseShow", "true");
                        // The banner's symbol is also passed to the web page; ShopAdBannerAdapter
                        // does not send it.
                        mapWeb.put("symbol", shopBannerList.get(position).getSymbol());

                        context.startActivity(CommonHybridActicity.newIntent(context, mapWeb));
                    }
                }
            }
        });
        // The picture is applied by hand in onResourceReady instead of being loaded straight into
        // the view. No placeholder is set, so the page stays blank until then.
        Glide.with(context).load(shopBannerList.get(position).getPic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.shop_bannerbg_icon)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        view.setImageDrawable(drawable);
                    }
                });

        return view;
    }

    @Override
    public int getRealCount() {
        // A null list counts as zero banners.
        return shopBannerList == null ? 0 : shopBannerList.size();
    }
}
