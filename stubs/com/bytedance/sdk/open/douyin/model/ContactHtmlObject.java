// Stand-in for the Douyin open SDK (com.bytedance.sdk.open), which is not on Maven Central: called members only.
package com.bytedance.sdk.open.douyin.model;

public class ContactHtmlObject {
    private String html;
    private String title;
    private String discription;
    private String thumbUrl;

    public void setHtml(String html) { this.html = html; }
    public String getHtml() { return html; }
    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }
    public void setDiscription(String discription) { this.discription = discription; }
    public String getDiscription() { return discription; }
    public void setThumbUrl(String thumbUrl) { this.thumbUrl = thumbUrl; }
    public String getThumbUrl() { return thumbUrl; }
}
