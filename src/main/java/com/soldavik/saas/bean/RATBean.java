/*
 * Read-only model of the shop-owner data home. The top object wraps one DataDTO, which carries the
 * face-sign entry, the anchor switch, the guide flag and a list of UiCardListDTO cards, each
 * holding ItemDTO figures. Every class has getters only, so values come from whatever fills the
 * fields from outside and are never changed here. Any nested object or list may be null when
 * absent.
 */
package com.soldavik.saas.bean;

import java.util.List;

/**
 * The shop-owner data home: sign-in entry, anchor tabs switch, guide flag and the data cards.
 */
public class RATBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Null when the answer has no sign-in entry, so callers check it before reading its
         * fields.
         */
        private FaceSignDTO faceSign;
        /** "1" shows the customer/housekeeper anchor tabs. */
        private String open;
        /**
         * Primitive boolean: a missing value reads as false, so the guide is not shown.
         */
        private boolean showGuidePage;
        private List<UiCardListDTO> uiCardList;

        public FaceSignDTO getFaceSign() {
            return faceSign;
        }

        public String getOpen() {
            return open;
        }

        public boolean isShowGuidePage() {
            return showGuidePage;
        }

        public List<UiCardListDTO> getUiCardList() {
            return uiCardList;
        }

        public static class FaceSignDTO {
            /**
             * Primitive, so the sign-in button stays hidden unless the flag is set true.
             */
            private boolean showFaceSignBtn;
            private String btnText;
            private String authenticationStatus;
            private String faceSignStatus;
            private String signJumpUrl;

            public boolean isShowFaceSignBtn() {
                return showFaceSignBtn;
            }

            public String getBtnText() {
                return btnText;
            }

            public String getAuthenticationStatus() {
                return authenticationStatus;
            }

            public String getFaceSignStatus() {
                return faceSignStatus;
            }

            public String getSignJumpUrl() {
                return signJumpUrl;
            }
        }

        /** A data card: its kind, title and figures; a figure with a link opens it. */
        public static class UiCardListDTO {
            private String uiType;
            private String title;
            /**
             * May be null or empty, giving a card with a title but no figures; it is returned as
             * held, not copied.
             */
            private List<ItemDTO> list;

            public String getUiType() {
                return uiType;
            }

            public String getTitle() {
                return title;
            }

            public List<ItemDTO> getList() {
                return list;
            }
        }

        public static class ItemDTO {
            private String name;
            /**
             * Kept as text, so each figure keeps its own formatting and nothing here parses it.
             */
            private String value;
            private String jumpUrl;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }
        }
    }
}
