/*
 * Binds the shop-page entrance picture from a HomeTitleData carried in ShopPageTypeBean.getData().
 * Glide loads recommendImg into the picture, and a tap sends the recommend link to
 * RouterUtil.pageTrans. Refresh and bind run the same code.
 */
package com.dortefen.smarthousekeeping.holder.shop;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.shop.HomeTitleData;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean;
import com.dortefen.smarthousekeeping.holder.BaseViewHolder;
import com.dortefen.smarthousekeeping.router.RouterUtil;

/**
 * The entrance row of the shop page (TYPE_TOUBANNER): the title data's recommend picture, which
 * opens the recommend page when tapped. Without a recommend link the row hides its picture.
 */
public class EntranceListVH extends BaseViewHolder {

    private final ImageView mIvEntrance;

    public EntranceListVH(View itemView) {
        super(itemView);
        mIvEntrance = itemView.findViewById(R.id.iv_shop_page_entrance);
    }

    @Override
    public void onBindView(ShopPageTypeBean bean) {
        // Any other data type leaves the holder's previous state untouched.
        if (bean == null || !(bean.getData() instanceof HomeTitleData)) {
            return;
        }
        final HomeTitleData data = (HomeTitleData) bean.getData();
        if (TextUtils.isEmpty(data.recommend)) {
            // Only visibility changes here; a click listener from an earlier bind stays on the
            // hidden view.
            mIvEntrance.setVisibility(View.GONE);
            return;
        }
        // Visibility is set back explicitly because a recycled holder may have been hidden by an
        // earlier bind with no link.
        mIvEntrance.setVisibility(View.VISIBLE);
        // Only recommend is checked, so the image URL is passed to Glide as it is.
        Glide.with(itemView.getContext()).load(data.recommendImg)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mIvEntrance);
        mIvEntrance.setOnClickListener(v -> RouterUtil.Companion.pageTrans(v.getContext(), data.recommend));
    }

    @Override
    public void onRefreshView(ShopPageTypeBean bean) {
        onBindView(bean);
    }
}
