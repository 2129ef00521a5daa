package com.zenberix;

/**
 * Title and explanation of one permission for the rationale dialog.
 */
public class PermissionExplanationBean {
    public String title;
    public String content;
}
