/*
 * Serializable sign-in state for the current and the next day, held entirely as strings. Flags
 * such as isGather and gatherState and scores such as gatherScore are not parsed here, so callers
 * convert and compare the text themselves.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;

public class ShopSignInInfo implements Serializable {

    private String isGather;//是否显示签到
    private String gatherState;//是否已签到
    private String gatherScore; //签到分数
    private String nextIsGather;//第二天是否有签到
    private String nextGatherScore;//第二天如果签到可以得到的分数

    /**
     * ShopDataResponse exposes a single instance of this class through both getSignIn and
     * getHomeSignInInfo.
     */
    public String getIsGather() {
        return isGather;
    }

    public void setIsGather(String isGather) {
        this.isGather = isGather;
    }

    public String getGatherState() {
        return gatherState;
    }

    public void setGatherState(String gatherState) {
        this.gatherState = gatherState;
    }

    public String getGatherScore() {
        return gatherScore;
    }

    public void setGatherScore(String gatherScore) {
        this.gatherScore = gatherScore;
    }

    public String getNextIsGather() {
        return nextIsGather;
    }

    public void setNextIsGather(String nextIsGather) {
        this.nextIsGather = nextIsGather;
    }

    public String getNextGatherScore() {
        return nextGatherScore;
    }

    public void setNextGatherScore(String nextGatherScore) {
        this.nextGatherScore = nextGatherScore;
    }
}
