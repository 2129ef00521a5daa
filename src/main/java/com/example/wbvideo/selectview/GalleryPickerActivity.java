/*
 * Lets the user pick photos and videos and hands the chosen list to the video editor. onCreate
 * asks for storage permissions, and only when they are granted does afterPermission build the
 * photo and video tabs, get the ViewModel and observe its selected-file LiveData, which drives the
 * bottom bar. Tapping confirm drops files that no longer exist. On device models in
 * VideoLimitUtil.TRANS_CODE_MODEL, videos whose key-frame interval is above 2000000 are queued in
 * mTransCodeFileInfos and transcoded one at a time through the EditorTranscode listener callbacks.
 * Once that queue is empty, startJointAction builds the JSON and routes to the editor.
 */
package com.example.wbvideo.selectview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.wbvideo.R;
import com.example.wbvideo.adapter.MaterialSelectionAdapter;
import com.example.wbvideo.event.RefreshSelectedCountEvent;
import com.example.wbvideo.listener.OnGalleryItemListener;
import com.example.wbvideo.utils.FirstSourceWHUtil;
import com.zenberix.HyPermissionManager;
import com.zenberix.HyPermissionRequestCallback;
import com.utils.AppInfoUtils;
import com.utils.UserUtils;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.view.tablayout.SlidingTabLayout;
import com.view.tablayout.listener.OnTabSelectListener;
import com.zenvelor.editor.EditorTranscode;
import com.zenvelor.editor.EditorUtils;
import com.zenvelor.editor.ExportConfig;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.wbvideoandroidapp.common.event.MessageEvent;
import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.DirectoryInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.FileInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.jsonManager.JointJsonManager;
import com.dortefen.wbvideoandroidapp.commonbussiness.jsonManager.VideoLimitUtil;
import com.dortefen.wbvideoandroidapp.editor.bean.MaterialTabResult;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.dortefen.wplayer.statistics.StatisticsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GalleryPickerActivity 素材选择界面
 */
@RouterPage(key = "videoEdit")
public class GalleryPickerActivity extends AppCompatActivity implements PhotosPickerAdapter.OnItemListener, SelectedRecyclerViewAdapter.OnEventClickListener, EditorTranscode.EditorTranscodeListener, OnGalleryItemListener {


    /**
     * ARouter path that startJointAction navigates to with the selection JSON and the first file's
     * size.
     */
    private static final String AROUTER_EDITOR_PATH = "/editor/activity/WBEditorVideoActivityEx";
    //底部选中的标题
    @BindView(R.id.zenvelor_photopicker_title_selected)
    public TextView addTextView;
    //确定按钮
    @BindView(R.id.zenvelor_photopicker_current_sub_title)
    public TextView mJointVideo;
    //加载动画
    @BindView(R.id.picker_rect_loading)
    public CircleLoadingView circleLoadingView;
    //底部已选素材列表
    @BindView(R.id.zenvelor_photopicker_recycler_selected_view)
    public RecyclerView mRecyclerSelectView;
    //加载遮罩
    @BindView(R.id.picker_rect_loading_bg)
    public LinearLayout loadingView;
    //viewpager
    @BindView(R.id.zenvelor_photopicker_content)
    public ViewPager mPickerPager;
    //底部选中的图片视图
    @BindView(R.id.pictrue)
    public LinearLayout selectedLinerLayout;
    //标题栏
    @BindView(R.id.picker_title_bar)
    public TitleBar mTitleBar;
    //轻UI导航，主要用于Fragment导航
    @BindView(R.id.zenvelor_photopicker_top_tabs)
    public SlidingTabLayout mSlidingTabLayout;
    /**
     * Holds the selected-files LiveData; it is assigned in afterPermission, so it stays null until
     * permissions are granted.
     */
    private GalleryPickerViewModel galleryPickerViewModel;
    /**
     * Created in initData and attached to the bottom list, only when the photo tab is shown.
     */
    private ItemTouchHelper mItemTouchHelper;
    //底部选中列表的高度值(dp)
    private int recycleHeightValue;
    //底部选中的高度
    private int recycleHeight;
    //底部标题的高度
    private int titleHeight;
    //编辑页显示模式
    private final int mCurrentDisplayMode = 1;

