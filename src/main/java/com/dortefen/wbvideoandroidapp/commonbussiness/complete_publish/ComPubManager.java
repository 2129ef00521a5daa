/*
 * Keeps one listener and one editor in fields; every callback compares the listener it captured
 * with the bound one before calling it, so cancelling or rebinding mutes older work.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.complete_publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.wbvideoandroidapp.commonbussiness.complete_publish.bean.ComPubMessage;
import com.dortefen.wbvideoandroidapp.commonbussiness.utils.LogUtil;
import com.zenvelor.tools.ZenveLorEditor;

/**
 * Composes the edited video for publishing: bind a listener, start the work with the editor's
 * {@link ComPubMessage}, cancel it when the page leaves. One work at a time.
 */
public class ComPubManager {
    private static final String TAG = "ComPubManager";
    private static ComPubManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ZenveLorEditor mEditor;
    private IComPubListener mListener;

    private ComPubManager() {
    }

    /**
     * Lazily creates the single shared instance under the class lock; later calls return that same
     * instance.
     */
    public static synchronized ComPubManager init(Context context) {
        if (sInstance == null) {
            sInstance = new ComPubManager();
        }
        return sInstance;
    }

    /** Keeps the listener and tells it the manager is ready. */
    public void safeBindComPubService(IComPubListener listener) {
        mListener = listener;
        // bindSuccess is posted to the main thread and skipped if another listener, or cancel,
        // replaced this one first.
        mHandler.post(() -> {
            if (mListener == listener) {
                listener.bindSuccess();
            }
        });
    }

    public void startComPubWork(ComPubMessage message) {
        // Captured now so the export callbacks stay tied to the listener bound at start.
        final IComPubListener listener = mListener;
        if (listener == null) {
            return;
        }
        // Bad input is reported at once on the calling thread with code -1, before completeStart.
        if (message == null || message.getEditJson() == null || message.getOutputPath() == null) {
            listener.onError(-1, "no video to compose");
            return;
        }
        // completeStart runs on the caller's thread, before the export begins.
        listener.completeStart();
        mEditor = new ZenveLorEditor();
        mEditor.export(message.getEditJson(), message.getOutputPath(), new ZenveLorEditor.ExportListener() {
            @Override
            public void onProgress(int progress) {
                // Drops progress after cancel or a new bind, since mListener then differs.
                if (mListener == listener) {
                    listener.completeProgress(progress);
                }
            }

            @Override
            public void onSuccess(String outputPath) {
                if (mListener == listener) {
                    listener.completeSuccess(outputPath);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Failures are logged even when no listener hears them.
                LogUtil.e(TAG, "compose failed: " + msg);
                if (mListener == listener) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    /** Stops the work; its listener hears nothing more. */
    public void cancelComPubWork() {
        if (mEditor != null) {
            mEditor.cancel();
            mEditor = null;
        }
        // Clearing the listener is what mutes callbacks still in flight.
        mListener = null;
    }
}
