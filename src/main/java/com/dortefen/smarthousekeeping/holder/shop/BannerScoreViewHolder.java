/*
 * Binds one shop-page row that holds a rotating banner and a credit-score card, both taken from a
 * ShopPageBannerScoreDataBean. onBindView sets up the banner pager and then the score card, while
 * onRefreshView redoes only the score card. The card has two exclusive modes, chosen by isVip ==
 * 1: a score container with text and an image, or a single rounded image in its place. Taps on the
 * button, the image and the container all go through clickJump, which runs an auth check with a
 * URL picked by the same flag and then logs an event.
 */
package com.dortefen.smarthousekeeping.holder.shop;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.utils.maidian.WMDAUtils;
import com.view.rollerview.RollPagerView;
import com.view.rollerview.Util;
import com.view.rollerview.hintview.IconHintView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.shop.ShopPageBannerAdapter;
import com.dortefen.smarthousekeeping.bean.shop.ShopBannerListBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageBannerScoreDataBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageScoreBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean;
import com.dortefen.smarthousekeeping.holder.BaseViewHolder;
import com.dortefen.smarthousekeeping.ui.glidetransform.GlideRoundTransform;
import com.dortefen.smarthousekeeping.utils.AuthCheckUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

/**
 * desc: banner score
 */
public class BannerScoreViewHolder extends BaseViewHolder {

    private final RelativeLayout rlBannerContainer;
    private final RollPagerView vpBanner;
    private final TextView tvBannerBtn;
    private final ImageView ivUnVip;
    private final RelativeLayout rlScoreContainer;
    private final RelativeLayout rlUnVipScoreContainer;
    private final TextView tvScore;
    private final TextView tvScoreTitle;
    private final ImageView ivScoreBanner;
    private final TextView tvScoreDesc;
    private final TextView btnSign;

    /**
     * Views are looked up once here and reused on every bind, so a recycled holder keeps whatever
     * text, images and listeners the last bind left on them.
     */
    public BannerScoreViewHolder(View itemView) {
        super(itemView);
        rlBannerContainer = itemView.findViewById(R.id.rl_shop_page_banner_container);
        vpBanner = itemView.findViewById(R.id.vp_shop_page_banner);
        tvBannerBtn = itemView.findViewById(R.id.tv_shop_page_banner_btn);
        ivUnVip = itemView.findViewById(R.id.iv_shop_page_score_un_vip);
        rlScoreContainer = itemView.findViewById(R.id.rl_shop_page_score_container);
        rlUnVipScoreContainer = itemView.findViewById(R.id.rl_shop_page_score_unvip_container);
        tvScore = itemView.findViewById(R.id.tv_shop_page_credit_score);
        tvScoreTitle = itemView.findViewById(R.id.tv_shop_page_credit_title);
        ivScoreBanner = itemView.findViewById(R.id.iv_shop_page_score_banner);
        tvScoreDesc = itemView.findViewById(R.id.tv_shop_page_credit_desc);
        btnSign = itemView.findViewById(R.id.tv_shop_page_score_btn);
    }

    @Override
    public void onBindView(ShopPageTypeBean pageBean) {
        // Precondition: this row's data must be a ShopPageBannerScoreDataBean, or the cast throws
        // ClassCastException; a null getData() makes dataBean null, and the next call then throws
        // NullPointerException.
        ShopPageBannerScoreDataBean dataBean = ((ShopPageBannerScoreDataBean)pageBean.getData());
        // A null list skips all banner setup, so the pager keeps whatever adapter a previous bind
        // gave it.
        List<ShopBannerListBean> bannerLis = dataBean.getBannerSmallList();
        //banner 赋值
        if (bannerLis != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // setClipToOutline exists only from API 21 (LOLLIPOP), so on older devices the
                // container's content is not clipped to its background outline.
                rlBannerContainer.setClipToOutline(true);
            }
            // A fresh adapter is built on every bind and replaces the pager's previous one.
            ShopPageBannerAdapter bannerAdapter = new ShopPageBannerAdapter(itemView.getContext(), vpBanner, bannerLis);
            vpBanner.setAdapter(bannerAdapter);
            vpBanner.setHintView(new IconHintView(itemView.getContext(), R.drawable.bg_circle_small_red, R.drawable.bg_circle_e3e3e3_5));
            // The hint dots sit 45dp above the bottom edge, converted to pixels for the current
            // screen density.
            vpBanner.setHintMargin(0, 0, 0, Util.dip2px(itemView.getContext(), 45));
            // With zero or one banner there is nothing to rotate, so autoplay is stopped; with two
            // or more, the pager's own play setting is left alone.
            if (bannerLis.size() <= 1) {
                vpBanner.stopPlay();
            }
        }

