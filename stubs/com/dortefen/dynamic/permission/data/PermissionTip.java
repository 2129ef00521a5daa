// Stand-in for the permission SDK's rationale entry (not served): a title and why it is needed.
package com.dortefen.dynamic.permission.data;

public class PermissionTip {
    private final String title;
    private final String content;

    public PermissionTip(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
