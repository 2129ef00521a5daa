// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk), which is not on Maven Central: called members only.
// No Xiaohongshu app runs here: registerApp() accepts any non-empty key; shareNote() records the note
// (sharedNotes) and, as the app answers after the user returns, posts the result to the main thread
// for the callback set at that time: an error when the app is not installed or the note has no
// images / no video, else success with a session id.
package com.xingin.xhssharesdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class XhsShareSdk {
    /** Every note shared, oldest first. */
    public static final List<XhsNote> sharedNotes = new ArrayList<>();
    private static String appKey;
    private static XhsShareCallback shareCallback;

    public static void registerApp(Context context, String key, XhsShareGlobalConfig config, XhsShareRegisterCallback callback) {
        if (TextUtils.isEmpty(key)) {
            callback.onError(-1, "empty app key", new IllegalArgumentException("empty app key"));
            return;
        }
        appKey = key;
        callback.onSuccess();
    }

    public static void setShareCallback(XhsShareCallback callback) {
        shareCallback = callback;
    }

    public static String shareNote(Context context, XhsNote note) {
        final String sessionId = UUID.randomUUID().toString();
        synchronized (sharedNotes) {
            sharedNotes.add(note);
        }
        final String error;
        if (appKey == null) {
            error = "not registered";
        } else if (XhsShareSdkTools.isSupportShareNote(context).getCheckResultCode() != 0) {
            error = "app not installed";
        } else if ((note.getImageInfo() == null || note.getImageInfo().images.isEmpty())
                && (note.getVideoInfo() == null || note.getVideoInfo().video.url == null)) {
            error = "note has no image or video";
        } else {
            error = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            XhsShareCallback callback = shareCallback;
            if (callback == null) return;
            if (error == null) {
                callback.onSuccess(sessionId);
            } else {
                callback.onError(sessionId, -1, error, null);
            }
        });
        return sessionId;
    }
}
