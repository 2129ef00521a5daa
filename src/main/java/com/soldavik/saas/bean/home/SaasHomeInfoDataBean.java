/*
 * Carries the SaaS home header as plain fields with getters and setters: the company name, the
 * portrait and a nested FaceSignBean for the face sign-in entry. The nested bean holds whether its
 * button shows, the two status codes as strings and the page the button opens.
 */
package com.soldavik.saas.bean.home;

import java.io.Serializable;

/**
 * The header of the SaaS home: company, portrait and the face sign-in entry.
 */
public class SaasHomeInfoDataBean implements Serializable {
    private String companyName;
    private String avator;
    /**
     * Null until set, so code reading the sign-in statuses has to check it first.
     */
    private FaceSignBean faceSign;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public FaceSignBean getFaceSign() {
        return faceSign;
    }

    public void setFaceSign(FaceSignBean faceSign) {
        this.faceSign = faceSign;
    }

    public static class FaceSignBean implements Serializable {
        /**
         * A primitive, so it reads false whenever no value was set.
         */
        private boolean showFaceSignBtn;
        /** "0": not certified. */
        private String authenticationStatus;
        /** "0": not signed in today. */
        private String faceSignStatus;
        private String signJumpUrl;

        public boolean isShowFaceSignBtn() {
            return showFaceSignBtn;
        }

        public void setShowFaceSignBtn(boolean showFaceSignBtn) {
            this.showFaceSignBtn = showFaceSignBtn;
        }

        public String getAuthenticationStatus() {
            return authenticationStatus;
        }

        public void setAuthenticationStatus(String authenticationStatus) {
            this.authenticationStatus = authenticationStatus;
        }

        public String getFaceSignStatus() {
            return faceSignStatus;
        }

        public void setFaceSignStatus(String faceSignStatus) {
            this.faceSignStatus = faceSignStatus;
        }

        public String getSignJumpUrl() {
            return signJumpUrl;
        }

        public void setSignJumpUrl(String signJumpUrl) {
            this.signJumpUrl = signJumpUrl;
        }
    }
}
