/*
 * Turns a list of picked files into the editor's JSON document with type, display_mode, resource
 * and timeline keys. buildResourceJson and buildStages both walk the list by index, so stage i
 * always points at resource "res" + i, whether that resource is filed under video or image.
 * generateJson first decides whether the material plus attachLength passes MAX_TOTAL_LENGTH,
 * stores that in the shared isTimeOverLimit flag, and picks the full or the shortened stages from
 * it.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.jsonManager;

import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.FileInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Builds the editor's JSON for picked material: each file becomes a resource ("video" or "image")
 * and a timeline stage ("stage0", "stage1" ...) in the picked order. A picture without a length
 * stays on screen for IMAGE_LENGTH ms.
 */
public class JointJsonManager {
    /**
     * 9,000,000 ms is 150 minutes.
     */
    public static final long IMAGE_LENGTH = 3000L;
    /** Total length limit of one edit, in ms (the picker's limit). */
    protected static final long MAX_TOTAL_LENGTH = 9000000L;

    /** Whether the material of the last generated JSON, with what the editor held, was too long. */
    public static boolean isTimeOverLimit = false;

    /**
     * @param fileInfosType the picker's type switch (0 or 1), written as "type"
     * @param displayMode   the editor's display mode
     * @param attachLength  length already in the editor, in ms; when it and the material pass the
     *                      limit, the stages are shortened to fit
     */
    public static String generateJson(List<FileInfo> fileInfos, int fileInfosType, int displayMode, long attachLength)
            throws JSONException {
        // Overwritten on every call, so it only describes the most recent JSON; a null list always
        // clears it.
        isTimeOverLimit = fileInfos != null && attachLength + allFileDuration(fileInfos) > MAX_TOTAL_LENGTH;
        JSONObject timeline = new JSONObject();
        // Example: attachLength 8,000,000 with 2,000,000 ms of files passes the limit, so the
        // stages are scaled by 0.5.
        timeline.put("stages", isTimeOverLimit ? buildTimeOutStageJson(fileInfos, attachLength) : buildStageJson(fileInfos));
        timeline.put("music", new JSONArray());
        JSONObject json = new JSONObject();
        json.put("type", fileInfosType);
        json.put("display_mode", displayMode);
        json.put("resource", buildResourceJson(fileInfos));
        json.put("timeline", timeline);
        return json.toString();
    }

    /** A file's length on the timeline. */
    public static long stageLength(FileInfo info) {
        // Videos keep their own duration, even 0; only photos with no positive duration get 3000
        // ms.
        return info.getType() == 1 && info.getDuration() <= 0 ? IMAGE_LENGTH : info.getDuration();
    }

    public static long allFileDuration(List<FileInfo> fileInfos) {
        long total = 0;
        if (fileInfos != null) {
            for (FileInfo info : fileInfos) {
                total += stageLength(info);
            }
        }
        return total;
    }

    /** resource.video and resource.image hold the files by id ("res0" ...), resource.audio is empty. */
    public static JSONObject buildResourceJson(List<FileInfo> fileInfos) throws JSONException {
        JSONArray videos = new JSONArray();
        JSONArray images = new JSONArray();
        for (int i = 0; fileInfos != null && i < fileInfos.size(); i++) {
            FileInfo info = fileInfos.get(i);
            JSONObject resource = new JSONObject();
            // The id uses the position in the whole list, not within video or image, so ids of one
            // kind can skip numbers.
            resource.put("id", "res" + i);
            resource.put("path", info.getFilePath());
            resource.put("width", info.getWidth());
            resource.put("height", info.getHeight());
            (info.getType() == 1 ? images : videos).put(resource);
        }
        JSONObject resource = new JSONObject();
        resource.put("video", videos);
        resource.put("image", images);
        resource.put("audio", new JSONArray());
        return resource;
    }

    public static JSONArray buildStageJson(List<FileInfo> fileInfos) throws JSONException {
        return buildStages(fileInfos, 1d);
    }

    /** The stages shortened in proportion so that they fit in what the limit leaves after attachLength. */
    public static JSONArray buildTimeOutStageJson(List<FileInfo> fileInfos, long attachLength) throws JSONException {
        long total = allFileDuration(fileInfos);
        // Whatever the limit leaves after attachLength is shared out in proportion to each file's
        // length; if attachLength alone reaches the limit, the scale is 0 and every stage gets
        // length 0.
        double scale = total <= 0 ? 1d : Math.max(0, MAX_TOTAL_LENGTH - attachLength) / (double) total;
        // Capped at 1 so a call that is not over the limit never lengthens stages.
        return buildStages(fileInfos, Math.min(1d, scale));
    }

    private static JSONArray buildStages(List<FileInfo> fileInfos, double scale) throws JSONException {
        JSONArray stages = new JSONArray();
        long start = 0;
        for (int i = 0; fileInfos != null && i < fileInfos.size(); i++) {
            // Truncation to long can make the scaled stages sum a few ms short of the target.
            // Example: scale 0.5 turns a 3000 ms photo into 1500.
            long length = (long) (stageLength(fileInfos.get(i)) * scale);
            JSONObject timeline = new JSONObject();
            timeline.put("base", "timeline");
            timeline.put("from_end", false);
            // Start point and length are written as strings, not numbers.
            timeline.put("start_point", String.valueOf(start));
            timeline.put("length", String.valueOf(length));
            JSONObject stage = new JSONObject();
            stage.put("id", "stage" + i);
            stage.put("resource_id", "res" + i);
            stage.put("timeline", timeline);
            stages.put(stage);
            // Stages are laid end to end: each starts where the previous one ended.
            start += length;
        }
        return stages;
    }
}
