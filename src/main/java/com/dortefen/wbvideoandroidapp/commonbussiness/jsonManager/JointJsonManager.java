package com.dortefen.wbvideoandroidapp.commonbussiness.jsonManager;

import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.FileInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Builds the editor's JSON for picked material: each file becomes a resource ("video" or "image")
 * and a timeline stage in the picked order. A picture stays on screen for IMAGE_LENGTH ms.
 */
public class JointJsonManager {
    public static final long IMAGE_LENGTH = 3000L;
    /** Total length limit of one edit, in ms (the picker's limit). */
    private static final long MAX_TOTAL_LENGTH = 9000000L;

    /** Whether the material of the last generateJson call, with what the editor held, was too long. */
    public static boolean isTimeOverLimit = false;

    /**
     * @param fileInfosType the picker's type switch (0 or 1), written as "type"
     * @param displayMode   the editor's display mode
     * @param attachLength  length already in the editor, in ms
     */
    public static String generateJson(List<FileInfo> fileInfos, int fileInfosType, int displayMode, long attachLength)
            throws JSONException {
        JSONArray videos = new JSONArray();
        JSONArray images = new JSONArray();
        JSONArray stages = new JSONArray();
        long total = attachLength;
        long start = 0;
        if (fileInfos != null) {
            for (int i = 0; i < fileInfos.size(); i++) {
                FileInfo info = fileInfos.get(i);
                boolean image = info.getType() == 1;
                long length = image ? IMAGE_LENGTH : info.getDuration();
                String id = String.valueOf(i + 1);
                JSONObject resource = new JSONObject();
                resource.put("id", id);
                resource.put("path", info.getFilePath());
                resource.put("width", info.getWidth());
                resource.put("height", info.getHeight());
                (image ? images : videos).put(resource);
                JSONObject stage = new JSONObject();
                stage.put("resource_id", id);
                stage.put("start_point", String.valueOf(start));
                stage.put("length", String.valueOf(length));
                stages.put(stage);
                start += length;
                total += length;
            }
        }
        isTimeOverLimit = total > MAX_TOTAL_LENGTH;
        JSONObject resource = new JSONObject();
        resource.put("video", videos);
        resource.put("image", images);
        JSONObject timeline = new JSONObject();
        timeline.put("stages", stages);
        JSONObject json = new JSONObject();
        json.put("type", fileInfosType);
        json.put("display_mode", displayMode);
        json.put("resource", resource);
        json.put("timeline", timeline);
        return json.toString();
    }
}
