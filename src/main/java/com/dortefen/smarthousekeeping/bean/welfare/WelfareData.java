/*
 * Serializable bean holding current, gather, next-gather and task scores with their flags and a
 * score description, an int prize list display mode, and a list of WelfareActive activities. Each
 * field has a plain getter and setter that store and return values unchanged.
 */
package com.dortefen.smarthousekeeping.bean.welfare;

import java.io.Serializable;
import java.util.List;

public class WelfareData implements Serializable {
    /**
     * Scores are kept as strings, so any numeric use needs parsing by the caller.
     */
    private String currentScore;
    /**
     * isGather and nextIsGather are strings rather than booleans, so callers must compare their
     * text.
     */
    private String isGather;
    private String gatherScore;
    private String gatherState;
    private String nextGatherScore;
    private String nextIsGather;
    private String scoreDesc;
    private String taskScore;
    //显示 福利/好礼 列表的模式
    private int prizeListType;
    private List<WelfareActive> activities;


    public String getCurrentScore() {
        return currentScore;
    }

    public void setCurrentScore(String currentScore) {
        this.currentScore = currentScore;
    }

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

    public String getScoreDesc() {
        return scoreDesc;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }

    public String getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(String taskScore) {
        this.taskScore = taskScore;
    }

    /**
     * Returns 0 when setPrizeListType was never called, since the int field starts at 0.
     */
    public int getPrizeListType() {
        return prizeListType;
    }

    public void setPrizeListType(int prizeListType) {
        this.prizeListType = prizeListType;
    }

    public List<WelfareActive> getActivities() {
        return activities;
    }

    /**
     * Stores the given list reference directly; later changes to it show through getActivities.
     */
    public void setActivities(List<WelfareActive> activities) {
        this.activities = activities;
    }

}
