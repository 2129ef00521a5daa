package com.ralbevex.tripartitesaas.holder;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralbevex.tripartitesaas.R;
import com.ralbevex.tripartitesaas.adapter.TSShopOwnerBannerViewPagerAdapter;
import com.ralbevex.tripartitesaas.bean.TSShopOwnerTypeBean;
import com.ralbevex.tripartitesaas.bean.home.TSOrderRemindCardItemsBean;
import com.ralbevex.tripartitesaas.widget.SIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class TSShopOwnerBannerHolder extends TSBaseViewHolder {

    private final ViewPager vp_shop_owner_banner;
    private final SIndicatorView indicator_shop_owner_banner;
    private TSShopOwnerBannerViewPagerAdapter adapter;
    private final List<TSOrderRemindCardItemsBean.OrderRemindCardItemsDTO> dataBeans = new ArrayList<>();
    private int oldPagerPos = 0;

    public TSShopOwnerBannerHolder(View convertView) {
        super(convertView);
        vp_shop_owner_banner = convertView.findViewById(R.id.vp_shop_owner_banner);
        indicator_shop_owner_banner = convertView.findViewById(R.id.indicator_shop_owner_banner);
    }

    @Override
    public void onBindView(Context context, TSShopOwnerTypeBean typeBean) {

        TSOrderRemindCardItemsBean data = (TSOrderRemindCardItemsBean) typeBean.getData();

        dataBeans.clear();
        dataBeans.addAll(data.getOrderRemindCardItems());
        if (dataBeans != null && dataBeans.size() > 0) {
            vp_shop_owner_banner.setVisibility(View.VISIBLE);
        } else {
            vp_shop_owner_banner.setVisibility(View.GONE);
        }
        oldPagerPos = 0;

        adapter = new TSShopOwnerBannerViewPagerAdapter(context, dataBeans, indicator_shop_owner_banner);
        vp_shop_owner_banner.setAdapter(adapter);

        vp_shop_owner_banner.clearOnPageChangeListeners();
        vp_shop_owner_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator_shop_owner_banner.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
                adapter.initTagList(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
