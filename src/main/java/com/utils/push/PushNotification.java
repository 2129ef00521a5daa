/*
 * A mutable holder with plain getters and setters, whose fields start as null or 0 until set.
 * Implementing Serializable lets an instance be stored or passed on as one serialized value.
 */
package com.utils.push;

import java.io.Serializable;

/**
 * One system notification sent by push: its title, its content (text, or a url when contentType
 * is 3) and the content type.
 */
public class PushNotification implements Serializable {
    private String title;
    private String content;
    private int contentType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
