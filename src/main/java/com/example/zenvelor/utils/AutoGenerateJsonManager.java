/*
 * Builds the JSON template for an automatically generated short video from a list of selected
 * media files. generateAutoJson caps long videos and builds the skeleton: a resource block,
 * timeline stages and an empty video_actions array. randomInsertFilterJson, randomInsertMusicJson
 * and randomInsertTransitJson each edit a JSONObject of that layout in place and return it. Static
 * state is shared by all calls: filter counts are refreshed by a registration callback, and a
 * fixed catalogue of transition items is built once at class load. The transit insert rescales the
 * lengths of non-transit actions and of the first music entry that already exist, so the filter
 * and music inserts must run before it.
 */
package com.example.zenvelor.utils;

import android.text.TextUtils;

import com.zenvelor.core.util.JsonUtil;
import com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.ContextManager;
import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.FileInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.filter.register.RecFiltersRegister;
import com.dortefen.wbvideoandroidapp.commonbussiness.jsonManager.JointJsonManager;
import com.dortefen.wbvideoandroidapp.commonbussiness.transit.model.TransitItemInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.utils.LogUtil;
import com.dortefen.wbvideoandroidapp.editor.filter.RecFilterConfigManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static. buildResourceJson, buildStageJson, buildTimeOutStageJson,
 * allFileDuration and isTimeOverLimit are used but not declared here, so they come from
 * JointJsonManager.
 */
public class AutoGenerateJsonManager extends JointJsonManager {

    private static final String TAG = AutoGenerateJsonManager.class.getName();
    /**
     * Prefix for the ids of inserted transition actions. The length fix-up in
     * randomInsertTransitJson uses it to skip transitions, so no other action id may start with
     * it.
     */
    private static final String TRANSIT_INSERT_LABEL = "transit_insert";
    private static final String FADE_ACTION_NAME = "TransitionFadeAction";
    private static final String BLUR_ACTION_NAME = "TransitionBlurAction";
    private static final String COVER_ACITON = "CoverAction";
    private static final String FADE_COLOR_ACTION = "FadeColorAction";
    private static final String PUSH_PULL_ZOOM_ACTION_NAME = "PushPullZoomAction";
    private static final String WATER_RIPPLE_ACTION_NAME = "WaterRippleAction";
    //过滤器类型
    public static final int MSG_FILTER_PEOPLE = 0;
    public static final int MSG_FILTER_LANDSPACE = 1;
    public static final int MSG_FILTER_FOOD = 2;
    public static final int MSG_FILTER_OTHER = 3;
    /**
     * Number of filter categories, matching the four MSG_FILTER_* constants 0 to 3.
     */
    private static final int FILTER_TYPE_NUM = 4;
    /**
     * Each category count starts at 1 and is replaced only when the filter registration callback
     * in the static block fires, so calls made before then use 1.
     */
    private static int FILTER_PEOPLE_NUMS = 1;
    private static int FILTER_LANDSPACE_NUMS = 1;
    private static int FILTER_FOOD_NUMS = 1;
    private static int FILTER_OTHER_NUMS = 1;
    //最小资源时长，以ms为单位
    private static final int MIN_RESOURCE_DURATION = 2000;
    //视频默认最大时长5s，以ms为单位
    private static final int MAX_VIDEO_DURATION = 5000;
    //转场时长，以ms为单位
    private static final int TRANSIT_DURATION = 1000;
    //所有转场类型
    private static final String[] TRANSIT_ITEMINFO_ARRAY = {FADE_ACTION_NAME, FADE_COLOR_ACTION, FADE_COLOR_ACTION, BLUR_ACTION_NAME, COVER_ACITON, COVER_ACITON, PUSH_PULL_ZOOM_ACTION_NAME, WATER_RIPPLE_ACTION_NAME};
    //所有转场类型数量
    private static int TRANSIT_NUMS = TRANSIT_ITEMINFO_ARRAY.length;
    //所有转场类型
    private final static List<TransitItemInfo> mTransitItemInfoList = new ArrayList<>();
    //可叠加转场类型列表
    public static List<String> mTransitOverLapList = new ArrayList<>();