        //信用分 赋值
        final ShopPageScoreBean scoreBean = dataBean.getScoreBean();
        if (scoreBean != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                rlUnVipScoreContainer.setClipToOutline(true);
            }
            // fillScoreView must run first because it sets visibility, listeners and button text.
            // For VIP, refreshVipView then sets btnSign to the same title again.
            fillScoreView(scoreBean);
            if (scoreBean.getIsVip() == 1) {
                refreshVipView(scoreBean);
            } else {
                fillImageView(scoreBean);
            }
            // Exposure event 369 is logged only here, when a score card is bound, and never on
            // refresh.
            WMDAUtils.points(369, itemView.getContext());
        }
    }

    private void fillScoreView(final ShopPageScoreBean scoreBean) {
        // The two views are exclusive. isVip == 1 shows rlScoreContainer and hides ivUnVip, and
        // any other value (0, 2, …) does the reverse.
        ivUnVip.setVisibility(scoreBean.getIsVip() == 1 ? View.GONE : View.VISIBLE);
        rlScoreContainer.setVisibility(scoreBean.getIsVip() == 1 ? View.VISIBLE : View.GONE);

        // A null title passed through String.valueOf shows as the text "null".
        btnSign.setText(String.valueOf(scoreBean.getIsVip() == 1 ? scoreBean.getTitle() : scoreBean.getVipTitle()));
        // Each listener captures the scoreBean of this bind, and rebinding replaces the listeners,
        // so a tap always uses the most recently bound bean.
        btnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                clickJump(v, scoreBean);
            }
        });
        ivUnVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                clickJump(v, scoreBean);
            }
        });
        rlScoreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                clickJump(v, scoreBean);
            }
        });
    }

    private void clickJump(View v, ShopPageScoreBean scoreBean) {
        // The target follows the same flag: merchantScoreUrl when isVip == 1, vipUrl otherwise. It
        // is passed as a string together with the bean's auth-check parameter.
        AuthCheckUtils.authCheck(v.getContext(), scoreBean.getAuthCheckParam(),
                String.valueOf(scoreBean.getIsVip() == 1 ? scoreBean.getMerchantScoreUrl() : scoreBean.getVipUrl()));
        // Click event 370 is logged after the auth check call, whichever of the three views was
        // tapped.
        WMDAUtils.points(370, itemView.getContext());
    }

    @Override
    public void onRefreshView(ShopPageTypeBean pageBean) {
        // The same cast precondition holds here. The banner is left untouched and no exposure
        // event is logged.
        ShopPageBannerScoreDataBean dataBean = ((ShopPageBannerScoreDataBean)pageBean.getData());
        ShopPageScoreBean scoreBean = dataBean.getScoreBean();
        if (scoreBean != null) {
            fillScoreView(scoreBean);
            if (scoreBean.getIsVip() == 1) {
                refreshVipView(scoreBean);
            } else {
                fillImageView(scoreBean);
            }
        }
    }

    private void refreshVipView(ShopPageScoreBean scoreBean) {
        tvScore.setText(scoreBean.getMaxScore());
        tvScoreTitle.setText(scoreBean.getScoreTitle());
        tvScoreDesc.setText(scoreBean.getDesc());
        btnSign.setText(scoreBean.getTitle());
        // A null or empty image URL skips the load, so ivScoreBanner keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(scoreBean.getScoreImage())) {
            // DiskCacheStrategy.ALL caches both the source and the resized bitmap. The default
            // icon shows while loading and on failure.
            Glide.with(itemView.getContext()).load(scoreBean.getScoreImage())
                    .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.shop_icon_default)
                    .error(R.mipmap.shop_icon_default)
                    .into(ivScoreBanner);
        }
    }

    private void fillImageView(ShopPageScoreBean scoreBean) {
        if (!TextUtils.isEmpty(scoreBean.getImage())) {
            // Loads into ivUnVip, which is also the click target in non-VIP mode, with
            // GlideRoundTransform given 6 for the corner rounding.
            Glide.with(itemView.getContext()).load(scoreBean.getImage())
                    .asBitmap().transform(new GlideRoundTransform(itemView.getContext(), 6))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.shop_icon_default)
                    .error(R.mipmap.shop_icon_default)
                    .into(ivUnVip);
        }
    }
}
