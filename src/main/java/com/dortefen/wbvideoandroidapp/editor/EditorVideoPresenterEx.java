/*
 * Holds the editor's current filter as a ready engine action JSON, together with the LUT strengths
 * the user has overridden. The filter panel replaces the action through doChangePeopleFilterJson
 * or doChangeOtherFilterJson. updateFilterFeature changes a strength and also patches the live
 * action when it belongs to the same filter. The editor activity reads getFilterAction when it
 * builds the edit. One process-wide instance serves every caller, so its state outlives any single
 * page.
 */
package com.dortefen.wbvideoandroidapp.editor;

import android.content.Context;

import com.dortefen.wbvideoandroidapp.commonbussiness.filter.register.RecFiltersRegister;
import com.dortefen.wbvideoandroidapp.editor.filter.RecFilterConfigManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The video editor's state shared by its panels. Here: the filter the edit uses, as the engine
 * action that goes into the edit's video_actions ("benchmark"), and each LUT filter's strength as
 * the user set it.
 */
public class EditorVideoPresenterEx {
    private static EditorVideoPresenterEx sInstance;

    /**
     * Strengths the user set, keyed by shown filter name; names missing here fall back to
     * RecFilterConfigManager's default.
     */
    private final Map<String, String> mFeatureValues = new HashMap<>();
    private JSONObject mFilterAction;

    /**
     * The context is not kept; the first call creates the shared instance and later calls return
     * it.
     */
    public static synchronized EditorVideoPresenterEx getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EditorVideoPresenterEx();
        }
        return sInstance;
    }

    /** Uses the LUT filter at lutPath (shown as name) at its current strength. */
    public void doChangePeopleFilterJson(String lutPath, String name) throws JSONException {
        JSONObject lut = new JSONObject();
        lut.put("id", "res_image0");
        lut.put("name", RecFilterConfigManager.getCertainConfigSubname(name));
        lut.put("path", lutPath);
        lut.put("type", "lut");
        // The input carries the same id as the LUT resource it wraps, so the action's input points
        // at that resource.
        JSONObject input = new JSONObject();
        input.put("type", "image");
        input.put("id", "res_image0");
        input.put("resource", lut);
        JSONObject action = new JSONObject();
        action.put("id", "benchmark");
        action.put("name", "Lut3DAction");
        action.put("filter_name", name);
        // The strength is copied in now; later changes reach the action only through
        // updateFilterFeature.
        action.put("lut_strength", getFilterFeatureValue(name));
        action.put("inputs", new JSONArray().put(input));
        mFilterAction = action;
    }

    /** Uses the index-th "other" filter; a negative index takes the filter off. */
    public void doChangeOtherFilterJson(int index) throws JSONException {
        if (index < 0) {
            mFilterAction = null;
            return;
        }
        JSONObject filter = RecFiltersRegister.getCertainFilter(index);
        if (filter == null) {
            throw new JSONException("no filter " + index);
        }
        // Takes the first video action of the registered filter. A missing actions or
        // video_actions key throws before the assignment below, so the previous action stays in
        // place.
        JSONObject action = filter.getJSONObject("actions").getJSONArray("video_actions").getJSONObject(0);
        action.put("id", "benchmark");
        action.put("inputs", new JSONArray());
        mFilterAction = action;
    }

    /** The strength of the LUT filter shown as name, "0".."1". */
    public String getFilterFeatureValue(String name) {
        String value = mFeatureValues.get(name);
        // The default is a float turned to text, so an unset filter at full strength reads "1.0".
        return value != null ? value : String.valueOf(RecFilterConfigManager.getCertainConfigValue(name));
    }

    /** Sets the strength of the LUT filter (null: back to its default) and answers the strength now in use. */
    public String updateFilterFeature(String name, String value) {
        // A null value drops the override. Example: setting "0.6" returns "0.6"; a later null
        // returns the default again, such as "1.0".
        if (value == null) {
            mFeatureValues.remove(name);
        } else {
            mFeatureValues.put(name, value);
        }
        String current = getFilterFeatureValue(name);
        // Only a live action whose filter_name equals this name gets the new strength. Actions
        // from doChangeOtherFilterJson usually have no filter_name, so optString gives an empty
        // string and they are left alone.
        if (mFilterAction != null && name != null && name.equals(mFilterAction.optString("filter_name"))) {
            try {
                mFilterAction.put("lut_strength", current);
            } catch (JSONException ignored) {
            }
        }
        return current;
    }

    /** The filter action of the edit, or null for none. */
    public JSONObject getFilterAction() {
        return mFilterAction;
    }
}
