/*
 * Adds one HomeBusinessSchoolData to the base card through a plain getter and setter; data may be
 * null.
 */
package com.soldavik.saas.bean.home;

/**
 * The business-school card: a header that opens the course list, and the newest courses.
 */
public class HomeBusinessSchool extends BaseHomeDataBean {

    private HomeBusinessSchoolData data;

    public HomeBusinessSchoolData getData() {
        return data;
    }

    public void setData(HomeBusinessSchoolData data) {
        this.data = data;
    }
}
