/*
 * Holds two flags for the shop-owner data, one for the network request and one for the cache load,
 * both starting false; isNetCompleted and isCacheCompleted read them through the plain getters.
 */
package com.soldavik.saas.bean;

/**
 * @describe Tab 完成标志
 */
public class SCompletedFlag {

    /**
     * 店主版接口是否请求完成
     */
    private boolean shopOwnerFlag = false;
    /**
     * Cache counterpart of shopOwnerFlag, returned by isCacheCompleted.
     */
    private boolean shopOwnerCacheFlag = false;


    public SCompletedFlag() {
        shopOwnerCacheFlag = false;
        shopOwnerFlag = false;
    }

    /**
     * 缓存加载完成
     */
    public void setCacheCompleted() {
        shopOwnerCacheFlag = false;
    }

    /**
     * 网络加载完成
     */
    public void setNetCompleted() {
        shopOwnerFlag = false;
    }

    /**
     * Same value as isshopOwnerCacheFlag.
     */
    public boolean isCacheCompleted() {
        return isshopOwnerCacheFlag();
    }

    /**
     * Same value as isshopOwnerFlag.
     */
    public boolean isNetCompleted() {
        return isshopOwnerFlag();
    }

    public boolean isshopOwnerFlag() {
        return shopOwnerFlag;
    }

    public void setshopOwnerFlag(boolean shopOwnerFlag) {
        this.shopOwnerFlag = shopOwnerFlag;
    }

    public boolean isshopOwnerCacheFlag() {
        return shopOwnerCacheFlag;
    }

    public void setshopOwnerCacheFlag(boolean shopOwnerCacheFlag) {
        this.shopOwnerCacheFlag = shopOwnerCacheFlag;
    }
}
