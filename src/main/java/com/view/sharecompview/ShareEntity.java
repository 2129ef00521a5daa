package com.view.sharecompview;

import java.io.Serializable;

/**
 * What is shared: title, text, link and thumbnail URL; for a mini program also its path, its
 * original id (user name) and its type ("release", "test" or "preview").
 */
public class ShareEntity implements Serializable {

    private String mTitle;
    private String mContent;
    private String mTargetUrl;
    private String mThumb;
    private String mPath;
    private String mUserName;
    private String mType;

    public ShareEntity() {
    }

    /** A picture share: the picture's URL and its thumbnail. */
    public ShareEntity(String targetUrl, String thumb) {
        this.mTargetUrl = targetUrl;
        this.mThumb = thumb;
    }

    public ShareEntity(String title, String content, String targetUrl) {
        this.mTitle = title;
        this.mContent = content;
        this.mTargetUrl = targetUrl;
    }

    public ShareEntity(String title, String content, String targetUrl, String thumb) {
        this(title, content, targetUrl);
        this.mThumb = thumb;
    }

    public ShareEntity(String title, String content, String targetUrl, String thumb, String path, String userName) {
        this(title, content, targetUrl, thumb);
        this.mPath = path;
        this.mUserName = userName;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public String getmTargetUrl() {
        return mTargetUrl;
    }

    public void setmTargetUrl(String mTargetUrl) {
        this.mTargetUrl = mTargetUrl;
    }

    public String getmThumb() {
        return mThumb;
    }

    public void setmThumb(String mThumb) {
        this.mThumb = mThumb;
    }

    public String getmPath() {
        return mPath;
    }

    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }
}
