/*
 * Shows the small shop banners as a looping pager of rounded images, one per ShopBannerListBean.
 * The image view is created and the picture loaded in getView; the click listener holds the
 * position and reads the bean again from the shared list when tapped. A jump type of "1" goes
 * through the in-app router using the bean's symbol. Any other jump type opens a hybrid web
 * screen, and only when the bean has a non-empty URL. Both paths send Umeng and WMDA events.
 * getRealCount gives the pager the list size, or 0 for a null list.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.netbean.RouterCommonBean;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.utils.maidian.WMDAUtils;
import com.view.base.CommonHybridActicity;
import com.view.rollerview.RollPagerView;
import com.view.rollerview.adapter.LoopPagerAdapter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.shop.ShopBannerListBean;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.ui.glidetransform.GlideRoundTransform;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopBannerSmallAdapter extends LoopPagerAdapter {

    private final Context context;
    private final List<ShopBannerListBean> shopBannerList;

    /**
     * Keeps a reference to the caller's list, so changes the caller makes to it show up on later
     * binds and clicks.
     */
    public ShopBannerSmallAdapter(Context context, RollPagerView viewPager, List<ShopBannerListBean> shopBannerList) {
        super(viewPager);
        this.context = context;
        this.shopBannerList = shopBannerList;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // A new ImageView is built on every call, with no view reuse. FIT_XY and MATCH_PARENT
        // stretch the picture to fill the whole page.
        ImageView bannner = new ImageView(container.getContext());
        bannner.setScaleType(ImageView.ScaleType.FIT_XY);
        bannner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bannner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The WMDA click hook and the generic Umeng event run on every tap, before the
                // jump type is checked.
                WmdaAgent.onViewClick(view);

                LogUmengAgent.ins().log(LogUmengEnum.DP_NEW, LogUmengAgent.ins().genKeyValueMap("sjt_yunying", "banner_small"));

                // The position is used directly as an index into shopBannerList. A jump type of
                // "1" routes by symbol with an empty params string. Null, or any other value,
                // falls through to the URL branch.
                if ("1".equals(shopBannerList.get(position).getJumpType())) {
                    RouterCommonBean routerCommonBean = new RouterCommonBean();
                    routerCommonBean.setState("1");
                    routerCommonBean.setParams("");
                    routerCommonBean.setJumpType("1");
                    routerCommonBean.setSymbol(shopBannerList.get(position).getSymbol());
                    RouterUtil.Companion.pageTrans(context, routerCommonBean);
                    // Tracking errors are swallowed, so a failed point-167 report cannot break the
                    // click handler. Here the card_id sent is the symbol.
                    try {
                        Map<String, String> extraMap = new HashMap<>();
                        extraMap.put("card_id", shopBannerList.get(position).getSymbol());
                        WMDAUtils.points(167, context, extraMap);
                    } catch (Exception e) {
                    }
                } else {
                    LogUmengAgent.ins().log(LogUmengEnum.DP_banner);
                    // An empty or null URL means the tap only logs DP_banner and goes nowhere.
                    if (!TextUtils.isEmpty(shopBannerList.get(position).getUrl())) {
                        try {
                            Map<String, String> extraMap = new HashMap<>();
                            extraMap.put("card_id", shopBannerList.get(position).getUrl());
                            WMDAUtils.points(167, context, extraMap);
                        } catch (Exception e) {
                        }
                        // Before the hybrid screen starts, it receives the URL, flags that show
                        // the title bar and its close button, and the symbol. The card_id tracked
                        // just above is the URL, not the symbol.
                        Map<String, Object> extraData = new HashMap<>();

                        extraData.put("url", shopBannerList.get(position).getUrl());
                        extraData.put("isTitleBarShow", "true");
                        extraData.put("isTitleCloseShow", "true");
                        extraData.put("symbol", shopBannerList.get(position).getSymbol());
                        context.startActivity(CommonHybridActicity.newIntent(context, extraData));

                    }
                }
            }
        });
        // Loads the picture as a bitmap, rounds it with a radius argument of 3, and caches both
        // source and result on disk. The same banner background image is shown while loading and
        // on failure.
        Glide.with(context)
                .load(shopBannerList.get(position).getPic())
                .asBitmap()
                .transform(new GlideRoundTransform(context, 3))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.shop_bannerbg_icon)
                .error(R.mipmap.shop_bannerbg_icon)
                .into(bannner);
        return bannner;
    }

    @Override
    public int getRealCount() {
        // A null list reports 0 pages, which avoids a NullPointerException. getView, however,
        // still indexes the list directly.
        return shopBannerList == null ? 0 : shopBannerList.size();
    }
}