    static {
        // The overlap list is filled before initTransitData at the end of this block, because each
        // item copies its overlap flag from it at build time.
        mTransitOverLapList.clear();
        mTransitOverLapList.add(FADE_ACTION_NAME);
        mTransitOverLapList.add(BLUR_ACTION_NAME);
        mTransitOverLapList.add(PUSH_PULL_ZOOM_ACTION_NAME);
        mTransitOverLapList.add(WATER_RIPPLE_ACTION_NAME);

        // Registration may finish later. Until onFilterConfigFinish runs, the category counts keep
        // their default of 1 and RecFilterConfigManager is not initialised from here.
        RecFiltersRegister.init(ContextManager.getInstance().getAppContext(), new RecFiltersRegister.FiltersRegisterFinishListener() {
            @Override
            public void onFilterConfigFinish() {
                LinkedHashMap<Integer, RecFiltersRegister.Filter> peopleFilters = RecFiltersRegister.getAvailablePeopleFilters(ContextManager.getInstance().getAppContext());
                FILTER_PEOPLE_NUMS = peopleFilters.size();
                LinkedHashMap<Integer, RecFiltersRegister.Filter> landscapeFilters = RecFiltersRegister.getAvailableLandscapeFilters(ContextManager.getInstance().getAppContext());
                FILTER_LANDSPACE_NUMS = landscapeFilters.size();
                LinkedHashMap<Integer, RecFiltersRegister.Filter> foodFilters = RecFiltersRegister.getAvailableFoodFilters(ContextManager.getInstance().getAppContext());
                FILTER_FOOD_NUMS = foodFilters.size();
                // Unlike the other three, the "other" count is the size of the full
                // available-filter map rather than a category map.
                FILTER_OTHER_NUMS = RecFiltersRegister.getAvailableFilters(ContextManager.getInstance().getAppContext()).size();
                RecFilterConfigManager.init(peopleFilters, landscapeFilters, foodFilters);
            }
        });

        // Runs synchronously during class initialisation, so the transition catalogue is ready
        // before any static method can be called.
        initTransitData();
    }

    /**
     * 初始化转场数据
     */
    private static void initTransitData() {
        // Each counter is a running index for one action type. It is passed into initExtra and
        // receives the incremented value back.
        int fadeColorIndex = 0;
        int pushPullZoomIndex = 0;
        int coverIndex = 0;
        // One path per CoverAction entry in TRANSIT_ITEMINFO_ARRAY, handed out in order by
        // coverIndex. Adding a third cover entry needs a third path here.
        String[] gifPaths = {"gif/zenvelor_transit_milkxuanwo.gif", "gif/zenvelor_transit_xuancaibowen.gif"};
        for (int i = 0; i < TRANSIT_ITEMINFO_ARRAY.length; i++) {
            TransitItemInfo transitItemInfo = new TransitItemInfo();
            transitItemInfo.setIndex(i);
            transitItemInfo.setSelect(false);
            // The first item gets 0 and all others 1000. randomInsertTransitJson computes its
            // durations itself and does not read this value.
            transitItemInfo.setTransitDuration(i == 0 ? 0 : TRANSIT_DURATION);
            transitItemInfo.setTransitAction(TRANSIT_ITEMINFO_ARRAY[i]);
            // The cover flag decides later whether a transition uses a gif input instead of two
            // stage inputs.
            transitItemInfo.setCover(COVER_ACITON.equals(transitItemInfo.getTransitAction()));
            if (transitItemInfo.isCover()) {
                transitItemInfo.setGifPath(gifPaths[coverIndex++]);
            }
            //"FadeColorAction"这种类型的转场，需要单独设置extra值，该值作用看模版
            fadeColorIndex = initExtra(transitItemInfo, FADE_COLOR_ACTION, fadeColorIndex);
            //"PushPullZoomAction"这种类型的转场，需要单独设置extra值，该值作用看模版
            pushPullZoomIndex = initExtra(transitItemInfo, PUSH_PULL_ZOOM_ACTION_NAME, pushPullZoomIndex);
            //设置该转场是否是可叠加转场，见mTransitOverLapList
            transitItemInfo.setOverLap(mTransitOverLapList.contains(transitItemInfo.getTransitAction()));
            // The list index equals i, which keeps it aligned with the array and with the index
            // stored in setIndex.
            mTransitItemInfoList.add(transitItemInfo);
        }
        // Still 8 for the current array, since one item is added per array entry.
        TRANSIT_NUMS = mTransitItemInfoList.size();
    }

