/*
 * Adds one read-only LearningCenterDataBean to the base card; data may be null.
 */
package com.soldavik.saas.bean.home;

/**
 * The learning-centre card: an audio row and a video row.
 */
public class LearningCenterData extends BaseHomeDataBean {

    private LearningCenterDataBean data;

    public LearningCenterDataBean getData() {
        return data;
    }
}
