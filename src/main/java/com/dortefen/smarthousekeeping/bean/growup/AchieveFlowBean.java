/*
 * Grow-up item with an auth center link, a certify state and two click flags that start false.
 */
package com.dortefen.smarthousekeeping.bean.growup;

public class AchieveFlowBean extends BaseGrowUpBean {
    public String authCenterUrl;
    public int authCertifyState;

    public boolean openClicked;
    public boolean postClicked;
}
