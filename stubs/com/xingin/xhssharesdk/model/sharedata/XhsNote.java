// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk), which is not on Maven Central: called members only.
package com.xingin.xhssharesdk.model.sharedata;

public class XhsNote {
    private String title;
    private String content;
    private XhsImageInfo imageInfo;
    private XhsVideoInfo videoInfo;

    public XhsNote setTitle(String title) { this.title = title; return this; }
    public String getTitle() { return title; }
    public XhsNote setContent(String content) { this.content = content; return this; }
    public String getContent() { return content; }
    public XhsNote setImageInfo(XhsImageInfo imageInfo) { this.imageInfo = imageInfo; return this; }
    public XhsImageInfo getImageInfo() { return imageInfo; }
    public XhsNote setVideoInfo(XhsVideoInfo videoInfo) { this.videoInfo = videoInfo; return this; }
    public XhsVideoInfo getVideoInfo() { return videoInfo; }
}
