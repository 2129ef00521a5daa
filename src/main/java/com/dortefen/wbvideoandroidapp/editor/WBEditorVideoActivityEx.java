/*
 * Parses the edit JSON from the intent into stages and fills a strip of thumbnails through
 * EditorThumbnailManager, one stage at a time. Each callback requests the next stage. The filter
 * overlay is built on first tap. On next, the activity copies the edit, adds the presenter's
 * filter action across the whole timeline, and sends it with a fresh output path to the publish
 * page. The presenter is a shared singleton, so its filter is cleared on create. EventBus
 * registration and the thumbnail manager are released in onDestroy.
 */
package com.dortefen.wbvideoandroidapp.editor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortefen.wbvideoandroidapp.commonbussiness.complete_publish.bean.ComPubMessage;
import com.dortefen.wbvideoandroidapp.commonbussiness.event.MixVideoSuccessEvent;
import com.dortefen.wbvideoandroidapp.commonbussiness.filter.register.RecFiltersRegister;
import com.dortefen.wbvideoandroidapp.commonbussiness.utils.LogUtil;
import com.dortefen.wbvideoandroidapp.editor.filter.RecFilterConfigManager;
import com.dortefen.wbvideoandroidapp.editor.popup.PopupRecFiltersMenuNew;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.zenvelor.timeline.StageInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频编辑页 (ARouter "/editor/activity/WBEditorVideoActivityEx", opened by the material picker with
 * the edit JSON in "videoJson"): the stages' first frames as thumbnails, the filter panel, and
 * "下一步", which hands the edit with its filter to the publish page, where it is composed
 * (ComPubManager). Closes once the publish page starts a new video (MixVideoSuccessEvent).
 */
