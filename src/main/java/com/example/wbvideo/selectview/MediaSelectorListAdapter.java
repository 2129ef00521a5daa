/*
 * Shows a grid of media thumbnails from a list of FileInfo items. When refreshing is disabled, the
 * grid starts with a "take" entry. setData and refreshTakeVideoPath fill the shared list, and
 * onBindViewHolder loads each thumbnail with Glide, shows its duration and asks OnSelectListener
 * for its selection badge. Taps go to changeSingleSelection or changeMultiSelection, as chosen by
 * setSelectType. Both flip the selected flag on a FileInfo and refresh the row. The getters scan
 * the list for selected items, and multi-select results come back ordered by the time each item
 * was picked.
 */
package com.example.wbvideo.selectview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.example.wbvideo.R;
import com.example.wbvideo.videoIV.VideoPlayerActivity;
import com.utils.maidian.WMDAUtils;
import com.view.photo.ScreenUtils;
import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.FileInfo;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * 照片选择列表内容
 */

public class MediaSelectorListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "adapter";
    /**
     * When mIsCanRefresh is false, index 0 holds a blank FileInfo for the take entry, so every
     * adapter position equals its list index.
     */
    private final ArrayList<FileInfo> mFileInfoList = new ArrayList<>();
    private OnSelectListener mOnSelectListener;
    private boolean isSingleSelect;
    /**
     * Index of the item chosen in single-select mode, or -1 when none is chosen; setData resets
     * it, because the old index points into the previous list.
     */
    private int mLastSelectedFile = -1;
    /**
     * When false, position 0 is bound as the take entry rather than as a media item.
     */
    private boolean mIsCanRefresh = false;
    //来源统计
    private String fromPage = "";

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int TYPE_TAKEVIDEO = 0;
    public static final int TYPE_VIDEO = 1;
    public Context mContext;

    public MediaSelectorListAdapter(Context context, boolean isCanRefresh, String fromPage) {
        this.mContext = context;
        mIsCanRefresh = isCanRefresh;
        this.fromPage = fromPage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;

        // Both view types inflate the same item layout; only the holder class and the binding
        // differ.
        switch (i) {
            case TYPE_VIDEO:
                View videoView = View.inflate(viewGroup.getContext(), R.layout.wbvideoapp_selector_item, null);
                viewHolder = new VideoViewHolder(videoView);
                break;
            case TYPE_TAKEVIDEO:
                View takeVideoView = View.inflate(viewGroup.getContext(), R.layout.wbvideoapp_selector_item, null);
                viewHolder = new TakeVideoViewHolder(takeVideoView);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_TAKEVIDEO:
                if (viewHolder instanceof TakeVideoViewHolder) {
                    TakeVideoViewHolder holder = (TakeVideoViewHolder) viewHolder;
                    holder.videoThumb.setImageResource(R.mipmap.zenvelor_goto_take_photo);
                    holder.videoCheck.setVisibility(View.GONE);
                    holder.videoThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            // Analytics points are sent only when the adapter was created with
                            // fromPage equal to "material".
                            if (!TextUtils.isEmpty(fromPage) && fromPage.equals("material")) {
                                WMDAUtils.points(10638l, mContext);
                            }
                            mOnSelectListener.takeMedia();
                        }
                    });
                }
                break;

            case TYPE_VIDEO:
                if (viewHolder instanceof VideoViewHolder) {
                    // Skips binding when the position is past the end of the list, so no
                    // IndexOutOfBoundsException is thrown.
                    if (mFileInfoList == null || position >= mFileInfoList.size()) {
                        return;
                    }
                    final FileInfo fileInfo = mFileInfoList.get(position);
                    VideoViewHolder holder = (VideoViewHolder) viewHolder;
                    holder.duration.setText("");
                    // Items of type 1 keep an empty duration. For others, getDuration is divided
                    // by 1000 before formatting, so a value of 75500 becomes 75 seconds and shows
                    // as "01:15".
                    if (fileInfo.getType() != 1) {
                        holder.duration.setText(formattedTime(fileInfo.getDuration() / 1000));
                    }

                    // Each thumbnail is one third of the screen width, so a 1080-pixel-wide screen
                    // gives 360-pixel items.
                    int itemWidth = ScreenUtils.getScreenSize(mContext).x / 3;
                    ViewGroup.LayoutParams layoutParams = holder.thumb.getLayoutParams();
                    layoutParams.width = itemWidth;
                    holder.thumb.setLayoutParams(layoutParams);

                    // Icons whose string contains "https" are loaded as URLs; every other item is
                    // loaded from its local file path.
                    if (!TextUtils.isEmpty(fileInfo.getFileIcon()) && fileInfo.getFileIcon().contains("https")) {
                        Glide.with(mContext)
                                .load(fileInfo.getFileIcon())
                                .placeholder(holder.thumb.getDrawable())
                                .priority(Priority.HIGH)
                                .dontAnimate()
                                .centerCrop()
                                .skipMemoryCache(false)
                                .into(holder.thumb);

                    } else {
                        Glide.with(mContext)
                                .load(Uri.fromFile(new File(fileInfo.getFilePath())))
                                .placeholder(holder.thumb.getDrawable())
                                .priority(Priority.HIGH)
                                .dontAnimate()
                                .centerCrop()
                                .skipMemoryCache(false)
                                .into(holder.thumb);
                    }

                    // Highlight and badge are applied only once a listener is set; before that,
                    // the recycled views keep their previous state.
                    if (mOnSelectListener != null) {
                        // 选中高亮
                        holder.thumb.setSelected(fileInfo.isSelected());
                        // 获取当前是否选中，显示选中数字或取消
                        if (mOnSelectListener.isInSelected(fileInfo)) {
                            holder.textView.setText(String.valueOf(mOnSelectListener.itemPostion(fileInfo)));
                            holder.textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_selected_circle));
                        } else {
                            holder.textView.setText("");
                            holder.textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_noselected_circle));
                        }
                    }

                    holder.thumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            // The position captured at bind time is passed on, so a later change
                            // to the list without a rebind would point the click at a different
                            // item.
                            if (isSingleSelect) {
                                changeSingleSelection(position);
                            } else {
                                changeMultiSelection(position);
                            }
                        }
                    });

                    // The check icon opens the player for this item's file path, apart from the
                    // selection tap on the thumbnail.
                    holder.check.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WmdaAgent.onViewClick(view);
                            //视频跳转VideoPlayerActivity
                            videoPlayer(fileInfo.getFilePath());
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens VideoPlayerActivity with the path under the "videoPath" extra.
     */
    private void videoPlayer(String path) {
        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
        intent.putExtra("videoPath", path);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_VIDEO;
        if (!this.mIsCanRefresh && position == 0) { //拍摄入口
            type = TYPE_TAKEVIDEO;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return mFileInfoList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * true selects single-select mode and false selects multi-select mode for thumbnail taps.
     */
    public void setSelectType(boolean type) {
        isSingleSelect = type;
    }

    /**
     * Returns the adapter's own list, placeholder included, so changes made by the caller affect
     * what is shown.
     */
    public ArrayList<FileInfo> getmFileInfos() {
        return mFileInfoList;
    }


    /**
     * 添加数据集
     *
     * @param fileInfos 数据集合
     */
    public void setData(ArrayList<? extends FileInfo> fileInfos) {
        // A null list leaves the current data unchanged. Otherwise the list is rebuilt with the
        // placeholder first, and notifyDataSetChanged runs even when an exception was logged.
        if (fileInfos == null) {
            return;
        }

        try {
            mFileInfoList.clear();
            mLastSelectedFile = -1;
            //添加跳转布局
            if (!this.mIsCanRefresh) {
                FileInfo info = new FileInfo();
                mFileInfoList.add(0, info);
            }
            mFileInfoList.addAll(fileInfos);
        } catch (Exception e) {
            Log.e(TAG, "设置数据源异常");
        }
        notifyDataSetChanged();
    }

    /**
     * 改变当前选项，通知数据更改
     *
     * @param position
     */
    public void changeSingleSelection(int position) {
        // Clears the previously chosen index, selects this one and reports it to the listener.
        // Tapping the same item again keeps it selected.
        FileInfo fileInfo = mFileInfoList.get(position);
        if (fileInfo == null) {
            return;
        }

        if (!checkFile(fileInfo)) {
            return;
        }

        // Only one item stays selected; the old one is unflagged before the new index is stored.
        if (mLastSelectedFile != -1) {
            mFileInfoList.get(mLastSelectedFile).setSelected(false);
        }

        notifyItemChanged(mLastSelectedFile);

        fileInfo.setSelected(true);
        notifyItemChanged(position);

        mLastSelectedFile = position;

        if (mOnSelectListener != null) {
            mOnSelectListener.onSelectChange(fileInfo);
        }
    }

    /**
     * 多选模式时改变选项
     *
     * @param position
     */
    public void changeMultiSelection(int position) {

        // Multi-select toggle: the listener can veto the change through onSelectChange(int), and
        // no change is made when no listener is set.
        FileInfo fileInfo = mFileInfoList.get(position);
        if (fileInfo == null) {
            return;
        }
        if (mOnSelectListener == null || !mOnSelectListener.onSelectChange(position)) {
            return;
        }

        if (fileInfo.isSelected()) {
            fileInfo.setSelected(false);
            // A stamp of 0 marks an item that is not selected; sortList orders by this value.
            fileInfo.setSelectStamp(0);

            if (!TextUtils.isEmpty(fromPage) && "material".equals(fromPage)) {
                WMDAUtils.points(10640l, mContext);
            }
        } else {

            if (checkFile(fileInfo)) {
                fileInfo.setSelected(true);
                // The pick time in milliseconds lets getMultiSelectedFile return files in the
                // order they were picked.
                long selectStamp = System.currentTimeMillis();
                fileInfo.setSelectStamp(selectStamp);

                if (!TextUtils.isEmpty(fromPage) && "material".equals(fromPage)) {
                    WMDAUtils.points(10639l, mContext);
                }
            }
        }
        notifyItemChanged(position);
    }

    public int getSelectedFileCount() {
        // Counts every entry flagged selected, including the placeholder if it ever is.
        int count = 0;
        if (mFileInfoList == null) {
            return count;
        }

        for (int i = 0; i < mFileInfoList.size(); i++) {
            if (mFileInfoList.get(i).isSelected()) {
                count++;
            }
        }

        return count;
    }

    public FileInfo getSingleSelectedFile() {
        // Returns the first selected entry in list order, or null when none is selected.
        FileInfo fileInfo = null;
        if (mFileInfoList == null) {
            return fileInfo;
        }

        for (int i = 0; i < mFileInfoList.size(); i++) {
            if (mFileInfoList.get(i).isSelected()) {
                fileInfo = mFileInfoList.get(i);
                break;
            }
        }

        return fileInfo;
    }

    public ArrayList<FileInfo> getMultiSelectedFile() {
        // Collects the selected entries and then sorts them by selection stamp, earliest first.
        ArrayList<FileInfo> fileInfos = new ArrayList<>();
        if (mFileInfoList == null) {
            return fileInfos;
        }

        for (int i = 0; i < mFileInfoList.size(); i++) {
            if (mFileInfoList.get(i).isSelected()) {
                fileInfos.add(mFileInfoList.get(i));
            }
        }

        sortList(fileInfos);
        return fileInfos;
    }


    /**
     * 按选中时间对数据进行重排
     *
     * @param files
     */
    private void sortList(ArrayList<FileInfo> files) {
        // Bubble sort, ascending by stamp, on the given list in place; equal stamps keep their
        // order. For example, stamps [300, 100, 200] become [100, 200, 300].
        if (files == null) {
            return;
        }

        int size = files.size();
        if (size <= 1) {
            return;
        }

        //相邻两项比较，较早选中的前移
        for (int i = 0; i < size; i++) {
            // After pass i, the last i+1 slots already hold the largest stamps, so the inner loop
            // stops short of them.
            for (int j = 0; j < size - i - 1; j++) {
                long time = files.get(j).getSelectStamp();
                if (time > files.get(j + 1).getSelectStamp()) {
                    FileInfo fileInfo = files.get(j);
                    files.set(j, files.get(j + 1));
                    files.set(j + 1, fileInfo);
                }
            }
        }
    }


    /**
     * 文件选中监听事件
     */
    public interface OnSelectListener {
        // 判断是否允许改变选中状态
        boolean onSelectChange(int position);

        //        选中的文件变化
        void onSelectChange(FileInfo fileInfo);

        // 判断是否选中
        boolean isInSelected(FileInfo fileInfo);

        // 选中序号
        int itemPostion(FileInfo fileInfo);

        //跳转拍摄
        void takeMedia();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    /**
     * 文件条目
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumb;
        private final ImageView check;
        private final TextView duration;
        private final TextView textView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            duration = (TextView) itemView.findViewById(R.id.tv_duration);
            textView = (TextView) itemView.findViewById(R.id.selected_circle);
            check = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }


    /**
     * Holder for the take entry; it looks up the same ids, but binding uses only the thumbnail and
     * the check icon.
     */
    public class TakeVideoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView videoThumb;
        private final ImageView videoCheck;
        private final TextView videoDuration;
        private final TextView videoTextView;

        public TakeVideoViewHolder(View itemView) {
            super(itemView);
            videoThumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            videoDuration = (TextView) itemView.findViewById(R.id.tv_duration);
            videoTextView = (TextView) itemView.findViewById(R.id.selected_circle);
            videoCheck = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }


    /**
     * 视频时长，格式为 分:秒
     *
     * @param second
     * @return
     */
    public static String formattedTime(long second) {

        // Hours are dropped by the % 3600 step, so minutes never exceed 59. For example, 3725
        // seconds leaves 125, which shows as "02:05".
        String theTime = "";
        long minutes = 0;
        long seconds = 0;
        long remainder = second % 3600;

        minutes = remainder / 60;
        seconds = remainder % 60;
        theTime = (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + ((seconds < 10 ? "0" + seconds : "" + seconds));
        return theTime;
    }

    /**
     * Always inserts the placeholder, whatever mIsCanRefresh holds, then toggles index 1 as a tap
     * would. The list must be non-null and non-empty, or get(1) throws. The toggle still needs the
     * listener's approval.
     */
    public void refreshTakeVideoPath(ArrayList<FileInfo> list) {
        mFileInfoList.clear();
        //添加跳转布局
        FileInfo info = new FileInfo();
        mFileInfoList.add(0, info);
        mFileInfoList.addAll(list);
        //手动触发选中，刷新页面
        changeMultiSelection(1);
        notifyDataSetChanged();
    }

    /**
     * Returns true for every file, so selection here never blocks on it; because the method is
     * public and not final, a subclass may override it.
     */
    public boolean checkFile(FileInfo file) {
        return true;
    }
}
