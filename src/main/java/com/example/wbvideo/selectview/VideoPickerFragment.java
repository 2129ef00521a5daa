/*
 * Shows a three-column grid of videos for picking: either local files loaded through
 * SelectMediaPresenter, or pages of online material fetched through the shared
 * GalleryPickerViewModel. Which source is used depends on whether the materialType argument
 * contains "online". Position taps from MediaSelectorListAdapter's OnSelectListener go to
 * gotoJointAction, which validates the clip through the ViewModel, reads metadata for local files,
 * then adds or removes it from the ViewModel's selection and posts EventBus events. The selection
 * list lives in the activity-scoped ViewModel, and this fragment mirrors it through an observer so
 * the adapter can mark chosen items and their order. File taps go to gotoVideoTranscodingActivity,
 * and an empty list shows a layout whose button records a new video with the camera.
 */
package com.example.wbvideo.selectview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.wbvideo.R;
import com.example.wbvideo.R2;
import com.example.wbvideo.SelectMediaPresenter;
import com.example.wbvideo.event.AddResoucesEvent;
import com.example.wbvideo.event.RefreshSelectedCountEvent;
import com.example.wbvideo.listener.OnGalleryItemListener;
import com.ralbevex.cache.util.FileUtil;
import com.zenberix.HyPermissionManager;
import com.zenberix.HyPermissionRequestCallback;
import com.view.xrecyclerview.XRecyclerView;
import com.zenvelor.core.util.JsonUtil;
import com.zenvelor.editor.EditorUtils;
import com.dortefen.wbvideoandroidapp.commonbussiness.common.dialog.CommonDialogView;
import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.DirectoryInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.FileInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.take_photo.PhotoFileInfo;
import com.dortefen.wbvideoandroidapp.editor.bean.MaterialListResult;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class VideoPickerFragment extends Fragment implements ISelectorMediaView, XRecyclerView.LoadingListener {

    protected final String TAG = VideoPickerFragment.class.getSimpleName();

    private SelectMediaPresenter mSelectMediaPresenter;

    private MediaSelectorListAdapter mAdapter;
    public RecyclerView mSelectedRecycleView;
    private SelectMediaPresenter.MediaSelectorParameter mMediaSelectorParameter;
    /**
     * Accumulates online material across pages; page 1 clears it and later pages append, and it is
     * also handed to the adapter and to mFileInfos.
     */
    private ArrayList<FileInfo> videoFileInfoList;

    private ArrayList<FileInfo> mFileInfos;
    /**
     * Replaced by the ViewModel's list in the observer, so after the view is created this points
     * at the shared selection rather than a private copy.
     */
    private ArrayList<FileInfo> mSelectedFileInfos = new ArrayList<FileInfo>();

    private CommonDialogView selectTranscodingDialog;
    private String mType;
    private String mVideoPath;
    /**
     * Written as the stage length in the default editor JSON.
     */
    private long mVideoTrueDuration;
    private JSONObject mDefaultJson = null;


    /**
     * Read from the "attach_length" argument and passed to the ViewModel's isCanAddMedia check.
     */
    private long mAttachLength = 0;
    private OnGalleryItemListener onGalleryItemListener;
    /**
     * Next page number for the online material request; reset to 1 on refresh and advanced only
     * after a request that returned a result body.
     */
    private int mPageNum = 1;
    /**
     * Set from the server's hasNextPage flag; onLoadMore requests another page only while it is
     * true.
     */
    private boolean mHaveMoreData = false;
    /**
     * One Toast shared by every call to toastUtils, so a new message replaces the text of the
     * current one instead of queuing another toast.
     */
    private static Toast toast;
    /**
     * Request code for the camera capture intent, matched in onActivityResult.
     */
    private final static int VIDEO_REQUEST = 202;
    private String mMaterialType;
    private GalleryPickerViewModel pickerViewModel;
    private String fromPage;

    private static final String AROUTER_COMPRESS_PATH = "/uploadresouces/TranscodingActivity";
    private static final String AROUTER_TEMPLATE_COMPRESS_PATH = "/uploadresouces/TemplateTranscodingActivity";
    @BindView(R2.id.add_picture_layout)
    public RelativeLayout addPictureLayout;
    @BindView(R2.id.add_picture_btn)
    public Button addPictureButton;
    @BindView(R2.id.media_selector_recycler_view)
    public XRecyclerView mRecyclerView;

    /**
     * True only for online material, where pull-to-refresh, load-more and paging are enabled and
     * the add button is hidden.
     */
    private boolean isCanRefresh = false;

    public static VideoPickerFragment newInstance(){
        return new VideoPickerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The analytics hook is called before super so that fragment creation is recorded first.
        WmdaAgent.onSupportFragmentCreated(this);
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mMaterialType = arguments.getString("materialType");
            fromPage = arguments.getString("from");
            // The match ignores case, so a materialType such as "Online_Video" enables the online
            // mode.
            isCanRefresh = mMaterialType.toLowerCase().contains("online");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wbvideoapp_video_pick_fragment, container, false);
        // Scoped to the activity rather than the fragment, so the selection and request helpers
        // are shared with the host and any sibling pickers.
        pickerViewModel = new ViewModelProvider(requireActivity()).get(GalleryPickerViewModel.class);
        ButterKnife.bind(this, view);
        // Order matters: initView creates mAdapter and decides the data source from isCanRefresh,
        // and initData then calls mAdapter.setSelectType, so initData cannot run first.
        initView();
        initDefaultJson();
        initData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observed with the view lifecycle owner so updates stop when the view is destroyed; each
        // change makes the adapter re-query isInSelected and itemPostion against the new list.
        pickerViewModel.mSelectedFileInfos.observe(getViewLifecycleOwner(), new Observer<ArrayList<FileInfo>>() {
            @Override
            public void onChanged(ArrayList<FileInfo> fileInfos) {
                mSelectedFileInfos = fileInfos;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        WmdaAgent.onSupportFragmentDestroy(this);
        super.onDestroy();
        // The presenter is only created in initView, so it exists only if a view was created.
        if (mSelectMediaPresenter != null) {
            mSelectMediaPresenter.release();
        }
    }

    private void initView() {
        mSelectMediaPresenter = new SelectMediaPresenter();
        mSelectMediaPresenter.attachView(this);
        mSelectMediaPresenter.onCreate(null);
        // The same parameter object is later passed to MediaSelector.getFileInfoList after a
        // camera capture, so both loads use the same query.
        mMediaSelectorParameter = new SelectMediaPresenter.MediaSelectorParameter(0, 0,
                0, 0);

        // 除联想素材倍调用，其余都应该直接走加载回调
        if (isCanRefresh) {
            addPictureButton.setVisibility(View.GONE);
            getVideoList();
        } else {
            addPictureButton.setVisibility(View.VISIBLE);
            mSelectMediaPresenter.loadFileList(mMediaSelectorParameter);
        }

        // Three items per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));

        if (isCanRefresh) {//联想素材才有但回调
            mRecyclerView.setPullRefreshEnabled(true);
            mRecyclerView.setLoadingMoreEnabled(true);
            mRecyclerView.setRefreshProgressStyle(22);
            mRecyclerView.setLoadingMoreProgressStyle(25);
        } else {
            mRecyclerView.setPullRefreshEnabled(false);
            mRecyclerView.setLoadingMoreEnabled(false);
        }

        mAdapter = new MediaSelectorListAdapter(this.getContext(), isCanRefresh, fromPage);
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            animator.setAddDuration(0);
            animator.setChangeDuration(0);
            animator.setMoveDuration(0);
            animator.setRemoveDuration(0);
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // The list ends with no item animator, so notifyDataSetChanged from selection changes
        // redraws cells without animation.
        mRecyclerView.setItemAnimator(null);

        // Stable ids combined with the 40-view cache keep already bound thumbnails when selection
        // changes redraw the grid.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setItemViewCacheSize(40);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerView.setAdapter(mAdapter);
        initListener();
    }

    /**
     * 获取联想素材视频列表
     */
    private void getVideoList() {
        pickerViewModel.getMaterialList(String.valueOf(mPageNum), mMaterialType, new GalleryPickerViewModel.OnRequestCallback<MaterialListResult>() {
            @Override
            public void onResult(MaterialListResult result, boolean success, String message) {
                if (success && result != null) {
                    if (result.getResult() != null) {
                        MaterialListResult.ResultDTO resultDTO = result.getResult();
                        if (resultDTO.getData() != null && resultDTO.getData().size() > 0) {
                            List<MaterialListResult.ResultDTO.DataDTO> dataDTOList = resultDTO.getData();
                            List<FileInfo> materialFileInfoList = new ArrayList<FileInfo>();
                            for (int i = 0; i < dataDTOList.size(); i++) {
                                FileInfo info = new FileInfo();
                                info.setFileIcon(dataDTOList.get(i).getFileIcon());
                                info.setType(0);
                                info.setFilePath(dataDTOList.get(i).getFilePath());
                                info.setOnline(true);
                                // The server duration is multiplied by 1000, so a duration of "12"
                                // becomes 12000, matching the millisecond durations that local
                                // files get from MediaMetadataRetriever.
                                info.setDuration(Long.valueOf(dataDTOList.get(i).getDuration()) * 1000);
                                materialFileInfoList.add(info);
                            }
                            // On page 1 the old items are dropped, so a pull-to-refresh replaces
                            // the list instead of duplicating it.
                            if (mPageNum <= 1) {
                                videoFileInfoList.clear();
                            }
                            videoFileInfoList.addAll(materialFileInfoList);
                            mAdapter.setData(videoFileInfoList);
                            mFileInfos = videoFileInfoList;
                            changeAddPictureLayout(mFileInfos);

                        } else if (mPageNum <= 1 || videoFileInfoList.isEmpty()) {
                            addPictureLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        // Called before the increment so getVideoListFinish still sees the page
                        // just requested: page 1 ends a refresh and later pages end a load-more.
                        // For example, page 1 completes the refresh and mPageNum becomes 2, so the
                        // next load-more requests page 2.
                        getVideoListFinish();
                        mPageNum++;
                        mHaveMoreData = resultDTO.getHasNextPage();
                    } else {
                        // With no result body the page number is not advanced and paging stops, so
                        // the next load-more only closes its indicator.
                        if (videoFileInfoList.isEmpty()) {
                            addPictureLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        mHaveMoreData = false;
                        getVideoListFinish();
                    }
                } else {
                    if (videoFileInfoList.isEmpty()) {
                        addPictureLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    mHaveMoreData = false;
                    getVideoListFinish();
                }
            }
        });
    }

    /**
     * Chooses which indicator to stop from the current page number, so it must run before mPageNum
     * is advanced.
     */
    private void getVideoListFinish() {
        if (mPageNum <= 1) {
            mRecyclerView.refreshComplete();
        } else {
            mRecyclerView.loadMoreComplete();
        }

    }

    private void initListener() {

        mRecyclerView.setLoadingListener(this);
        mAdapter.setOnSelectListener(new MediaSelectorListAdapter.OnSelectListener() {
            @Override
            public void onSelectChange(FileInfo fileInfo) {
                if (fileInfo != null) {
                    gotoVideoTranscodingActivity(fileInfo);
                }
            }

            @Override
            public boolean onSelectChange(int postion) {
                return gotoJointAction(postion);
            }

            // Matches by file path, not object identity, so a FileInfo rebuilt from a new list
            // still shows as selected.
            @Override
            public boolean isInSelected(FileInfo fileInfo) {
                if (mSelectedFileInfos != null) {
                    for (int j = 0; j < mSelectedFileInfos.size(); j++) {
                        if (mSelectedFileInfos.get(j).getFilePath() != null && mSelectedFileInfos.get(j).getFilePath().equals(fileInfo.getFilePath())) {
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public int itemPostion(FileInfo fileInfo) {
                if (mSelectedFileInfos != null) {
                    for (int j = 0; j < mSelectedFileInfos.size(); j++) {
                        if (mSelectedFileInfos.get(j).getFilePath() != null && mSelectedFileInfos.get(j).getFilePath().equals(fileInfo.getFilePath())) {
                            return j + 1;
                        }
                    }
                }
                return -1;
            }

            @Override
            public void takeMedia() {
                takeVideo();
            }
        });
        addPictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                takeVideo();
            }
        });
    }

    private final String[] albumPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Requests storage, camera and audio permissions before recording; if they are refused, the
     * host activity is closed.
     */
    private void takeVideo() {
        HyPermissionManager.requestPermission(getActivity(), albumPermissions, new HyPermissionRequestCallback() {
            @Override
            public void onAllPermissionGranted() {
                takeVideoAction();
            }

            @Override
            public void onAllPermissionNotGranted() {
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
    }

    private void takeVideoAction() {
        if (!FileUtil.sdcardAvailable()) {
            Toast.makeText(getActivity(), "SD卡不存在，请检查SD卡", Toast.LENGTH_SHORT).show();
        } else {
            try {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);//拍摄视频的系统action
                // Starts capture only when some app can handle the intent; otherwise nothing
                // happens and no error is shown.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivityForResult(intent, VIDEO_REQUEST);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads "type" and "attach_length" from the arguments; the "transcoding" type switches the
     * adapter into its transcoding select mode.
     */
    private void initData() {
        videoFileInfoList = new ArrayList<>();
        if (isAdded()) {
            mType = getArguments().getString("type");
            mAttachLength = getArguments().getLong("attach_length");
        }
        mAdapter.setSelectType(mType.equals("transcoding"));
    }

    public void setOnGalleryItemListener(OnGalleryItemListener onGalleryItemListener) {
        this.onGalleryItemListener = onGalleryItemListener;
    }

    /**
     * The toast keeps the application context, so the shared static toast does not hold on to the
     * activity. showLong only matters on the first call, because the toast is created once and
     * later calls only change its text.
     */
    public static void toastUtils(Context context, boolean showLong, Spanned msg) {
        Context mContext = context.getApplicationContext();
        if (toast == null) {

            if (showLong) {
                toast = Toast.makeText(mContext, "", Toast.LENGTH_LONG);
            } else {
                toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
            }
        }
        toast.setText(msg);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    @Deprecated
    public void selectVideoDone(FileInfo fileInfo) {
        if (!EditorUtils.isSupportCodec(fileInfo.getFilePath())) {
            Toast.makeText(getContext(), "软编解码暂不支持解析该视频，请在设置中切换硬编解码再次体验", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mType.equals("transcoding")) {
            final String path = fileInfo.getFilePath();

            selectTranscodingDialog = new CommonDialogView(getActivity(), false);
            selectTranscodingDialog.setTitle("请选择压缩方式");
            selectTranscodingDialog.setEnsure("普通压缩");
            selectTranscodingDialog.setCancel("模版压缩");

            selectTranscodingDialog.setOnEnsureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    selectTranscodingDialog.dismiss();
                    ARouter.getInstance().build(AROUTER_COMPRESS_PATH)
                            .withString("ResoucevideoPath", path)
                            .withString("type", mType)
                            .navigation(VideoPickerFragment.this.getActivity(), 4);
                }
            });

            selectTranscodingDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    selectTranscodingDialog.dismiss();
                    ARouter.getInstance().build(AROUTER_TEMPLATE_COMPRESS_PATH)
                            .withString("ResoucevideoPath", path)
                            .withString("type", mType)
                            .navigation(VideoPickerFragment.this.getActivity(), 4);
                }
            });

            selectTranscodingDialog.show();
        }
    }

    /**
     * Loads the bundled editor template and writes into its first video resource and first
     * timeline stage, linking them through resource id "1". The resulting object is sent with
     * every AddResoucesEvent. Any JSON error is shown as a toast rather than thrown.
     */
    private void initDefaultJson() {
        mDefaultJson = generateJson("wbvideoapp_editor_default.json");

        JSONObject mainJson = mDefaultJson;
        try {
            JSONObject resource = JsonUtil.getParameterFromJson(mainJson,
                    "resource", new JSONObject());
            JSONArray videoJsonArrays = JsonUtil.getParameterFromJson(resource,
                    "video", new JSONArray());
            //resource
            JSONObject videoJson = videoJsonArrays.getJSONObject(0);
            videoJson.put("id", "1");
            videoJson.put("name", "main");
            videoJson.put("path", mVideoPath);

            JSONObject timeline = JsonUtil.getParameterFromJson(mainJson,
                    "timeline", new JSONObject());
            JSONArray stages = JsonUtil.getParameterFromJson(timeline,
                    "stages", new JSONArray());
            JSONObject videoStage = stages.getJSONObject(0);
            videoStage.put("resource_id", "1");
            videoStage.put("start_point", "0");
            videoStage.put("length", "" + mVideoTrueDuration);
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null when the asset cannot be opened or parsed, so callers must handle a null
     * template.
     */
    private JSONObject generateJson(String filepath) {
        try {
            AssetManager m = getActivity().getAssets();
            InputStream in = m.open(filepath);
            String jsonString = inputStream2String(in);
            return new JSONObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lines are joined without separators, which is harmless for JSON but would merge lines in
     * other text. Both readers are closed in finally even when reading fails.
     */
    String inputStream2String(InputStream inputStream) throws Exception {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuffer stringBuffer = new StringBuffer();
        String s = null;
        try {
            while ((s = bufferedReader.readLine()) != null) {
                stringBuffer.append(s);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            bufferedReader.close();
            inputStreamReader.close();
        }
        return stringBuffer.toString();
    }


    /**
     * Rejects files that EditorUtils.isSupportCodec does not accept. In "transcoding" mode it asks
     * which compression to use: the ensure button opens the normal compression screen and the
     * cancel button opens the template compression screen, both given the path and type. Other
     * types do nothing here.
     */
    public void gotoVideoTranscodingActivity(FileInfo fileInfo) {
        if (!EditorUtils.isSupportCodec(fileInfo.getFilePath())) {
            Toast.makeText(getContext(), "软编解码暂不支持解析该视频，请在设置中切换硬编解码再次体验", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mType.equals("transcoding")) {
            // Captured as final so the dialog click listeners can pass it after this method
            // returns.
            final String path = fileInfo.getFilePath();

            selectTranscodingDialog = new CommonDialogView(getActivity(), false);
            selectTranscodingDialog.setTitle("请选择压缩方式");
            selectTranscodingDialog.setEnsure("普通压缩");
            selectTranscodingDialog.setCancel("模版压缩");

            selectTranscodingDialog.setOnEnsureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    selectTranscodingDialog.dismiss();
                    ARouter.getInstance().build(AROUTER_COMPRESS_PATH)
                            .withString("ResoucevideoPath", path)
                            .withString("type", mType)
                            .navigation(VideoPickerFragment.this.getActivity(), 4);
                }
            });

            selectTranscodingDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    selectTranscodingDialog.dismiss();
                    ARouter.getInstance().build(AROUTER_TEMPLATE_COMPRESS_PATH)
                            .withString("ResoucevideoPath", path)
                            .withString("type", mType)
                            .navigation(VideoPickerFragment.this.getActivity(), 4);
                }
            });

            selectTranscodingDialog.show();
        }
    }

    /**
     * Lombok lets checked exceptions escape without a throws clause. Returns whether the tapped
     * item should now show as selected, for the adapter: true after a removal, addItem's answer
     * after an addition, and false when a check rejects the file.
     */
    @SneakyThrows
    public boolean gotoJointAction(int postion) {
        FileInfo fileInfo = mAdapter.getmFileInfos().get(postion);
        if (mSelectedFileInfos == null) {
            mSelectedFileInfos = new ArrayList<FileInfo>();
        }

        // Files not yet in the shared selection go through validation and are added; files already
        // in it are removed.
        if (!pickerViewModel.isHaveInfo(fileInfo)) {
            // 新增
            int result = pickerViewModel.isCanAddMedia(isCanRefresh, fileInfo, mAttachLength, fromPage);
            if (result == 2) {
                String text1 = "<font color='#FFFFFF'>" + "选择视频不得低于0.2秒" + "</font>";
                toastUtils(getContext(), false, Html.fromHtml(text1));
                return false;
            } else if (result == 1) {
                String text1 = "<font color='#FFFFFF'>" + "单个视频不得超过15分钟" + "</font>";
                toastUtils(getContext(), false, Html.fromHtml(text1));
                return false;
            }else if (result == 4){
                String text1 = "<font color='#FFFFFF'>" + "软编解码暂不支持解析该视频，请在设置中切换硬编解码再次体验" + "</font>";
                toastUtils(getContext(), false, Html.fromHtml(text1));
                return false;
            }else if (result == 3) {
                doNextActionDialog(getActivity());
                return false;
            } else if (result == 5) {
                String text1 = "<font color='#FFFFFF'>" + "视频过大暂不支持" + "</font>";
                toastUtils(getContext(), false, Html.fromHtml(text1));
                return false;
            } else if (result == 7) {
                String text1 = "<font color='#FFFFFF'>" + "视频分辨率大于4K暂不支持" + "</font>";
                toastUtils(getContext(), false, Html.fromHtml(text1));
                return false;
            } else if (onGalleryItemListener != null) {
                boolean isCanSelect = onGalleryItemListener.isCanSelect();
                if (!isCanSelect) {
                    doNextActionDialog(getActivity());
                    return false;
                }

            }
            // Only local files are probed; online items keep the duration set from the server and
            // get no size or rotation.
            if (!fileInfo.isOnline()) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                long duration;
                int width;
                int height;
                int orientation;
                try {
                    mmr.setDataSource(fileInfo.getFilePath());

                    // If any metadata key is missing or not numeric, parsing throws and the file
                    // is not added; release still runs in finally.
                    duration = Long.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    width = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    height = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    orientation = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    mmr.release();
                }
                fileInfo.setType(0);
                fileInfo.setFilePath(fileInfo.getFilePath());
                fileInfo.setDuration(duration);
                fileInfo.setWidth(width);
                fileInfo.setHeight(height);
                fileInfo.setOrientation(orientation);
                // Aspect is width over height, so 1920 x 1080 gives about 1.78.
                fileInfo.setAspect((float)width / (float)height);
            }
            // Posted before addItem, so listeners receive the file and editor template even if the
            // ViewModel then refuses the addition.
            EventBus.getDefault().post(new AddResoucesEvent(fileInfo, mDefaultJson));
            boolean flag = pickerViewModel.addItem(fileInfo, mMaterialType);
            if (flag) {
                // The count event is sent only when the ViewModel list actually changed.
                EventBus.getDefault().post(new RefreshSelectedCountEvent());
            }
            return flag;
        } else {

            boolean flag = pickerViewModel.deleteItem(fileInfo, mMaterialType);
            if (flag) {
                EventBus.getDefault().post(new RefreshSelectedCountEvent());
            }
            return true;

        }

    }

    /**
     * Despite its name it shows a toast: the limit is 5 clips when opened from "material" and 10
     * otherwise.
     */
    private void doNextActionDialog(final Context context) {
        String limitCount;
        if (fromPage.equals("material")){
            limitCount = "最多只能选5段素材哦(*^__^*)";
        }else{
            limitCount ="最多只能选10段素材哦(*^__^*)";
        }
        Toast.makeText(context, limitCount, Toast.LENGTH_SHORT).show();
    }

    //判定视频大小与分辨率
    private boolean checkVideoSize(FileInfo fileInfo, int width, int height) {
        float size = Float.parseFloat(fileInfo.getFileSize());
        float gbSize = getGBSize(size);
        if (gbSize < 1.0f) {
            if (width < 2000 && height < 2000) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Divides bytes by 1024 three times, so 536870912 bytes gives 0.5.
     */
    public static float getGBSize(float size) {
        float kb = (float) size / 1024;
        float mb = (float) kb / 1024;
        float gb = (float) mb / 1024;
        return gb;

    }

    @Override
    public void onPause() {
        WmdaAgent.onSupportFragmentPaused(this);
        super.onPause();
        // Pauses thumbnail loading while the fragment is not visible; onResume resumes it.
        Glide.with(getActivity()).pauseRequests();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        WmdaAgent.onSupportFragmentResumed(this);
        super.onResume();
        Glide.with(getActivity()).resumeRequests();
    }

    /**
     * Callback from SelectMediaPresenter.loadFileList for local files; it feeds the adapter and
     * toggles the empty layout.
     */
    @Override
    public void onLoadedFileList(ArrayList<? extends FileInfo> fileInfos) {
        mAdapter.setData(fileInfos);
        mFileInfos = (ArrayList<FileInfo>)fileInfos;
        changeAddPictureLayout(fileInfos);
    }

    @Override
    public void onLoadedDirList(ArrayList<DirectoryInfo> directoryInfos) {

    }

    @Override
    public void onError(int code, String message) {

    }

    /**
     * Shows either the grid or the empty layout, never both: an empty list hides the grid.
     */
    private void changeAddPictureLayout(ArrayList<? extends FileInfo> fileInfos) {
        addPictureLayout.setVisibility(fileInfos.size() > 0 ? View.GONE : View.VISIBLE);
        mRecyclerView.setVisibility(fileInfos.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful capture from takeVideoAction is handled; cancelled recordings are
        // ignored.
        if (requestCode == VIDEO_REQUEST && resultCode == Activity.RESULT_OK) {
            int max = PhotoFileInfo.getInstance().getMaxPhotoNumber();
            int size = PhotoFileInfo.getInstance().getPhotoNumber();
            // Size is a local copy incremented after the refresh, so the limit toast also appears
            // when this capture fills the last slot. For example, with max 9 and size 8 the list
            // refreshes and the toast shows.
            if (size < max) {
                ArrayList<FileInfo> newFileList = new ArrayList<>();
                // Reloads the local file list with the same parameters, so the new recording
                // appears in the grid.
                newFileList.addAll(MediaSelector.getInstance().getFileInfoList(mMediaSelectorParameter));
                size++;
                changeAddPictureLayout(newFileList);
                mAdapter.refreshTakeVideoPath(newFileList); //更新adapter数据
            }
            if (size >= max) {
                Toast.makeText(getActivity(), "最多可添加" + max + "张图片", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        WmdaAgent.setSupportFragmentUserVisibleHint(this ,isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        WmdaAgent.onSupportFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onRefresh() {
        mPageNum = 1;
        getVideoList();
    }

    @Override
    public void onLoadMore() {
        // With no next page no request is sent, and the footer indicator is closed directly so it
        // does not keep spinning.
        if (mHaveMoreData) {
            getVideoList();
        } else {
            mRecyclerView.loadMoreComplete();
        }
    }

}
