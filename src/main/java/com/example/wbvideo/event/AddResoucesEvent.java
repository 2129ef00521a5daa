/*
 * Event carrying one selected file and, when it is built with the two-argument constructor, a JSON
 * description of a video clip. With the one-argument constructor, getVideoClipJson returns null.
 */
package com.example.wbvideo.event;

import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.FileInfo;

import org.json.JSONObject;

public class AddResoucesEvent {

    private final FileInfo mFileInfo;
    private JSONObject mVideoClipJson;

    public FileInfo getFileInfo() {
        return mFileInfo;
    }

    public JSONObject getVideoClipJson() {
        return mVideoClipJson;
    }

    public AddResoucesEvent(FileInfo fileInfo) {
        this.mFileInfo = fileInfo;
    }
    public AddResoucesEvent(FileInfo fileInfo,JSONObject mVideoClipJson) {
        this.mFileInfo = fileInfo;
        this.mVideoClipJson = mVideoClipJson;
    }

}