    /**
     * Created in initData, used by jointVideo and goToTransCode, and released in onDestroy; its
     * results come back through the EditorTranscodeListener methods of this class.
     */
    private EditorTranscode mEditorTransCode = null;
    /**
     * Index in mTransCodeFileInfos of the next item to transcode; it is always reset to the last
     * index after a removal, so the queue is drained from its end.
     */
    private int mTransCodeIndex = 0;
    /**
     * Queue of selected videos that still need transcoding: jointVideo appends to it, and
     * onWithoutExport and onExportStopped remove from it.
     */
    private final ArrayList<FileInfo> mTransCodeFileInfos = new ArrayList<>();
    //  素材管理列表适配器
    private MaterialSelectionAdapter mPickerAdapter;

    /**
     * Parallel to mTitles and to the tabs: index i in each names the same tab, and initView
     * removes index 0 from both lists together.
     */
    private List<MaterialTabResult.ResultDTO.DataDTO> tabList;
    private List<String> mTitles;

    /**
     * Always created in initView, with materialType "phoneVideo".
     */
    private VideoPickerFragment mVideoPickerFragment;
    /**
     * Created only when mIsShowPhotoType is true.
     */
    private PhotoPickerFragment mPhotoPickerFragment;
    private final List<DirectoryInfo> mPhotoDirList = new ArrayList<>();
    /**
     * Pages in tab order: the photo fragment (when shown), then the video fragment.
     */
    private final ArrayList<Fragment> mFragmentsList = new ArrayList<>();
    private SelectedRecyclerViewAdapter mSelectedAdapter;
    // 已经选中的文件信息
    private ArrayList<FileInfo> mSelectedFileInfos = new ArrayList<>();
    /**
     * Count of clips already in the editor, added to the selection size in isCanSelect's
     * maximum-count check.
     */
    private int mStageCountFromEditor;
    /**
     * Length already used in the editor: it is subtracted from the 9000000 budget in isCanSelect,
     * and when above 0 it locks the confirm button after the first confirm.
     */
    private long mStageTotalLengthFromEditor;
    /**
     * Set after a confirm when mStageTotalLengthFromEditor > 0; later clicks then return at once.
     */
    private boolean isSelectFinishFromEditor;
    /**
     * Maps tab type to its tip text; filled in initTitle and read once in setUpViewPager.
     */
    private Map<String, String> selectedCount;
    /**
     * "transcoding" hides the photo tab in initView; the value is also passed to both fragments as
     * "type".
     */
    public String mType = "album";
    /**
     * Read from the "recorder_type" extra and forwarded unchanged as the editor's "recordType".
     */
    private int mAddPhotoType;
    private boolean mIsShowPhotoType = true;


    /**
     * The no-title feature is requested before setContentView, which the window requires.
     * ButterKnife binds after setContentView so the views exist for initTitle. The intent extras
     * are read before the permission request, so afterPermission sees them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNoTitle();
        immersionStatusBar();
        setContentView(R.layout.wbvideoapp_activity_gallerypicker);
        ButterKnife.bind(GalleryPickerActivity.this);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        StatisticsManager.saveUserInfo(UserUtils.getUserId(this));
        initTitle();
        mAddPhotoType = getIntent().getIntExtra("recorder_type", 0);
        mStageCountFromEditor = getIntent().getIntExtra("recorder_curr_stage_count", 0);
        mStageTotalLengthFromEditor = getIntent().getLongExtra("curr_stages_total_length", 0);
        initPermission();
    }
    /**
     * Denying the permissions finishes the activity; granting them runs afterPermission, so no
     * tabs or ViewModel exist until then.
     */
    private void initPermission() {
        HyPermissionManager.requestPermission(this, albumPermissions, new HyPermissionRequestCallback() {
            @Override
            public void onAllPermissionNotGranted() {
                finish();
            }

            @Override
            public void onAllPermissionGranted() {
                afterPermission();
            }
        });
    }

