/*
 * Public mutable fields with no checks; both stay null until assigned.
 */
package com.dortefen.smarthousekeeping.hychat.entity;

/** One AI-tool reply offered under the chat input: its text and the log data of a tap. */
public class AiToolsBean {
    public String text;
    public String qaLog;
}