    /**
     * 转场类型为actionName时，设置转场额外参数extra并返回下一个索引，该值作用看模版
     */
    private static int initExtra(TransitItemInfo transitItemInfo, String actionName, int index) {
        // Only an item whose action equals actionName consumes an index. For example, the
        // FadeColorAction entries at positions 1 and 2 get extra 0 and 1, and PushPullZoomAction
        // at position 6 gets extra 0.
        if (actionName.equals(transitItemInfo.getTransitAction())) {
            transitItemInfo.setExtra(index);
            index++;
        }
        return index;
    }

    /**
     * 生成模版
     *
     * @param listFileInfo   自动生成选择的资源列表
     * @param total_duration 附加时长
     * @return 短视频模板json，资源列表为空时返回null
     */
    public static String generateAutoJson(ArrayList<FileInfo> listFileInfo, int resource_len, int mState, long total_duration) throws JSONException {
        // Cleared on every call and set again only in the over-limit branch below, so it always
        // reflects the most recent template.
        isTimeOverLimit = false;
        // check数据的合法性
        if (listFileInfo == null || listFileInfo.size() == 0)
            return null;
        // Type 0 is treated as video. The cap changes the caller's FileInfo objects themselves, so
        // a 7000 ms clip stays at 5000 ms for later use, for example by the insert methods.
        for (FileInfo fileInfo : listFileInfo) {
            //视频最长5s，假如选择的视频超过5s，时长设置成5s
            if (fileInfo.getType() == 0 && fileInfo.getDuration() > MAX_VIDEO_DURATION) {
                fileInfo.setDuration(MAX_VIDEO_DURATION);
            }
        }

        // Computed after capping, so the total uses the capped durations. For example, a 7000 ms
        // video plus a 3000 ms image with total_duration 0 gives 5000 + 3000 = 8000.
        long length = total_duration + getResourceLength(listFileInfo);
        JSONObject _json = new JSONObject();
        _json.put("json_version", "2.2.0.0");
        JSONObject resource = buildResourceJson(listFileInfo);
        _json.put("resource", resource);
        JSONObject timeline = new JSONObject();
        // Over-limit stages are used only when the combined length exceeds 9000000 and either
        // mState is 3 or extra duration was given. Any other long input falls through to the
        // normal stage builder.
        if (length > 9000000) {
            if (mState == 3 || total_duration > 0) {
                isTimeOverLimit = true;
                timeline.put("stages", buildTimeOutStageJson(listFileInfo, total_duration));
            } else {
                timeline.put("stages", buildStageJson(listFileInfo));
            }
        } else {
            timeline.put("stages", buildStageJson(listFileInfo));
        }
        _json.put("timeline", timeline);
        JSONObject actions = new JSONObject();
        JSONArray videoActions = new JSONArray();
        // Left empty here; the insert methods later append filter and transition actions to this
        // array.
        actions.put("video_actions", videoActions);
        // Stored as the string "true", not a boolean.
        actions.put("need_entop_textslayer", "true");
        _json.put("actions", actions);
        // Serialised to a string, so the insert methods, which take a JSONObject of this layout,
        // need it parsed back first.
        return _json.toString();
    }

