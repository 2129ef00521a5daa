/*
 * The setters fill plain static fields at start-up, and the intent builder reads them later.
 * createToChatActivity therefore needs setChatClassName to have run first.
 */
package com.dortefen.smarthousekeeping.hychat.util;

import android.content.Context;
import android.content.Intent;

/**
 * The chat module's screens, named by class at start-up so that the module does not depend on them,
 * and the intent that opens a chat.
 */
public class HyUiUtil {
    /**
     * These names are written only by the setters and are never checked; only the chat and browser
     * names have getters.
     */
    private static String appMainClassName;
    private static String chatClassName;
    private static String contactDetailActivityClassName;
    private static String browserClassName;

    public static void setAppMainClassName(String className) {
        appMainClassName = className;
    }

    public static void setChatClassName(String className) {
        chatClassName = className;
    }

    public static String getChatClassName() {
        return chatClassName;
    }

    public static void setContactDetailActivityClassName(String className) {
        contactDetailActivityClassName = className;
    }

    public static void setBrowserClassName(String className) {
        browserClassName = className;
    }

    public static String getBrowserClassName() {
        return browserClassName;
    }

    /** Opens the chat with a user, with the extras the conversation list puts: talkType, userId, userSource. */
    public static Intent createToChatActivity(Context context, int talkType, String userId, int userSource) {
        Intent intent = new Intent();
        // Targets the component by name within this app's package; chatClassName must already be
        // set, since a component cannot be built from a null class name.
        intent.setClassName(context, chatClassName);
        // The three extra keys must match the ones the chat screen reads, and their values are
        // passed through unchanged.
        intent.putExtra("talkType", talkType);
        intent.putExtra("userId", userId);
        intent.putExtra("userSource", userSource);
        return intent;
    }
}
