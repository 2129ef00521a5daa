package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class NewUserStageData implements Serializable {
    private String stageStatus;
    private String shopStageTitle;
    private String shopStageDesc;
    private String stageBtn;
    private String stageJumpUrl;
    private List successCases;

    public String getStageStatus() {
        return stageStatus;
    }

    public String getShopStageTitle() {
        return shopStageTitle;
    }

    public String getShopStageDesc() {
        return shopStageDesc;
    }

    public String getStageBtn() {
        return stageBtn;
    }

    public String getStageJumpUrl() {
        return stageJumpUrl;
    }

    public List getSuccessCases() {
        return successCases;
    }

    public static class SuccessCasesDTO implements Serializable {

    }
}
