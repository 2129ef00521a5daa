/*
 * Receives the outcome of a video download: success or failure.
 */
package com.utils.video;

public interface OnVideoDownloadCallback {

    // 视频下载完成
    void onDownloadSuccess();

    // 视频下载失败
    void onDownloadFailure();
}