    /**
     * A field initializer, so it is set at construction, before onCreate calls initPermission,
     * even though it is declared below that method.
     */
    private final String[] albumPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Builds two fixed tabs: tabList holds types [phoneAlbum, phoneVideo], mTitles holds ["照片",
     * "视频"], and each type's tip starts as "未选择".
     */
    private void initTitle() {
        mTitleBar.setTitle("选择制作素材");
        selectedCount = new HashMap<>();
        CommonTitleBarBuilder.makeVideoTitleBar(mTitleBar, this);
        tabList = new ArrayList<>();
        mTitles = new ArrayList<>();
        MaterialTabResult.ResultDTO.DataDTO dataDTO = new MaterialTabResult.ResultDTO.DataDTO();
        dataDTO.setTitle("照片");
        dataDTO.setType("phoneAlbum");
        tabList.add(dataDTO);
        MaterialTabResult.ResultDTO.DataDTO dataDTO2 = new MaterialTabResult.ResultDTO.DataDTO();
        dataDTO2.setTitle("视频");
        dataDTO2.setType("phoneVideo");
        tabList.add(dataDTO2);
        for (int i = 0; i < tabList.size(); i++) {
            mTitles.add(tabList.get(i).getTitle());
            selectedCount.put(tabList.get(i).getType(), "未选择");
        }
    }

