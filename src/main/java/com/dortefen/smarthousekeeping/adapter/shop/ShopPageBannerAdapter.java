/*
 * Feeds the home banner carousel to a looping pager. Each page is a new full-size ImageView that
 * Glide fills from the bean's picture, and getRealCount gives the pager the true number of
 * banners. Building a page records a show event; tapping it runs the auth check toward the banner
 * URL and then records a click event.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.utils.maidian.WMDAUtils;
import com.view.rollerview.RollPagerView;
import com.view.rollerview.adapter.LoopPagerAdapter;
import com.dortefen.smarthousekeeping.bean.shop.ShopBannerListBean;
import com.dortefen.smarthousekeeping.utils.AuthCheckUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopPageBannerAdapter extends LoopPagerAdapter{
    private final Context context;
    private final List<ShopBannerListBean> shopBannerList;

    public ShopPageBannerAdapter(Context context, RollPagerView viewPager, List<ShopBannerListBean> banners) {
        super(viewPager);
        this.context = context;
        shopBannerList = banners;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // A null entry yields a blank ImageView with no image, no listener and no show event.
        final ShopBannerListBean bannerListBean = shopBannerList.get(position);
        ImageView view = new ImageView(container.getContext());
        if (bannerListBean != null){
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // The banner's auth parameter and target URL go to AuthCheckUtils before the
                    // click is tracked.
                    AuthCheckUtils.authCheck(view.getContext(), bannerListBean.getAuthCheckParam(), bannerListBean.getUrl());
                    Map<String, String> businessMap = new HashMap<>(4);
                    businessMap.put("actiontype", "banner_click");
                    businessMap.put("pagetype", "home_banner_display");
                    businessMap.put("url", bannerListBean.getUrl());
                    businessMap.put("btype", "home");
                    WMDAUtils.points(90079L, context, businessMap);
                }
            });

            Glide.with(context).load(bannerListBean.getPic()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(view);

            // This show event fires each time getView builds the page, so a page that is built
            // again while looping is counted again.
            Map<String, String> businessMap = new HashMap<>(4);
            businessMap.put("actiontype", "banner_show");
            businessMap.put("pagetype", "home_banner_display");
            businessMap.put("url", bannerListBean.getUrl());
            businessMap.put("btype", "home");
            WMDAUtils.points(90078L, context, businessMap);
        }
        return view;
    }


    @Override
    public int getRealCount() {
        // A null list counts as zero banners, so the pager has no pages to request.
        return shopBannerList == null? 0 : shopBannerList.size();
    }
}
