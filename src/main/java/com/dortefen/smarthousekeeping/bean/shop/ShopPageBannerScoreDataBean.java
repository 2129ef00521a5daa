/*
 * Pairs a small-banner list with a ShopPageScoreBean so that both can be held and passed as one
 * item.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.List;

public class ShopPageBannerScoreDataBean implements Serializable {
   private List<ShopBannerListBean> bannerSmallList;
    private ShopPageScoreBean scoreBean;

    public List<ShopBannerListBean> getBannerSmallList() {
        return bannerSmallList;
    }

    public void setBannerSmallList(List<ShopBannerListBean> bannerSmallList) {
        this.bannerSmallList = bannerSmallList;
    }

    public ShopPageScoreBean getScoreBean() {
        return scoreBean;
    }

    public void setScoreBean(ShopPageScoreBean scoreBean) {
        this.scoreBean = scoreBean;
    }

    /**
     * Concatenating a null field yields the text null instead of throwing, so this works on partly
     * filled instances. The list part uses the list's own toString.
     */
    @Override
    public String toString() {
        return "ShopPageBannerScoreDataBean{" +
                "bannerSmallList=" + bannerSmallList +
                ", scoreBean=" + scoreBean +
                '}';
    }
}
