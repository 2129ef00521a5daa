/*
 * Receives the presenter's results: the flat media list, the same media grouped by folder, or an
 * error code with its message.
 */
package com.example.wbvideo.selectview;

import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.DirectoryInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.FileInfo;

import java.util.ArrayList;

/**
 * A page that shows the phone's media as SelectMediaPresenter loads it.
 */
public interface ISelectorMediaView {
    void onLoadedFileList(ArrayList<? extends FileInfo> fileInfos);

    void onLoadedDirList(ArrayList<DirectoryInfo> directoryInfos);

    void onError(int code, String message);
}
