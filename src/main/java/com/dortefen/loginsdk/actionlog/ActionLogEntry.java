/*
 * Carries one action-log event's type, name and arguments to the handler thread.
 */
package com.dortefen.loginsdk.actionlog;

public class ActionLogEntry {
    public String type;
    public String name;
    public String[] args;

    public ActionLogEntry() {
    }
}
