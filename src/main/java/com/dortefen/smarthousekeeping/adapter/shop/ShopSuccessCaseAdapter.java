/*
 * Feeds the success-case carousel to a looping pager. Each page inflates item_success_case and
 * loads the case image rounded on all corners, with the default shop icon as fallback. If the case
 * has a jump URL, tapping the page routes there. getRealCount reports the true number of cases.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netbean.NewUserStageData;
import com.utils.GlideUtils;
import com.view.rollerview.RollPagerView;
import com.view.rollerview.adapter.LoopPagerAdapter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ShopSuccessCaseAdapter extends LoopPagerAdapter{
    private final Context context;
    private final List<NewUserStageData.SuccessCasesDTO> shopBannerList;

    public ShopSuccessCaseAdapter(Context context, RollPagerView viewPager, List<NewUserStageData.SuccessCasesDTO> banners) {
        super(viewPager);
        this.context = context;
        shopBannerList = banners;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        final NewUserStageData.SuccessCasesDTO bannerListBean = shopBannerList.get(position);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_success_case, container, false);
        ImageView bannerView = inflate.findViewById(R.id.iv_banner);
        // A null case returns the inflated layout with no image and no click handling.
        if (bannerListBean != null){
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // When the jump URL is null or empty, the tap is only tracked.
                    if (!TextUtils.isEmpty(bannerListBean.getCaseJumpUrl())){
                        RouterUtil.Companion.pageTrans(context, bannerListBean.getCaseJumpUrl());
                    }
                }
            });
            GlideUtils.loadNetworkAppointCorner(context, bannerView, shopBannerList.get(position).getCaseImageUrl(), 20, RoundedCornersTransformation.CornerType.ALL, R.mipmap.ic_shop_icon_default);
        }
        return inflate;
    }


    @Override
    public int getRealCount() {
        // A null list counts as zero cases.
        return shopBannerList == null? 0 : shopBannerList.size();
    }
}
