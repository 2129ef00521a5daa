/*
 * A plain holder of two public mutable strings, with no checks; either may be null.
 */
package com.zenberix;

/** Why the app asks for one permission: its name and the reason, as the rationale shows them. */
public class PermissionExplanationBean {
    public String title;
    public String content;
}
