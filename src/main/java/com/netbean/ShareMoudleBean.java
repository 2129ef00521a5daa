/*
 * Share parameters: an int array of platform types plus path, describle, url, title, imgUrl and
 * userName strings.
 */
package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ShareMoudleBean implements Serializable {
    private int[] platformType;
    private String path;
    private String describle;
    private String url;
    private String title;
    private String imgUrl;
    private String userName;

    /**
     * Returns the array itself, so writes to it change this bean; it is null when the key is
     * absent.
     */
    public int[] getPlatformType() {
        return platformType;
    }

    public String getPath() {
        return path;
    }

    public String getDescrible() {
        return describle;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUserName() {
        return userName;
    }
}