public class WBEditorVideoActivityEx extends AppCompatActivity implements View.OnClickListener,
        EditorThumbnailManager.InitializerCallback {
    private static final String TAG = "WBEditorVideoActivityEx";
    private static final String AROUTER_PUBLISH_PATH = "/app/video/VideoPublishActivity";

    /**
     * The edit as received. goToPublish works on a copy, so this object never gains actions.
     */
    private JSONObject mVideoJson;
    private final List<StageInfo> mStageInfos = new ArrayList<>();
    private final Map<String, ImageView> mThumbViews = new HashMap<>();
    /**
     * The furthest stage end on the timeline, used as the filter action's length.
     */
    private long mTotalLength;

    private EditorThumbnailManager mThumbnailManager;
    private EditorVideoPresenterEx mEditorVideoPresenterEx;
    private PopupRecFiltersMenuNew mFiltersMenu;
    private FrameLayout mOverlayerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wbvideoapp_activity_editor_ex);
        try {
            // A missing extra, bad JSON or bad stage data is caught here. The page then closes
            // before EventBus registration, which is why onDestroy checks isRegistered.
            mVideoJson = new JSONObject(getIntent().getStringExtra("videoJson"));
            readStages(mVideoJson);
        } catch (Exception e) {
            LogUtil.e(TAG, "no edit json: " + e.getMessage());
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        // RecFilterConfigManager is filled from the people, landscape and food lists in the
        // callback. Until that runs, its lookups use their fallbacks: the name itself and strength
        // 1.
        RecFiltersRegister.init(getApplicationContext(), () -> RecFilterConfigManager.init(
                RecFiltersRegister.getAvailablePeopleFilters(getApplicationContext()),
                RecFiltersRegister.getAvailableLandscapeFilters(getApplicationContext()),
                RecFiltersRegister.getAvailableFoodFilters(getApplicationContext())));
        mEditorVideoPresenterEx = EditorVideoPresenterEx.getInstance(this);
        try {
            // 新的编辑不带上一次的滤镜
            mEditorVideoPresenterEx.doChangeOtherFilterJson(-1);
        } catch (JSONException ignored) {
        }

        mOverlayerContainer = findViewById(R.id.editor_overlayer_container);
        findViewById(R.id.editor_filter).setOnClickListener(this);
        findViewById(R.id.editor_next).setOnClickListener(this);
        initThumbnails();
    }

    /** The timeline stages in order, each with its resource (video or picture). */
    private void readStages(JSONObject json) throws JSONException {
        // Indexes every video and image resource by id, noting its kind, then builds one StageInfo
        // per timeline stage in order. Both resource arrays must exist and every stage must name a
        // known resource, or a JSONException aborts onCreate.
        JSONObject resource = json.getJSONObject("resource");
        Map<String, JSONObject> resources = new HashMap<>();
        Map<String, Boolean> isImage = new HashMap<>();
        for (String kind : new String[]{"video", "image"}) {
            JSONArray array = resource.getJSONArray(kind);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                resources.put(item.getString("id"), item);
                isImage.put(item.getString("id"), "image".equals(kind));
            }
        }
        JSONArray stages = json.getJSONObject("timeline").getJSONArray("stages");
        for (int i = 0; i < stages.length(); i++) {
            JSONObject stage = stages.getJSONObject(i);
            String resourceId = stage.getString("resource_id");
            JSONObject item = resources.get(resourceId);
            if (item == null) {
                throw new JSONException("no resource " + resourceId);
            }
            JSONObject timeline = stage.getJSONObject("timeline");
            // start_point and length are strings; non-numeric text throws NumberFormatException,
            // which onCreate's catch of Exception also handles.
            long start = Long.parseLong(timeline.getString("start_point"));
            long length = Long.parseLong(timeline.getString("length"));
            // A resource without width gets 0 through optInt.
            mStageInfos.add(new StageInfo(stage.getString("id"), item.getString("path"), isImage.get(resourceId),
                    item.optInt("width"), 0, start, length, 0, length, 0, 1f));
            // Stages may overlap, so the total is the furthest end: stages 0+3000 and 2500+2000
            // give 4500.
            mTotalLength = Math.max(mTotalLength, start + length);
        }
    }

    private void initThumbnails() {
        LinearLayout thumbsLayout = findViewById(R.id.editor_thumbs_layout);
        // 60dp in pixels, truncated: at density 3 this is 180.
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        for (StageInfo stageInfo : mStageInfos) {
            ImageView thumb = new ImageView(this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setBackgroundColor(0xFF333333);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // This margin is in raw pixels, not dp.
            params.rightMargin = 2;
            thumbsLayout.addView(thumb, params);
            // Keyed by stage hash, because the thumbnail callback returns the stage hash as
            // taskId.
            mThumbViews.put(stageInfo.getStageHash(), thumb);
        }
        mThumbnailManager = EditorThumbnailManager.init(mVideoJson);
        mThumbnailManager.setThumbSize(size, size);
        mThumbnailManager.addInitStateCallback(this);
        // Starts the chain at stage 0; onDefaultThumbGet requests each following stage.
        requestDefaultThumb(0);
    }

    /**
     * Asks for one stage's first frame at a time (the manager runs one picture job at a time): the
     * range [start, start] of the index-th stage covers that stage only.
     */
    private void requestDefaultThumb(int index) {
        // An index past the last stage ends the chain; with no stages nothing is requested.
        if (index < mStageInfos.size()) {
            long start = mStageInfos.get(index).getAbsoluteStartPoint();
            mThumbnailManager.doGetDefaultVideoThumbs(start, start, mStageInfos);
        }
    }

    @Override
    public void onDefaultThumbGet(String taskId, Bitmap bitmap) {
        // The work moves to the main thread before touching views. Once the activity is destroyed
        // the chain stops here.
        runOnUiThread(() -> {
            if (isDestroyed()) {
                return;
            }
            ImageView thumb = mThumbViews.get(taskId);
            if (thumb != null && bitmap != null) {
                thumb.setImageBitmap(bitmap);
            }
            // A null bitmap still advances to the next stage. A taskId that matches no stage ends
            // the chain.
            for (int i = 0; i < mStageInfos.size(); i++) {
                if (mStageInfos.get(i).getStageHash().equals(taskId)) {
                    requestDefaultThumb(i + 1);
                    break;
                }
            }
        });
    }

    @Override
    public void onSingleThumbGet(String taskId, Bitmap bitmap, int index) {
    }

    @Override
    public void onThumbsChange(int type, String hash, int position, int count, List<StageInfo> stageInfos, boolean fromHead) {
    }

    @Override
    public void onClick(View v) {
        // The click is reported to WmdaAgent before it is handled.
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.editor_filter) {
            // The panel is created once and reused, so its inflated view and state survive
            // closing.
            if (mFiltersMenu == null) {
                mFiltersMenu = new PopupRecFiltersMenuNew(this);
            }
            mFiltersMenu.openOverlayer(mOverlayerContainer, null);
        } else if (id == R.id.editor_next) {
            goToPublish();
        }
    }

    /** Hands the edit (the material's JSON with the chosen filter over the whole timeline) to the publish page. */
    private void goToPublish() {
        String editJson;
        try {
            // Copied through text so mVideoJson never gains actions, and each tap starts from the
            // received edit.
            JSONObject edit = new JSONObject(mVideoJson.toString());
            JSONArray videoActions = new JSONArray();
            JSONObject filterAction = mEditorVideoPresenterEx.getFilterAction();
            if (filterAction != null) {
                // The presenter's action is copied too, so the timeline added here never lands in
                // the shared action.
                JSONObject action = new JSONObject(filterAction.toString());
                JSONObject timeline = new JSONObject();
                timeline.put("base", "timeline");
                timeline.put("from_end", false);
                // The filter spans from 0 to the furthest stage end, for example length "4500".
                timeline.put("start_point", "0");
                timeline.put("length", String.valueOf(mTotalLength));
                action.put("timeline", timeline);
                videoActions.put(action);
            }
            JSONObject actions = new JSONObject();
            actions.put("video_actions", videoActions);
            // Replaces any actions the material JSON had. With no filter, video_actions is an
            // empty array.
            edit.put("actions", actions);
            editJson = edit.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, "edit json: " + e.getMessage());
            // On failure nothing is sent and the page stays open.
            return;
        }
        File dir = new File(getExternalFilesDir(""), "zenvelor_editor");
        dir.mkdirs();
        // The millisecond timestamp gives each compose its own file name in zenvelor_editor under
        // the app's external files folder.
        String outputPath = new File(dir, "compose_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        ARouter.getInstance().build(AROUTER_PUBLISH_PATH)
                .withParcelable("ComPubMessage", new ComPubMessage(editJson, outputPath))
                .navigation(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMixVideoSuccess(MixVideoSuccessEvent event) {
        // 发布页开始新的视频时关闭编辑页
        if (event.isSuccess()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the filter panel first, but only while the panel sits in the container and
        // reports that it handled back.
        if (mFiltersMenu != null && mOverlayerContainer.getChildCount() > 0 && mFiltersMenu.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration is missing when onCreate finished early, hence the check.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The manager is null when onCreate finished before initThumbnails.
        if (mThumbnailManager != null) {
            mThumbnailManager.ondestory();
        }
    }
}
