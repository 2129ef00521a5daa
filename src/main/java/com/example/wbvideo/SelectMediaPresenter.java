/*
 * Runs media queries on one background thread and posts their results to the main thread for the
 * attached view. Call order is attachView, then onCreate (which creates the executor), then
 * loadFileList any number of times, then release when the page closes. Queries run one at a time
 * in call order. release drops the view and stops the executor, so results still pending are
 * discarded.
 */
package com.example.wbvideo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.example.wbvideo.selectview.ISelectorMediaView;
import com.example.wbvideo.selectview.MediaSelector;
import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.DirectoryInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.FileInfo;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the phone's media for a picker page off the main thread and hands the files (and, for
 * pictures, their folders) to the page.
 */
public class SelectMediaPresenter {
    /**
     * Bound to the main looper, so the view's callbacks always run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor;
    private ISelectorMediaView mView;

    public void attachView(ISelectorMediaView view) {
        mView = view;
    }

    public void onCreate(Bundle savedInstanceState) {
        mExecutor = Executors.newSingleThreadExecutor();
    }

    public void loadFileList(final MediaSelectorParameter parameter) {
        // Before onCreate or after release there is no executor and the request is ignored.
        if (mExecutor == null) {
            return;
        }
        mExecutor.execute(() -> {
            try {
                // A new ArrayList, so the posted list is separate from the one MediaSelector
                // returned.
                final ArrayList<FileInfo> files = new ArrayList<>(MediaSelector.getInstance().getFileInfoList(parameter));
                // Folders are built only for pictures; videos get an empty folder list, so the
                // view always receives both callbacks.
                final ArrayList<DirectoryInfo> dirs = parameter.getMediaType() == MediaSelectorParameter.TYPE_IMAGE
                        ? MediaSelector.getInstance().getDirectoryList(files) : new ArrayList<>();
                mHandler.post(() -> {
                    // The view may have been released while the query ran; its results are then
                    // dropped.
                    if (mView != null) {
                        mView.onLoadedFileList(files);
                        mView.onLoadedDirList(dirs);
                    }
                });
            } catch (RuntimeException e) {
                mHandler.post(() -> {
                    if (mView != null) {
                        mView.onError(-1, e.getMessage());
                    }
                });
            }
        });
    }

    public void release() {
        mView = null;
        if (mExecutor != null) {
            // shutdownNow interrupts a running query and drops queued ones.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    /**
     * What to load: videos (TYPE_VIDEO) or pictures (TYPE_IMAGE), a video length range in ms (0 for
     * no upper bound) and at most maxCount files (0 for all).
     */
    public static class MediaSelectorParameter {
        public static final int TYPE_VIDEO = 0;
        public static final int TYPE_IMAGE = 1;

        private final int mediaType;
        private final int minDuration;
        private final int maxDuration;
        private final int maxCount;

        public MediaSelectorParameter(int mediaType, int minDuration, int maxDuration, int maxCount) {
            this.mediaType = mediaType;
            this.minDuration = minDuration;
            this.maxDuration = maxDuration;
            this.maxCount = maxCount;
        }

        public int getMediaType() {
            return mediaType;
        }

        public int getMinDuration() {
            return minDuration;
        }

        public int getMaxDuration() {
            return maxDuration;
        }

        public int getMaxCount() {
            return maxCount;
        }
    }
}