    /**
     * 随机插入过滤器配置json
     *
     * @param listFileInfo   媒体资源列表
     * @param json           模版
     * @param resource_len   资源时长
     * @return 随机插入过滤器配置json
     */
    public static JSONObject randomInsertFilterJson(ArrayList<FileInfo> listFileInfo, JSONObject json, long resource_len) {
        // The category and, below, the index within that category both come from casting a scaled
        // Math.random() to int. Each index is passed to RecFiltersRegister to look up a LUT path
        // and a name.
        int randomFilterType = (int) (Math.random() * (FILTER_TYPE_NUM - 1));
        LogUtil.i(TAG, "randomFilterType 0人像滤镜，1风景滤镜，2食物滤镜，3其他滤镜 = " + randomFilterType);
        String name = "";
        String default_lut_path = "";
        int randomFilterIndex;
        JSONObject defaultFilterJson = null;
        switch (randomFilterType) {
            case MSG_FILTER_PEOPLE:
                randomFilterIndex = (int) (Math.random() * (FILTER_PEOPLE_NUMS - 1));
                default_lut_path = RecFiltersRegister.getCertainPeopleFilterPath(randomFilterIndex);
                name = RecFiltersRegister.getAvailablePeopleFiltersName(randomFilterIndex);
                LogUtil.i(TAG, "人像滤镜index = " + randomFilterIndex + ":" + name);
                break;
            case MSG_FILTER_LANDSPACE:
                randomFilterIndex = (int) (Math.random() * (FILTER_LANDSPACE_NUMS - 1));
                default_lut_path = RecFiltersRegister.getCertainLandscapeFilterPath(randomFilterIndex);
                name = RecFiltersRegister.getAvailableLandscapeFiltersName(randomFilterIndex);
                LogUtil.i(TAG, "风景滤镜index = " + randomFilterIndex + ":" + name);
                break;
            case MSG_FILTER_FOOD:
                randomFilterIndex = (int) (Math.random() * (FILTER_FOOD_NUMS - 1));
                default_lut_path = RecFiltersRegister.getCertainFoodFilterPath(randomFilterIndex);
                name = RecFiltersRegister.getAvailableFoodFiltersName(randomFilterIndex);
                LogUtil.i(TAG, "食物滤镜index = " + randomFilterIndex + ":" + name);
                break;
            case MSG_FILTER_OTHER:
                // Here 1 is subtracted after scaling, so a draw of 0 becomes -1. That selects the
                // default filter instead of an indexed one.
                randomFilterIndex = (int) (Math.random() * FILTER_OTHER_NUMS) - 1;
                if (-1 == randomFilterIndex) {
                    defaultFilterJson = RecFiltersRegister.getDefaultFilter();
                } else {
                    defaultFilterJson = RecFiltersRegister.getCertainFilter(randomFilterIndex);
                }
                LogUtil.i(TAG, "其他滤镜index = " + randomFilterIndex);
                break;
        }
        // The three categories share one path that builds a Lut3DAction from a LUT file. The
        // "other" category copies an action from a ready-made filter config instead.
        if (randomFilterType == MSG_FILTER_PEOPLE || randomFilterType == MSG_FILTER_LANDSPACE || randomFilterType == MSG_FILTER_FOOD) {
            try {
                // No LUT path was found for the drawn index, so the template is returned
                // unchanged.
                if (TextUtils.isEmpty(default_lut_path)) {
                    return json;
                }
                if (JsonUtil.hasParameter(json, "resource")) {
                    // Adds the LUT as an image resource with id res_image0. The action built below
                    // references that same id in its input.
                    JSONObject image = JsonUtil.getParameterFromJson(json, "resource", new JSONObject());
                    if (image != null) {
                        JSONArray filterAudios = JsonUtil.getParameterFromJson(image, "image", new JSONArray());
                        JSONObject object = new JSONObject();
                        object.put("id", "res_image0");
                        object.put("name", RecFilterConfigManager.getCertainConfigSubname(name));
                        object.put("path", default_lut_path);
                        object.put("type", "lut");
                        filterAudios.put(object);
                    }
                }

                if (JsonUtil.hasParameter(json, "actions")) {
                    JSONObject actionsJson = JsonUtil.getParameterFromJson(json, "actions", new JSONObject());
                    if (actionsJson != null) {
                        JSONArray videoActions = JsonUtil.getParameterFromJson(actionsJson, "video_actions", new JSONArray());
                        JSONObject lut3DFilter = new JSONObject();
                        // Both branches give the filter action the fixed id benchmark. Because it
                        // does not start with the transit prefix, randomInsertTransitJson later
                        // rewrites its length when transitions overlap.
                        lut3DFilter.put("id", "benchmark");
                        lut3DFilter.put("name", "Lut3DAction");
                        lut3DFilter.put("lut_strength", RecFilterConfigManager.getCertainConfigValue(name));
                        JSONArray inputs = new JSONArray();
                        JSONObject imageInput = new JSONObject();
                        imageInput.put("type", "image");
                        imageInput.put("id", "res_image0");
                        JSONObject imageResource = new JSONObject();
                        imageResource.put("id", "res_image0");
                        imageResource.put("name", RecFilterConfigManager.getCertainConfigSubname(name));
                        imageResource.put("path", default_lut_path);
                        imageResource.put("type", "lut");
                        imageInput.put("resource", imageResource);
                        inputs.put(imageInput);
                        lut3DFilter.put("inputs", inputs);
                        JSONObject timeline = new JSONObject();
                        timeline.put("base", "timeline");
                        timeline.put("from_end", false);
                        timeline.put("start_point", "0");
                        // The filter spans the whole video, from 0 to resource_len, with both
                        // values written as strings.
                        timeline.put("length", String.valueOf(resource_len));
                        lut3DFilter.put("timeline", timeline);
                        videoActions.put(lut3DFilter);
                    }
                }
            } catch (JSONException e) {
                // Steps completed before the exception stay in json, so the returned template may
                // hold the resource entry without its action.
                e.printStackTrace();
            }
        } else {
            // If no filter config was found, the template is returned unchanged.
            if (defaultFilterJson == null) {
                return json;
            }
            try {
                if (JsonUtil.hasParameter(defaultFilterJson, "actions")) {
                    JSONObject actions = JsonUtil.getParameterFromJson(defaultFilterJson, "actions", new JSONObject());
                    if (actions != null) {
                        JSONArray video_actions = JsonUtil.getParameterFromJson(actions, "video_actions", new JSONArray());
                        // Only the first video action of the filter config is used. An empty array
                        // makes getJSONObject throw, which the catch below handles.
                        JSONObject action = video_actions.getJSONObject(0);
                        action.put("id", "benchmark");
                        JSONObject timeline = JsonUtil.getParameterFromJson(action, "timeline", new JSONObject());
                        timeline.put("start_point", "0");
                        timeline.put("length", String.valueOf(resource_len));
                        // Inputs are replaced with an empty array, so the copied action carries no
                        // inputs of its own.
                        action.put("inputs", new JSONArray());
                        if (JsonUtil.hasParameter(json, "actions")) {
                            JSONObject jsAction = JsonUtil.getParameterFromJson(json, "actions", new JSONObject());
                            if (jsAction != null) {
                                JSONArray filter_actions = JsonUtil.getParameterFromJson(jsAction, "video_actions", new JSONArray());
                                filter_actions.put(action);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The same object that was passed in, edited in place.
        return json;
    }

    /**
     * 随机插入转场配置json
     *
     * @param imageArray      媒体资源列表
     * @param json            模版
     * @param total_resource_len 资源时长
     * @return 随机插入转场配置json
     */
    public static JSONObject randomInsertTransitJson(ArrayList<FileInfo> imageArray, JSONObject json, long total_resource_len) {
        // With fewer than two resources there is no pair to join, so no transition is added.
        if (imageArray.size() < 2) {
            //不足2张，直接返回原模板
            return json;
        }
        // One transition per adjacent pair, at most TRANSIT_NUMS. For example, 5 resources give 4
        // transitions, and 12 resources give 11, capped to 8.
        int resourceNumRandomCount = imageArray.size() - 1;
        if (resourceNumRandomCount > TRANSIT_NUMS) {
            resourceNumRandomCount = TRANSIT_NUMS;
        }
        //随机生成索引数组
        int[] randomNumber = randomNumber(0, TRANSIT_NUMS, resourceNumRandomCount);
        if (randomNumber != null && randomNumber.length > 0) {
            for (Integer randomTransitIndex : randomNumber) {
                LogUtil.i(TAG, "转场随机索引值 = " + randomTransitIndex + "；转场 = " + mTransitItemInfoList.get(randomTransitIndex).getTransitAction());
            }
            //每两个相邻资源之间的转场时长，-1表示不加转场
            List<Long> transit_time_list = new ArrayList<>();
            // Entry i describes the gap between resource i and resource i+1.
            for (int i = 0; i < resourceNumRandomCount; i++) {
                int type = imageArray.get(i).getType();
                long transit_time = TRANSIT_DURATION;
                long first_time_len = imageArray.get(i).getDuration();
                long second_time_len = imageArray.get(i + 1).getDuration();
                // Only the first resource's type decides the result. A 1500 ms video (type 0)
                // before any clip gives -1, meaning no transition, while a 1500 ms image keeps
                // 1000.
                if (first_time_len <= MIN_RESOURCE_DURATION || second_time_len <= MIN_RESOURCE_DURATION) {
                    //资源时长过短时，视频类型不加转场
                    transit_time = type == 0 ? -1 : TRANSIT_DURATION;
                }
                transit_time_list.add(transit_time);
            }
            try {
                JSONArray stageArray = new JSONArray();
                //存储所有stage的id
                List<String> stageIdList = new ArrayList<>();
                // Stage ids are collected in timeline order. The code below assumes stage i
                // belongs to resource i and that at least resourceNumRandomCount + 1 stages exist.
                if (JsonUtil.hasParameter(json, "timeline")) {
                    JSONObject timeline = JsonUtil.getParameterFromJson(json, "timeline", new JSONObject());
                    if (JsonUtil.hasParameter(timeline, "stages")) {
                        stageArray = JsonUtil.getParameterFromJson(timeline, "stages", new JSONArray());
                        for (int i = 0; i < stageArray.length(); i++) {
                            JSONObject stage = stageArray.getJSONObject(i);
                            String id = stage.getString("id");
                            stageIdList.add(id);
                        }
                    }


                }
                if (JsonUtil.hasParameter(json, "actions")) {
                    JSONObject actionsJson = JsonUtil.getParameterFromJson(json, "actions", new JSONObject());
                    if (actionsJson != null) {
                        JSONArray videoActions = JsonUtil.getParameterFromJson(actionsJson, "video_actions", new JSONArray());
                        //叠加时长
                        long offsetTime = 0;
                        //拼接转场json，重复执行resourceNumRandomCount次（等于从随机类型数组中截取的数量）
                        for (int i = 0; i < resourceNumRandomCount; i++) {
                            // A skipped gap leaves its random index unused and adds nothing to
                            // offsetTime.
                            if (transit_time_list.get(i) == -1) {
                                continue;
                            }
                            JSONObject transitJson = new JSONObject();
                            //通过随机类型数组中的索引值，从mTransitItemInfoList中取出转场item
                            TransitItemInfo transitItemInfo = mTransitItemInfoList.get(randomNumber[i]);
                            //转场id
                            transitJson.put("id", TRANSIT_INSERT_LABEL + i);
                            //转场name，读取item中的转场类型，就是对应的转场名字
                            transitJson.put("name", transitItemInfo.getTransitAction());
                            //转场的extra参数，该值作用看模版
                            transitJson.put("extra", String.valueOf(transitItemInfo.getExtra()));
                            // Cover transitions point at the gif input declared in inputs below by
                            // the same id.
                            if (transitItemInfo.isCover()) {
                                //覆盖转场，这种情况需要传gif的节点名字，与下面节点inputs中的gif节点对应
                                transitJson.put("input_id", "gif_instruct");
                            }
                            JSONArray inputs = new JSONArray();
                            // A cover transition takes only the gif as input. All others take the
                            // two stages on either side of the gap.
                            if (transitItemInfo.isCover()) {
                                //覆盖转场，需要传gif的inputs节点
                                JSONObject gifJsonObj = new JSONObject();
                                gifJsonObj.put("type", "gif");
                                gifJsonObj.put("id", "gif_instruct");
                                gifJsonObj.put("x", 0);
                                gifJsonObj.put("y", 0);
                                gifJsonObj.put("anchor_x", 0.5);
                                gifJsonObj.put("anchor_y", 0.5);
                                gifJsonObj.put("scale_width", 1);
                                gifJsonObj.put("scale_height", 1);
                                gifJsonObj.put("angle", 0);
                                JSONObject resourceJson = new JSONObject();
                                resourceJson.put("id", "gif_instruct");
                                resourceJson.put("name", "gif_instruct");
                                resourceJson.put("path", transitItemInfo.getGifPath());
                                gifJsonObj.put("resource", resourceJson);
                                inputs.put(gifJsonObj);
                            } else {
                                //循环2次，将第i和第i+1个stage作为转场的2个输入
                                for (int k = 0; k < 2; k++) {
                                    JSONObject inputsJson = new JSONObject();
                                    inputsJson.put("type", "stage");
                                    inputsJson.put("id", stageIdList.get(i + k));
                                    inputs.put(inputsJson);
                                }
                            }
                            transitJson.put("inputs", inputs);
                            // An overlapping transition pulls every later stage earlier by its
                            // duration minus 1. For example, with stages starting at 0, 3000 and
                            // 6000 and an overlapping transition at gap 0, the later starts become
                            // 2001 and 5001, and offsetTime grows by 999.
                            if (transitItemInfo.isOverLap()) {
                                //叠加转场：之后所有stage的开始时间前移（转场时长-1）
                                for (int k = i + 1; k < stageArray.length(); k++) {
                                    JSONObject stage = stageArray.getJSONObject(k);
                                    JSONObject timeline = stage.getJSONObject("timeline");
                                    long start = timeline.getLong("start_point");
                                    timeline.put("start_point", String.valueOf(start - transit_time_list.get(i) + 1));
                                }
                                // The total shortening of the video, used after the loop to trim
                                // the whole-length actions and the music.
                                offsetTime = offsetTime + transit_time_list.get(i) - 1;
                            }
                            //转场时间轴
                            JSONObject timelineJson = new JSONObject();
                            //基于timeline节点
                            timelineJson.put("base", "timeline");
                            //固定false
                            timelineJson.put("from_end", false);
                            //下一个stage在时间轴上的开始时间
                            JSONObject jsonObject = stageArray.getJSONObject(i + 1);
                            JSONObject tT = jsonObject.getJSONObject("timeline");
                            // A non-overlapping transition is centred on the cut. A next stage
                            // starting at 3000 with a 1000 ms transition gives a start of 2500,
                            // and the transition spans 2500 to 3500.
                            if (transitItemInfo.isOverLap()) {
                                //叠加转场，开始时间和下一个stage开始时间一样
                                timelineJson.put("start_point", tT.getString("start_point"));
                            } else {
                                //非叠加转场，两个stage平均分配
                                timelineJson.put("start_point", String.valueOf(tT.getLong("start_point") - transit_time_list.get(i) / 2));
                            }
                            //长度
                            timelineJson.put("length", String.valueOf(transit_time_list.get(i) - (transitItemInfo.isOverLap() ? 1 : 0)));
                            // The length is the duration minus 1 for an overlapping transition, so
                            // 999, and the full 1000 otherwise.
                            transitJson.put("timeline", timelineJson);
                            videoActions.put(transitJson);
                        }
                        //根据叠加的时长，修改非转场action的时长
                        if (offsetTime > 0) {
                            // Changes only actions already in video_actions, such as the filter
                            // action, so those must be added before this call.
                            for (int i = 0; i < videoActions.length(); i++) {
                                JSONObject videoActionsJsonObject = videoActions.getJSONObject(i);
                                if (videoActionsJsonObject == null) {
                                    continue;
                                }
                                String id = videoActionsJsonObject.getString("id");
                                // Transitions keep their own lengths; only the whole-video actions
                                // are trimmed.
                                if (id.startsWith(TRANSIT_INSERT_LABEL)) {
                                    continue;
                                }
                                if (JsonUtil.hasParameter(videoActionsJsonObject, "timeline")) {
                                    JSONObject timeline = JsonUtil.getParameterFromJson(videoActionsJsonObject, "timeline", new JSONObject());
                                    // For example, total_resource_len 9000 with two overlapping
                                    // transitions (offsetTime 1998) sets the length to "7002".
                                    timeline.put("length", String.valueOf(total_resource_len - offsetTime));
                                }
                            }
                            //修改背景音乐时长，跟所有子stage的时长总和保持一致
                            JSONObject timeline = JsonUtil.getParameterFromJson(json, "timeline", new JSONObject());
                            if (timeline != null) {
                                // Only the first music entry is trimmed, and only if it was
                                // already inserted, so randomInsertMusicJson has to run first.
                                JSONArray music = JsonUtil.getParameterFromJson(timeline, "music", new JSONArray());
                                if (music.length() > 0) {
                                    JSONObject musicJsonObject = music.getJSONObject(0);
                                    if (JsonUtil.hasParameter(musicJsonObject, "timeline")) {
                                        JSONObject musicTimeline = JsonUtil.getParameterFromJson(musicJsonObject, "timeline", new JSONObject());
                                        musicTimeline.put("length", String.valueOf(total_resource_len - offsetTime));
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Edits made before the exception remain in json, so stage starts may be shifted
                // without the matching length changes.
                e.printStackTrace();
            }
        }

        // Returns the same object that was passed in, whether or not it was changed.
        return json;
    }


    /**
     * 随机插入音乐配置json
     *
     * @param json         模版
     * @param resource_len 资源时长
     * @return 随机插入音乐配置json
     */
    public static JSONObject randomInsertMusicJson(ArrayList<FileInfo> listFileInfo, JSONObject json, String music_path, String music_duration, String music_name, long resource_len) {
        // The audio resource entry is added only when resource already has an audio key. The
        // timeline music entry below is added regardless.
        try {
            if (JsonUtil.hasParameter(json, "resource")) {
                JSONObject resource = JsonUtil.getParameterFromJson(json, "resource", new JSONObject());
                if (JsonUtil.hasParameter(resource, "audio")) {
                    JSONArray audios = JsonUtil.getParameterFromJson(resource, "audio", new JSONArray());
                    JSONObject object = new JSONObject();
                    object.put("id", "music");
                    // An empty or null name falls back to the placeholder "未知".
                    object.put("name", TextUtils.isEmpty(music_name) ? "未知" : music_name);
                    object.put("path", music_path);
                    audios.put(object);
                }
            }

            if (JsonUtil.hasParameter(json, "timeline")) {
                JSONObject timeLine = JsonUtil.getParameterFromJson(json, "timeline", new JSONObject());
                if (timeLine != null) {
                    JSONArray music = JsonUtil.getParameterFromJson(timeLine, "music", new JSONArray());
                    JSONObject object = new JSONObject();
                    object.put("id", "music");
                    object.put("resource_id", "music");
                    object.put("start_point", "0");
                    JSONObject musicTimeline = new JSONObject();
                    musicTimeline.put("base", "timeline");
                    musicTimeline.put("from_end", false);
                    musicTimeline.put("start_point", "0");
                    // Written as a number, not a string. randomInsertTransitJson later overwrites
                    // it with a string when it trims the music.
                    musicTimeline.put("length", resource_len);
                    object.put("timeline", musicTimeline);
                    music.put(object);
                    // Putting the array back keeps it attached to the timeline even when music did
                    // not exist before.
                    timeLine.put("music", music);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 生成不重复的随机整数数组
     *
     * @param min 最小索引值
     * @param max 最大索引值（不包含）
     * @param n   随机数组的大小
     * @return 随机整数数组，参数不合法时返回null
     */
    public static int[] randomNumber(int min, int max, int n) {
        // Returns null when more distinct values are requested than the range holds, or when the
        // range is reversed. n of 0 gives an empty array.
        if (n > (max - min) || max < min) {
            return null;
        }
        int[] result = new int[n];
        int count = 0;
        // Rejection sampling: a draw that is already in result is discarded and retried. For
        // example, min 0, max 8, n 3 could yield 5, 1, 6. When n equals the range size, the loop
        // runs until it has produced a full permutation.
        while (count < n) {
            int num = (int) (Math.random() * (max - min)) + min;
            boolean flag = true;
            for (int j = 0; j < count; j++) {
                if (num == result[j]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                result[count] = num;
                count++;
            }
        }
        // Values lie in [min, max) and are in draw order, not sorted.
        return result;
    }

    /**
     * Sums the durations through the inherited allFileDuration. generateAutoJson calls it after
     * capping the video durations.
     */
    public static long getResourceLength(ArrayList<FileInfo> listFileInfo) {
        return allFileDuration(listFileInfo);
    }

}