    /**
     * Sets the pager's bottom margin to 15dp + 84dp = 99dp, which matches what the observer sets
     * for an empty selection.
     */
    private void initSelectDefault() {
        selectedLinerLayout.setVisibility(View.VISIBLE);
        //定义底部标签字体颜色按钮不可点
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mPickerPager.getLayoutParams();
        mJointVideo.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.picker_bg_rectangle_gray, null));
        addTextView.setText(getResources().getString(R.string.wbvideoapp_source_gallery_count));
        //定义底部所占页面高度
        layoutParams.bottomMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics()
        ) + (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 84,
                getResources().getDisplayMetrics()
        );
        mPickerPager.setLayoutParams(layoutParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The EventBus unregister pairs with the register in onCreate; the transcoder is released only
     * if initData ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出页面时，释放loading动画
        if (circleLoadingView != null) {
            circleLoadingView.releaseAnim();
        }
        if (mEditorTransCode != null) {
            mEditorTransCode.release();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must run before setUpViewPager, because the fragment list and titles have to be final when
     * the adapter is built.
     */
    private void initView() {
        //转码模式下不展示照片页
        if (mType != null) {
            // Transcoding mode drops the photo tab, together with its entry in tabList and
            // mTitles.
            mIsShowPhotoType = !mType.equals("transcoding");
        }
        // Both fragments get the same type and attach_length and differ only in materialType.
        if (mIsShowPhotoType) {
            mPhotoPickerFragment = PhotoPickerFragment.newInstance();
            Bundle photoBundle = new Bundle();
            photoBundle.putString("type", mType);
            photoBundle.putLong("attach_length", mStageTotalLengthFromEditor);
            photoBundle.putString("materialType", "phoneAlbum");
            photoBundle.putString("from", "gallery");
            mPhotoPickerFragment.setArguments(photoBundle);
            mPhotoPickerFragment.setOnGalleryItemListener(this);
            mFragmentsList.add(mPhotoPickerFragment);

        } else {
            // Removes the photo entry that initTitle added first, so tabList and mTitles stay
            // aligned with the single video fragment.
            tabList.remove(0);
            mTitles.remove(0);
        }
        mVideoPickerFragment = VideoPickerFragment.newInstance();
        Bundle videoBundle = new Bundle();
        videoBundle.putString("type", mType);
        videoBundle.putLong("attach_length", mStageTotalLengthFromEditor);
        videoBundle.putString("materialType", "phoneVideo");
        videoBundle.putString("from", "gallery");
        mVideoPickerFragment.setArguments(videoBundle);
        mVideoPickerFragment.setOnGalleryItemListener(this);
        mFragmentsList.add(mVideoPickerFragment);
        // Horizontal strip for the bottom list of selected items.
        mRecyclerSelectView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        setUpViewPager();
        setTabLayoutListener();

        mPickerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Confirm button: filters the selection, posts it back, then starts transcoding or
        // navigation.
        mJointVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (isSelectFinishFromEditor) {
                    return;
                }
                // This is the LiveData's own list, so the removals below change the ViewModel's
                // data in place.
                List<FileInfo> list = galleryPickerViewModel.mSelectedFileInfos.getValue();
                if (list != null) {
                    //过滤list中不存在的文件
                    for (int i = list.size() - 1; i >= 0; i--) {
                        File file = new File(list.get(i).getFilePath());
                        if (!file.exists()) {
                            list.remove(i);
                        }
                    }
                    // Everything was missing: the empty list is posted so the observer greys the
                    // button, and nothing is launched.
                    if (list.size() == 0) {
                        galleryPickerViewModel.updateSelectedFileInfos((ArrayList<FileInfo>) list);
                        return;
                    }
                    galleryPickerViewModel.updateSelectedFileInfos((ArrayList<FileInfo>) list);
                    jointVideo((ArrayList<FileInfo>) list);
                    // Locks further confirms only when the picker was opened from the editor with
                    // existing length.
                    if (mStageTotalLengthFromEditor > 0) {
                        isSelectFinishFromEditor = true;
                    }
                }
            }
        });
    }

    /**
     * 拼接视频进行跳转时，在需要转码的机型上检测所有添加的视频是否需要进行转码，关键帧间隔大于2000000时转码
     *
     * @param list 底部选中图片流
     */
    private void jointVideo(ArrayList<FileInfo> list) {

        // Only device models in TRANS_CODE_MODEL are checked; each selected video with a key-frame
        // interval above 2000000 is appended to the queue.
        if (VideoLimitUtil.TRANS_CODE_MODEL.contains(Build.MODEL)) {
            for (int i = 0; i < galleryPickerViewModel.mSelectedFileInfos.getValue().size(); i++) {
                long oldKeyInterval = EditorUtils.getVideokeyInterval(galleryPickerViewModel.mSelectedFileInfos.getValue().get(i).getFilePath());
                // 关键帧间隔过大时进行转码
                if (oldKeyInterval > 2000000) {
                    mTransCodeFileInfos.add(galleryPickerViewModel.mSelectedFileInfos.getValue().get(i));
                }
            }
        }
        if (!mTransCodeFileInfos.isEmpty()) {
            // Starts with the last queued item; the rest follow from the listener callbacks
            // through goToTransCode.
            int index = mTransCodeFileInfos.size() - 1;
            //输出路径
            String videoOutputPath = this.getExternalFilesDir("").getAbsolutePath() + "/zenvelor_editor/";
            File mediaDir = new File(videoOutputPath);
            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }
            String videoInputPath = mTransCodeFileInfos.get(index).getFilePath();
            mEditorTransCode.transcode(videoInputPath, videoOutputPath, EditorUtils.getVideokeyInterval(videoInputPath));
        } else {
            // With no transcoding needed, the editor opens at once, using the first selected
            // file's path and size.
            startJointAction(list.get(0).getFilePath(), list.get(0));
        }
    }

    /**
     * 继续转码队列中的素材，队列为空时直接进入编辑页
     *
     * @param index 所需要转码的素材下标
     */
    private void goToTransCode(int index) {
        //有转码素材
        if (!mTransCodeFileInfos.isEmpty()) {
            //输出路径
            String videoOutputPath = this.getExternalFilesDir("").getAbsolutePath() + "/zenvelor_editor/";
            File mediaDir = new File(videoOutputPath);
            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }
            String videoInputPath = mTransCodeFileInfos.get(index).getFilePath();
            //开始转码
            mEditorTransCode.transcode(videoInputPath, videoOutputPath, EditorUtils.getVideokeyInterval(videoInputPath));
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            galleryPickerViewModel.updateSelectedFileInfos(mSelectedFileInfos);
            startJointAction(mSelectedFileInfos.get(0).getFilePath(), mSelectedFileInfos.get(0));
        }
    }


    /**
     * 开始进入拼接页面
     */
    private void startJointAction(String videoInputPath, FileInfo firstFile) {
        // Stays empty if the generated JSON fails to parse; the editor is still launched with this
        // empty string.
        String jsonPath = "";

        try {
            // The JSON comes from the ViewModel's current list, so any paths replaced by
            // transcoding are included.
            JSONObject obj = new JSONObject(JointJsonManager.generateJson(galleryPickerViewModel.mSelectedFileInfos.getValue(),
                    galleryPickerViewModel.getFileInfosType(), 2, mStageTotalLengthFromEditor));

            jsonPath = obj.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (circleLoadingView != null) {
            circleLoadingView.releaseAnim();
        }
        FirstSourceWHUtil.setFirstSourceWH(firstFile);
        // The display size comes from the first file; isalldurationtoolarge reads a static flag on
        // JointJsonManager.
        ARouter.getInstance().build(AROUTER_EDITOR_PATH)
                .withInt("display_mode", mCurrentDisplayMode)
                .withInt("display_width", firstFile.getWidth())
                .withInt("display_height", firstFile.getHeight())
                .withString("videoPath", videoInputPath)
                .withString("videoJson", jsonPath)
                .withBoolean("isalldurationtoolarge", JointJsonManager.isTimeOverLimit)
                .withInt("recordType", mAddPhotoType).navigation();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The null check is followed by a reassignment from getMediaList, so the list the adapter
        // shows is the ViewModel's.
        if (mIsShowPhotoType) {
            if (mSelectedFileInfos == null) {
                mSelectedFileInfos = new ArrayList<>();
            }
            mSelectedFileInfos = galleryPickerViewModel.getMediaList();
            mSelectedAdapter = new SelectedRecyclerViewAdapter(this, "gallery");
            mSelectedAdapter.setData(mSelectedFileInfos);
            mRecyclerSelectView.setAdapter(mSelectedAdapter);
            mSelectedAdapter.setLongClickListener(this);
            // Bottom adapter, long-click listener and touch helper all share the "gallery" tag;
            // they exist only when the photo tab is shown.
            ItemTouchHelperCallBack itemTouchHelperCallBack = new ItemTouchHelperCallBack(mSelectedAdapter, this, "gallery");
            mItemTouchHelper = new ItemTouchHelper(itemTouchHelperCallBack);
            mItemTouchHelper.attachToRecyclerView(mRecyclerSelectView);
            // The bottom adapter and the drag helper are created only when the photo tab is
            // shown.
        }
        // Passes this activity as the listener for transcode callbacks.
        mEditorTransCode = new EditorTranscode(this);
    }

    @Override
    public void takePhoto() {

    }

    public String getType() {
        return mType;
    }

    public void deleteItem(FileInfo filePath) {
    }


    /**
     * Always returns -1.
     */
    @Override
    public int itempostion(FileInfo filePath) {
        return -1;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 点击素材item,可以在选择列表中移除选中素材
     *
     * @param position 素材item的位置
     */
    @Override
    public boolean onRemoved(int position) {
        if (mSelectedFileInfos == null
                || position < 0
                || position >= mSelectedFileInfos.size()) {
            return false;
        }
        FileInfo info = mSelectedFileInfos.remove(position);
        if (info == null) {
            return false;
        }
        if (mSelectedFileInfos.contains(info)) {
            return true;
        }

        info.setSelected(false);
        galleryPickerViewModel.updateSelectedFileInfos(mSelectedFileInfos);
        return true;
    }

    /**
     * 列表处理数据添加流程
     * 添加时，底部已选区域隐藏则展示
     *
     */
    @Override
    public boolean onAddItem(FileInfo fileInfo) {


        // Only reveals the bottom area; it adds nothing and always returns false.
        if (selectedLinerLayout.getVisibility() == View.GONE) {
            selectedLinerLayout.setVisibility(View.VISIBLE);
        }

        return false;
    }

    /**
     * 检查照片或者视频文件Item，当前是否被选中
     *
     * @param fileInfo 检查的文件的基本信息
     * @return boolean
     */
    @Override
    public boolean isInSelected(FileInfo fileInfo) {
        // Matches by path string, not by object: a picked item whose path equals any selected path
        // counts as selected, and entries with a null path are skipped.
        boolean isSelected = false;
        if (mSelectedFileInfos != null) {
            for (int i = 0; i < mSelectedFileInfos.size(); i++) {
                if (mSelectedFileInfos.get(i).getFilePath() != null) {
                    if (mSelectedFileInfos.get(i).getFilePath().equals(fileInfo.getFilePath())) {
                        isSelected = true;
                        break;
                    }
                }
            }
        }
        return isSelected;
    }

    /**
     * 当一个文件无需进行格式转换时，将该文件从转换队列中移除
     *
     * @param videoPath 视频路径
     */
    @Override
    public void onWithoutExport(String videoPath) {
        //检查转码文件列表，将无需格式转换的视频从list中移除
        for (int i = 0; i < mTransCodeFileInfos.size(); i++) {
            if (mTransCodeFileInfos.get(i).getFilePath().equals(videoPath)) {
                //将需要转码的文件从list中移除
                mTransCodeFileInfos.remove(i);
                //实际去执行的转码index
                mTransCodeIndex = mTransCodeFileInfos.size() - 1;
                break;
            }
        }
        goToTransCode(mTransCodeIndex);
    }

    @Override
    public void onExportStart() {
        // Shows the loading mask with a 2000 duration while a transcode runs.
        circleLoadingView.setDuration(2000);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExporting(int progress) {

    }

    /**
     * Points the matching selected entry at the output file and drops it from the queue. A
     * JSONException before "success" is read leaves status false. On success the next item is
     * processed; on failure only the mask is hidden and the editor is not opened.
     */
    @Override
    public void onExportStopped(JSONObject obj) {
        boolean status = false;
        String exportVideoPath = "";
        String exportVideoPathOld;
        loadingView.setVisibility(View.INVISIBLE);
        try {
            status = obj.getBoolean("success");
            exportVideoPath = obj.getString("videoSavePath");
            exportVideoPathOld = obj.getString("videoInputPath");
            //并将原始路径替换成导出路径
            for (int i = 0; i < mSelectedFileInfos.size(); i++) {
                if (mSelectedFileInfos.get(i).getFilePath().equals(exportVideoPathOld)) {
                    // Removes by object: the queued entries are the same FileInfo objects taken
                    // from the ViewModel's list in jointVideo.
                    mTransCodeFileInfos.remove(mSelectedFileInfos.get(i));
                    mSelectedFileInfos.get(i).setFilePath(exportVideoPath);
                    break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //转码成功则继续处理剩余的转码素材
        if (status) {
            mTransCodeIndex = mTransCodeFileInfos.size() - 1;
            goToTransCode(mTransCodeIndex);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
        }
        Log.d("GalleryPickerActivity", " mExportVideoPath=" + exportVideoPath);
    }

    @Override
    public void onExportCancel() {

    }

    @Override
    public void onExportConfig(ExportConfig config) {

    }

    @Override
    public void onExportError(int error, String msg) {

    }


    /**
     * Rejects once the selection plus editor clips reaches the maximum: with a max of 10, 7
     * selected and 3 clips gives 10 ≥ 10, so false. The duration check then splits the budget
     * 9000000 − editor length over the selection plus the candidate. With a budget of 2000: 4
     * selected gives 2000/5 = 400, allowed; 5 selected gives 2000/6 = 333 < 400, rejected.
     */
    @Override
    public boolean isCanSelect() {
        int selectedCount = galleryPickerViewModel.getMediaList().size() + mStageCountFromEditor;
        int maxCount = VideoLimitUtil.getMaxMediaCount("gallery");
        if (selectedCount >= maxCount) {
            return false;
        }

        long durationLimit = 9000000L - mStageTotalLengthFromEditor;
        ArrayList<FileInfo> list = galleryPickerViewModel.mSelectedFileInfos.getValue();
        // 其中1代表目前添加的一个视频数量
        int count;
        // With no list the count is 0, so the duration check is skipped.
        if (list == null) {
            count = 0;
        } else {
            count = list.size() + 1;
        }
        if (count > 0 && durationLimit / count < 400L) {
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 with RESULT_OK is handled; it closes the picker.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4:
                    finish();
                    break;
            }
        }
    }


    /**
     * Closes the picker when an "event_start_compub" message is posted on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePublishSuccessEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            if ("event_start_compub".equals(messageEvent.getMsg())) {
                this.finish();
            }
        }
    }

    private void initNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * KitKat without Lollipop gets a translucent status bar, and Lollipop or later gets a
     * transparent one; hardware acceleration is turned on for every model but one.
     */
    private void immersionStatusBar() {
        if (AppInfoUtils.hasKitKat() && !AppInfoUtils.hasLollipop()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (AppInfoUtils.hasLollipop()) {
            moreThanLollipopStatusBar();
        }
        /*除HUAWEI MT7-TL10外开启硬件加速*/
        if (!Build.MODEL.equals("HUAWEI MT7-TL10")) {
            Log.e("version", Build.MODEL);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    /**
     * On M and above, the second setSystemUiVisibility replaces the first flags: LAYOUT_STABLE is
     * dropped and LIGHT_STATUS_BAR is added.
     */
    private void moreThanLollipopStatusBar() {
        Window win = getWindow();
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        win.setStatusBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    /**
     * The offscreen limit equals the fragment count (2 with both tabs), so every page stays alive
     * while swiping; the tips are read from selectedCount by tabList index.
     */
    private void setUpViewPager() {
        mPickerPager.setCurrentItem(0);
        mPickerPager.setOffscreenPageLimit(mFragmentsList.size());
        mPickerAdapter = new MaterialSelectionAdapter(getSupportFragmentManager(), mFragmentsList, mTitles);
        mPickerPager.setAdapter(mPickerAdapter);
        mSlidingTabLayout.setViewPager(mPickerPager);

        // i indexes tabList and the tabs in the same order.
        for (int i = 0; i < tabList.size(); i++) {
            mSlidingTabLayout.showMaterialDefaultSelectedTips(i, selectedCount.get(tabList.get(i).getType()), true);
        }
    }


    /**
     * A tab tap switches the pager; reselecting a tab does nothing.
     */
    private void setTabLayoutListener() {
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPickerPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }


    /**
     * Counts selected items per tab by sourceType, skipping empty types. For example, one
     * phoneAlbum and two phoneVideo items show "已选择1张" and "已选择2张", and a tab with none shows
     * "未选择". In transcoding mode index i refers to the video tab only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSelectedCount(RefreshSelectedCountEvent event) {
        ArrayList<FileInfo> list = galleryPickerViewModel.getMediaList();
        for (int i = 0; i < tabList.size(); i++) {
            String type = tabList.get(i).getType();
            int currentTabSelectedCount = 0;
            for (int j = 0; j < list.size(); j++) {
                if (TextUtils.isEmpty(list.get(j).getSourceType())) {
                    continue;
                }
                if (list.get(j).getSourceType().equals(type)) {
                    currentTabSelectedCount++;
                }
            }
            mSlidingTabLayout.showMaterialDefaultSelectedTips(i, currentTabSelectedCount > 0 ? "已选择" + currentTabSelectedCount + "张" : "未选择", true);
        }
    }

    /**
     * The order matters: the default layout first, then the tabs, then the ViewModel and its
     * observer, and finally initData, which reads the ViewModel's list and creates the transcoder.
     */
    private void afterPermission() {
        //  初始化UI样式
        initSelectDefault();
        initView();
        ViewModelProvider provider = new ViewModelProvider(this);
        galleryPickerViewModel = provider.get(GalleryPickerViewModel.class);
        // Create the observer which updates the UI.
        final Observer<ArrayList<FileInfo>> fileInfosObserver = new Observer<ArrayList<FileInfo>>() {
            @Override
            public void onChanged(final ArrayList<FileInfo> fileInfos) {
                // A non-empty selection shows the drag hint and the pink button; an empty one
                // restores the count text and the gray button, and the button is enabled only when
                // at least one file is selected.
                if (!fileInfos.isEmpty()) {
                    selectedLinerLayout.setVisibility(View.VISIBLE);
                    addTextView.setText("长按拖拽可调整顺序");
                    mJointVideo.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.picker_bg_rectangle_pink, null));
                } else {
                    addTextView.setText(getResources().getString(R.string.wbvideoapp_source_gallery_count));
                    mJointVideo.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.picker_bg_rectangle_gray, null));
                }
                mJointVideo.setEnabled(fileInfos.size() >= 1);


                // Keeps the activity's list identical to the posted one, so onRemoved,
                // isInSelected and the transcode steps all see the latest selection.
                mSelectedFileInfos = fileInfos;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mPickerPager.getLayoutParams();
                //定义底部所占页面高度
                if (!fileInfos.isEmpty()) {
                    // The bottom margin becomes 80 + 84 = 164dp with items selected, and 15 + 84 =
                    // 99dp when empty.
                    recycleHeightValue = 80;
                } else {
                    recycleHeightValue = 15;
                }
                recycleHeight = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, recycleHeightValue,
                        getResources().getDisplayMetrics()
                );
                titleHeight = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 84,
                        getResources().getDisplayMetrics()
                );
                layoutParams.bottomMargin = recycleHeight + titleHeight;
                mPickerPager.setLayoutParams(layoutParams);
                mSelectedAdapter.notifyDataSetChanged();
            }
        };


        // Observing is bound to this activity's lifecycle, so updates stop when it is destroyed.
        galleryPickerViewModel.mSelectedFileInfos.observe(this, fileInfosObserver);
        initData();
    }

}
