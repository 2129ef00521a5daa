/*
 * Event carrying a batch of selected files together with a JSON object built from them by
 * GalleryJsonManager.generateJson, with -1 as the second argument. If that output cannot be
 * parsed, the exception is printed and getMultiImageJson returns null.
 */
package com.example.wbvideo.event;

import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.FileInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.jsonManager.GalleryJsonManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMultiResoucesEvent {

    private final ArrayList<FileInfo> mFileInfos;
    private JSONObject mMultiImageJson;

    public ArrayList<FileInfo> getFileInfos() {
        return mFileInfos;
    }

    public JSONObject getMultiImageJson() {
        return mMultiImageJson;
    }

    public AddMultiResoucesEvent(ArrayList<FileInfo> fileInfos) {
        this.mFileInfos = fileInfos;
        try {
            mMultiImageJson = new JSONObject(GalleryJsonManager.generateJson(fileInfos,-1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
