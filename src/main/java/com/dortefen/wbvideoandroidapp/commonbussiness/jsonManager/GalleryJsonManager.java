/*
 * Builds the editor JSON for a batch of gallery picks by delegating to JointJsonManager with
 * display mode 1 and nothing already in the editor, so the length limit is checked against the
 * picked files alone.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.jsonManager;

import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.FileInfo;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * The editor's JSON for several pictures and clips added at once (see {@link JointJsonManager}).
 */
public class GalleryJsonManager {

    public static String generateJson(ArrayList<FileInfo> fileInfos, int fileInfosType) throws JSONException {
        return JointJsonManager.generateJson(fileInfos, fileInfosType, 1, 0);
    }
}
