/*
 * Downloads a video over HTTP with OkHttp, saves it as an mp4 in the shared Movies directory, and
 * asks the media scanner to index it. The request is enqueued, so the result arrives later through
 * OnVideoDownloadCallback. Failure is reported on a network error, a non-success status, a missing
 * body or a write error. Success is reported only after the scan finishes.
 */
package com.utils.video;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VideoDownloader {
    private OkHttpClient client = new OkHttpClient();

    /**
     * Returns null when the platform gives no public Movies directory.
     */
    private String getVideoPath() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (file != null) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }

    public void downloadVideo(String url, Context context, OnVideoDownloadCallback downloadCallback) {
        Request request = new Request.Builder().url(url).build();

        // enqueue runs the request off the calling thread, and OkHttp calls the Callback methods
        // from a background thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (downloadCallback != null) {
                    downloadCallback.onDownloadFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // Closing the unread response gives its connection back to the client.
                    response.close();
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadFailure();
                    }
                    return;
                }

                String folderPath = getVideoPath();
                File folder = new File(folderPath);
                // The file name is the current epoch milliseconds plus ".mp4", so downloads
                // started in different milliseconds do not overwrite each other.
                String filePath = System.currentTimeMillis() + ".mp4";
                File videoFile = new File(folder, filePath);

                try (FileOutputStream outputStream = new FileOutputStream(videoFile)) {
                    if (response.body() != null) {
                        // bytes() reads the whole body into memory before writing it, and consumes
                        // the body.
                        outputStream.write(response.body().bytes());
                    } else {
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadFailure();
                        }
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadFailure();
                    }
                    return;
                }
                // The success callback fires from the scanner's completion listener, not right
                // after the write.
                MediaScannerConnection.scanFile(context, new String[]{videoFile.getAbsolutePath()}, null, (path, uri) -> {
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadSuccess();
                    }
                });
            }
        });
    }
}
