/*
 * Pages a list of ad banners in a ViewPager, with one full-size ImageView per page showing a
 * Glide-loaded picture. instantiateItem adds the view to the container and returns it as the page
 * key; isViewFromObject compares that key by identity, and destroyItem removes it. Tapping a page
 * logs analytics events and opens the banner URL in CommonHybridActicity with the title bar and
 * close button enabled.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.base.CommonHybridActicity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.shop.ShopBannerListBean;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopAdBannerAdapter extends PagerAdapter {

    private final List<ShopBannerListBean> shopBannerList;
    private final Context context;

    public ShopAdBannerAdapter(Context context, List<ShopBannerListBean> shopBannerList) {
        this.context = context;
        this.shopBannerList = shopBannerList;
    }

    @Override
    public int getCount() {
        // Equals the list size, which is zero for an empty list; the list must not be null.
        return shopBannerList.size() <= 0 ? 0 : shopBannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Pages 0 through 3 first log a position-specific banner event, and every page
                // then logs DP_banner.
                switch (position) {
                    case 0:
                        LogUmengAgent.ins().log(LogUmengEnum.DP110_banner_1);
                        break;
                    case 1:
                        LogUmengAgent.ins().log(LogUmengEnum.DP110_banner_2);
                        break;
                    case 2:
                        LogUmengAgent.ins().log(LogUmengEnum.DP110_banner_3);
                        break;
                    case 3:
                        LogUmengAgent.ins().log(LogUmengEnum.DP110_banner_3);
                        break;
                }
                LogUmengAgent.ins().log(LogUmengEnum.DP_banner);
                // The web page parameters are passed as strings; "true" turns on both the title
                // bar and its close button.
                Map<String, Object> mapWeb = new HashMap<>();
                mapWeb.put("url", shopBannerList.get(position).getUrl());
                mapWeb.put("isTitleBarShow", "true");
                mapWeb.put("isTitleCloseShow", "true");
                context.startActivity(CommonHybridActicity.newIntent(context, mapWeb));
            }
        });
        // The position indexes shopBannerList directly, so it must be below getCount. The banner
        // background image shows while loading and on error.
        Glide.with(context).load(shopBannerList.get(position).getPic())
                .placeholder(R.mipmap.shop_bannerbg_icon)
                .error(R.mipmap.shop_bannerbg_icon)
                .into(view);
        // PagerAdapter expects the page view to be added here, and destroyItem later removes this
        // same object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
