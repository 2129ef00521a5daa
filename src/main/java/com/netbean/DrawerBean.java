/*
 * Models the side drawer's response. The data object holds the user's face, name and company, an
 * edit page link, an enterNewSystem string, and four lists: tools, status rows, business lines and
 * menu rows. Every nested type is Serializable, so the whole tree serializes together. signStatus
 * has the only setter, so it is the one value code can change after parsing.
 */
package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class DrawerBean implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private String face;
        private String name;
        private String companyName;
        private String editPageUrl;
        private String enterNewSystem;
        /**
         * Each list is null when its key is absent, so readers must check before iterating.
         */
        private List<SystemToolsDTO> systemTools;
        private List<StatusListDTO> statusList;
        private List<BusinessLineDTO> businessLine;
        private List<ListDTO> list;

        public String getFace() { return face; }
        public String getName() { return name; }
        public String getCompanyName() { return companyName; }
        public String getEditPageUrl() { return editPageUrl; }
        public String getEnterNewSystem() { return enterNewSystem; }
        public List<SystemToolsDTO> getSystemTools() { return systemTools; }
        public List<StatusListDTO> getStatusList() { return statusList; }
        public List<BusinessLineDTO> getBusinessLine() { return businessLine; }
        public List<ListDTO> getList() { return list; }

        /** A tool of the drawer's tool row. */
        public static class SystemToolsDTO implements Serializable {
            private String title;
            private String img;
            private String link;
            /**
             * Null when the response carries no check for this tool, which also holds for menu
             * rows, since ListDTO inherits this field.
             */
            private AuthCheckParamBean authCheckParam;

            public String getTitle() { return title; }
            public String getImg() { return img; }
            public String getLink() { return link; }
            public AuthCheckParamBean getAuthCheckParam() { return authCheckParam; }
        }

        /** A status row: type 1 is the online switch (signStatus 1 = online), others an icon with a link. */
        public static class StatusListDTO implements Serializable {
            private TextDTO title;
            private TextDTO subTitle;
            /**
             * type and signStatus are ints, so a missing key reads as 0. That matches neither the
             * switch type 1 nor the online status 1, so such a row is treated as a plain icon row.
             */
            private int type;
            private int signStatus;
            private String img;
            private String link;

            public TextDTO getTitle() { return title; }
            public TextDTO getSubTitle() { return subTitle; }
            public int getType() { return type; }
            public int getSignStatus() { return signStatus; }
            /**
             * Overwrites the parsed value in this object only; nothing here sends it anywhere.
             */
            public void setSignStatus(int signStatus) { this.signStatus = signStatus; }
            public String getImg() { return img; }
            public String getLink() { return link; }
        }

        public static class TextDTO implements Serializable {
            private String text;
            /**
             * The color stays the string that was sent; nothing here parses or checks it.
             */
            private String color;

            public String getText() { return text; }
            public String getColor() { return color; }
        }

        /** A business line the user can switch to; source names it for the guide page. */
        public static class BusinessLineDTO implements Serializable {
            private String title;
            private String img;
            private String source;
            /**
             * An int flag that reads as 0 when the key is absent.
             */
            private int isCurLogin;

            public String getTitle() { return title; }
            public String getImg() { return img; }
            public String getSource() { return source; }
            public int getIsCurLogin() { return isCurLogin; }
        }

        /** A row of the drawer's menu: the same fields as a tool. */
        public static class ListDTO extends SystemToolsDTO {
        }
    }
}
