/*
 * Turns each shop home response into a typed row for ShopPageAdapter: typeBean sets the adapter
 * type and the payload. Hint cards, data disclosure and my shop each map one source to one row.
 * The banner and score getters both build a TYPE_BANNER_SCORE row through lastData. The caller
 * passes in the row it built before, so whichever of the two answers arrives second still carries
 * the other's part.
 */
package com.dortefen.smarthousekeeping.utils;

import com.dortefen.smarthousekeeping.adapter.shop.ShopPageAdapter;
import com.dortefen.smarthousekeeping.bean.shop.DataDisclosureBean;
import com.dortefen.smarthousekeeping.bean.shop.HintCardDataResponse;
import com.dortefen.smarthousekeeping.bean.shop.HintCardResponse;
import com.dortefen.smarthousekeeping.bean.shop.HomeMyShopData;
import com.dortefen.smarthousekeeping.bean.shop.ShopBannerListBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageBannerScoreDataBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageScoreBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean;

import java.util.List;

/**
 * Wraps each card's data of the shop home page in the row bean of its type. Null data gives a null
 * row, so the card takes no place on the page. Banners and score share one row: each keeps the
 * part that the last row already had.
 */
public class ShopHomeBeanParseHelper {

    public ShopPageTypeBean<HintCardDataResponse> getHintCardListTypeBean(HintCardResponse response) {
        // A response whose data is null is dropped the same as no response, so only a response
        // that has data makes a row.
        if (response == null || response.getData() == null) {
            return null;
        }
        return typeBean(ShopPageAdapter.TYPE_HINT_CARD, response.getData());
    }

    public ShopPageTypeBean<DataDisclosureBean> getDataDisclosureTypeBean(DataDisclosureBean bean) {
        return bean == null ? null : typeBean(ShopPageAdapter.TYPE_DATA_DISCLOSURE, bean);
    }

    public ShopPageTypeBean<HomeMyShopData> getHomeMyShopTypeBean(HomeMyShopData data) {
        return data == null ? null : typeBean(ShopPageAdapter.TYPE_MY_SHOP, data);
    }

    public ShopPageTypeBean<ShopPageBannerScoreDataBean> getShopScoreTypeBean(ShopPageScoreBean score,
                                                                             ShopPageTypeBean lastTypeBean) {
        // Starts from a new bean holding the last row's banners and score, then replaces only the
        // score. For example, a last row with banners B and no score gives a row with B and the
        // new score.
        ShopPageBannerScoreDataBean data = lastData(lastTypeBean);
        data.setScoreBean(score);
        return typeBean(ShopPageAdapter.TYPE_BANNER_SCORE, data);
    }

    public ShopPageTypeBean<ShopPageBannerScoreDataBean> getShopPageBannerTypeBean(List<ShopBannerListBean> banners,
                                                                                  ShopPageTypeBean lastTypeBean) {
        ShopPageBannerScoreDataBean data = lastData(lastTypeBean);
        data.setBannerSmallList(banners);
        return typeBean(ShopPageAdapter.TYPE_BANNER_SCORE, data);
    }

    private ShopPageBannerScoreDataBean lastData(ShopPageTypeBean lastTypeBean) {
        ShopPageBannerScoreDataBean data = new ShopPageBannerScoreDataBean();
        // Null, or any row whose data is not a banner-score bean, leaves both parts unset. So the
        // first call of either getter yields a row with only its own part.
        if (lastTypeBean != null && lastTypeBean.getData() instanceof ShopPageBannerScoreDataBean) {
            ShopPageBannerScoreDataBean last = (ShopPageBannerScoreDataBean) lastTypeBean.getData();
            data.setBannerSmallList(last.getBannerSmallList());
            data.setScoreBean(last.getScoreBean());
        }
        return data;
    }

    /**
     * Every getter ends here, so each call returns a new row object and never changes the last row
     * passed in.
     */
    private <T> ShopPageTypeBean<T> typeBean(int type, T data) {
        ShopPageTypeBean<T> bean = new ShopPageTypeBean<>();
        bean.setType(type);
        bean.setData(data);
        return bean;
    }
}
