/*
 * The new-user stage card: a status string, the shop stage's title and description, a button label
 * with the page it opens, and success stories for the banner. Every value is a string except the
 * list, and each is null when its key is absent.
 */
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
    /**
     * Null or empty when there are no stories; each item supplies only an image url and a jump
     * url.
     */
    private List<SuccessCasesDTO> successCases;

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

    public List<SuccessCasesDTO> getSuccessCases() {
        return successCases;
    }

    /** A success story of the stage card's banner: its picture and its page. */
    public static class SuccessCasesDTO implements Serializable {
        private String caseImageUrl;
        private String caseJumpUrl;

        public String getCaseImageUrl() {
            return caseImageUrl;
        }

        public String getCaseJumpUrl() {
            return caseJumpUrl;
        }
    }
}
