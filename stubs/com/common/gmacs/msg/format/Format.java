// Stand-in for the IM SDK's rich-text span (com.common.gmacs, not served): one marked part of a tip.
package com.common.gmacs.msg.format;

public class Format {
    public String color;
    public boolean isBold;
    public String actionCode;
    public String url;
    public String extend;
    public String linkText;

    @Override
    public String toString() {
        return "Format{linkText=" + linkText + ", actionCode=" + actionCode + ", url=" + url + "}";
    }
}
