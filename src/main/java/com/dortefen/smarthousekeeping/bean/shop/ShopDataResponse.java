/*
 * Aggregate payload for a shop page. Each field holds one section (banners, marketing ad,
 * invitation, user state, credit map, sign-in info, task lists, goods and router entry lists),
 * read or replaced through its own accessor. No field is initialized, so any section the source
 * omits stays null and readers must check before use. getSignIn/setSignIn and
 * getHomeSignInInfo/setHomeSignInInfo both read and write the single homeSignInInfo field, so a
 * value set through either pair is visible through both.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import com.netbean.RouterCommonBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopDataResponse implements Serializable {

    /**
     * hotBanners and banners share ShopBannerListBean as their element type but are separate
     * lists.
     */
    private ArrayList<ShopBannerListBean> hotBanners;
    private ShopMarketingBean marketAd;

    private ShopInvitedBean invited;//邀请有礼

    private UserStateBean userState;//商家信息

    private ShopAnXuanBean anxuan;

    /**
     * kongkim, cipian and shopManage all use RouterCommonBean as their element type.
     */
    private ArrayList<RouterCommonBean> kongkim;

    private ArrayList<RouterCommonBean> cipian;
    private InsuranceBean baoxian;

    private ArrayList<ShopBannerListBean> banners;
    private ArrayList<RouterCommonBean> shopManage;
    private BusinessDecorationOrderBean bidOrder;
    private ShopBasicInfoBean basic;
    private ShopFangxinBean fangxin;
    /**
     * Same ShopCreditMapBean type that ShopPageHeadBean holds, so its getInfoManage default route
     * applies here as well.
     */
    private ShopCreditMapBean creditMap;
    private NearByBidBean nearbyBid;
    private FootmarkBean trace;
    /**
     * Backing field for both getSignIn and getHomeSignInInfo; there is no separate signIn field.
     */
    private ShopSignInInfo homeSignInInfo;
    private UserGuideBean userGuide;

    private ArrayList<ShopMustDoBean> openShopJobs;
    /**
     * dailyJobs holds ShopTaskStateBean entries (module code, state, process code), while
     * openShopJobs uses ShopMustDoBean.
     */
    private ArrayList<ShopTaskStateBean> dailyJobs;
    private ArrayList<ShopGoodBean> goodList;

    /**
     * List getters here return the field reference directly, so changing the returned ArrayList
     * changes this response's data.
     */
    public ArrayList<RouterCommonBean> getCipian() {
        return cipian;
    }

    public void setCipian(ArrayList<RouterCommonBean> cipian) {
        this.cipian = cipian;
    }

    public ArrayList<RouterCommonBean> getKongkim() {
        return kongkim;
    }

    public void setKongkim(ArrayList<RouterCommonBean> kongkim) {
        this.kongkim = kongkim;
    }

    public UserStateBean getUserState() {
        return userState;
    }

    public void setUserState(UserStateBean userState) {
        this.userState = userState;
    }

    public ArrayList<ShopBannerListBean> getHotBanners() {
        return hotBanners;
    }

    public void setHotBanners(ArrayList<ShopBannerListBean> hotBanners) {
        this.hotBanners = hotBanners;
    }

    public ShopMarketingBean getMarketAd() {
        return marketAd;
    }

    public void setMarketAd(ShopMarketingBean marketAd) {
        this.marketAd = marketAd;
    }

    public ShopInvitedBean getInvited() {
        return invited;
    }

    public void setInvited(ShopInvitedBean invited) {
        this.invited = invited;
    }

    public ShopAnXuanBean getAnxuan() {
        return anxuan;
    }

    public void setAnxuan(ShopAnXuanBean anxuan) {
        this.anxuan = anxuan;
    }

    public InsuranceBean getBaoxian() {
        return baoxian;
    }

    public void setBaoxian(InsuranceBean baoxian) {
        this.baoxian = baoxian;
    }

    public ArrayList<ShopBannerListBean> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<ShopBannerListBean> banners) {
        this.banners = banners;
    }

    public ArrayList<RouterCommonBean> getShopManage() {
        return shopManage;
    }

    public void setShopManage(ArrayList<RouterCommonBean> shopManage) {
        this.shopManage = shopManage;
    }

    public BusinessDecorationOrderBean getBidOrder() {
        return bidOrder;
    }

    public void setBidOrder(BusinessDecorationOrderBean bidOrder) {
        this.bidOrder = bidOrder;
    }

    public ShopBasicInfoBean getBasic() {
        return basic;
    }

    public void setBasic(ShopBasicInfoBean basic) {
        this.basic = basic;
    }

    public ArrayList<ShopMustDoBean> getOpenShopJobs() {
        return openShopJobs;
    }

    public void setOpenShopJobs(ArrayList<ShopMustDoBean> openShopJobs) {
        this.openShopJobs = openShopJobs;
    }

    public ShopFangxinBean getFangxin() {
        return fangxin;
    }

    public void setFangxin(ShopFangxinBean fangxin) {
        this.fangxin = fangxin;
    }

    public ArrayList<ShopTaskStateBean> getDailyJobs() {
        return dailyJobs;
    }

    public void setDailyJobs(ArrayList<ShopTaskStateBean> dailyJobs) {
        this.dailyJobs = dailyJobs;
    }

    public FootmarkBean getTrace() {
        return trace;
    }

    public void setTrace(FootmarkBean trace) {
        this.trace = trace;
    }

    public ShopCreditMapBean getCreditMap() {
        return creditMap;
    }

    public void setCreditMap(ShopCreditMapBean creditMap) {
        this.creditMap = creditMap;
    }

    public ArrayList<ShopGoodBean> getGoodList() {
        return goodList;
    }

    public void setGoodList(ArrayList<ShopGoodBean> goodList) {
        this.goodList = goodList;
    }

    // 与 homeSignInInfo 共用同一字段
    public ShopSignInInfo getSignIn() {
        return this.homeSignInInfo;
    }

    /**
     * Writes homeSignInInfo, so it overwrites whatever setHomeSignInInfo stored, and the reverse
     * is also true; the later call wins.
     */
    public void setSignIn(ShopSignInInfo signIn) {
        this.homeSignInInfo = signIn;
    }

    public NearByBidBean getNearbyBid() {
        return nearbyBid;
    }

    public void setNearbyBid(NearByBidBean nearbyBid) {
        this.nearbyBid = nearbyBid;
    }

    public ShopSignInInfo getHomeSignInInfo() {
        return homeSignInInfo;
    }

    public void setHomeSignInInfo(ShopSignInInfo homeSignInInfo) {
        this.homeSignInInfo = homeSignInInfo;
    }

    public UserGuideBean getUserGuide() {
        return userGuide;
    }

    public void setUserGuide(UserGuideBean userGuide) {
        this.userGuide = userGuide;
    }
}
