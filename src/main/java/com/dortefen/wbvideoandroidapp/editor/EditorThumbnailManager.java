package com.dortefen.wbvideoandroidapp.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenvelor.timeline.StageInfo;
import com.zenvelor.tools.ZenveLorEditor;
import com.zenvelor.tools.ZenveLorUtils;
import com.dortefen.wbvideoandroidapp.commonbussiness.utils.LogUtil;
import com.dortefen.wbvideoandroidapp.editor.bean.FrameImageData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Turns stage lists into thumbnail requests and reports each result, and each timeline edit, to
 * every registered callback. Video stages go through the shared editor instance; image stages are
 * decoded on single-thread executors.
 */
public class EditorThumbnailManager {
    private static final String TAG = "ThumbnailManager";
    /**
     * Delay used when posting a SingleVideoTask; at 0 the task still runs on a later main-looper
     * turn, so a newer request for the same stage hash can remove it before it runs.
     */
    private static final int TASK_DELAY_TIME = 0;
    /**
     * Single editor shared by every video thumbnail request; it receives the running-task hash
     * list before each batch of requests.
     */
    private final ZenveLorEditor mVideoEditor = new ZenveLorEditor();

    ///////////////////////////////////////////////////////////////////////////
    // 区分缩略图使用场景
    ///////////////////////////////////////////////////////////////////////////
    public static final int TYPE_DELETE = 0; //删除
    public static final int TYPE_DIVIDE = 1;//拆分
    public static final int TYPE_CLIP = 2; //裁剪
    public static final int TYPE_RERECORD = 3;//重录
    public static final int TYPE_ADD = 4;//添加
    public static final int TYPE_RESET = 5; //重置
    public static final int TYPE_SPEED = 6; //改变速度
    public static final int TYPE_OVERLAP = 7; //排列

    /**
     * Source-retention marker for the TYPE_ constants; it annotates the type argument of
     * notifyThumbsChange and onThumbsChange and has no runtime presence.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThumbsEditorType {
    }

    /**
     * Thumbnail size in pixels; while either value is 0, both batch request methods log and return
     * without work, so setThumbSize must be called first.
     */
    private int mThumbWidth;
    private int mThumbHeight;
    /**
     * Created lazily by addInitStateCallback; while it is null or empty, every notify method
     * delivers nothing.
     */
    private List<InitializerCallback> mInitFinishCallbacks;

    /**
     * Executors created for image stages; stopCurrPicTask empties the list before each new
     * executor is added, so after an image request the list holds one executor.
     */
    private final List<ExecutorService> mExecutorService = new ArrayList<>();
    /**
     * Pending SingleVideoTask per stage hash; a task removes its own entry when it runs, and a
     * repeat request replaces the entry after removing the posted runnable.
     */
    private final Map<String, SingleVideoTask> mVideoTaskMap = new HashMap<>();//当前请求的任务索引

    /**
     * Main-looper handler that runs SingleVideoTask, so doGetVideoThumbnailByTimes and the editor
     * calls it makes start on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    //缩略图更新标志
    private final HashMap<String, Set<Integer>> mThumbsFlag = new HashMap<>();
    //图片素材的图片缓存
    private final HashMap<String, Bitmap> mPicImageCache = new HashMap<>();

    /**
     * Stage hashes whose default first frame has been requested or registered;
     * doGetDefaultVideoThumbs skips them.
     */
    private final HashMap<String, Boolean> mDefaultFrameCache = new HashMap<>();

    /**
     * Hashes with an outstanding default-frame request; a video hash leaves this list when its
     * frame arrives.
     */
    private final List<String> mDefaultFrameTask = new ArrayList<>();
    /**
     * Hashes covered by the latest doGetVideoThumbs call; rebuilt on each call and merged with
     * pending default tasks before being handed to the editor.
     */
    private final List<String> mNormalFrameTask = new ArrayList<>();

    /**
     * Builds a fresh manager; an exception during construction is printed and null is returned, so
     * callers must check the result.
     */
    public static EditorThumbnailManager init(JSONObject json) {
        try {
            return new EditorThumbnailManager();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 缩略图的宽、高
     */
    public void setThumbSize(int w, int h) {
        mThumbWidth = w;
        mThumbHeight = h;
    }


    /**
     * Asks the editor to stop the request registered under this stage hash.
     */
    public void stopThumbnail(String hash) {
        if (null != mVideoEditor) {
            mVideoEditor.stopTask(hash);
        }
    }

    /**
     * Forgets the filled slots and cached image for one stage, so its next request fetches every
     * slot again.
     */
    public void clearUpdateFlag(String hash) {
        mThumbsFlag.remove(hash);
        mPicImageCache.remove(hash);
    }

    public void ondestory() {
        cancelCutter();
        mThumbsFlag.clear();
        mPicImageCache.clear();
        mDefaultFrameCache.clear();
        mDefaultFrameTask.clear();
    }

    /**
     * Stops the editor's thumbnail work and shuts down the image executors.
     */
    public void cancelCutter() {
        if (null != mVideoEditor) {
            mVideoEditor.stopThumbnail();
        }
        stopCurrPicTask();
    }

    /**
     * Calls shutdownNow on each executor not yet shut down, then empties the list so the caller
     * can add a fresh executor.
     */
    private void stopCurrPicTask() {
        if (null != mExecutorService) {
            for (int i = 0; i < mExecutorService.size(); i++) {
                ExecutorService exec = mExecutorService.get(i);
                if (null != exec && !exec.isShutdown()) {
                    exec.shutdownNow();
                }

            }
            mExecutorService.clear();
        }
    }


    /**
     * Requests one first-frame thumbnail for each stage overlapping the range that has no
     * mDefaultFrameCache entry. Stages are scanned in order; startPoint moves to each selected
     * stage's end, and the scan stops after the first stage that ends past endPoint.
     */
    public void doGetDefaultVideoThumbs(long startPoint, long endPoint, List<StageInfo> StageInfos) {
        if (null == StageInfos || 0 == StageInfos.size()) {
            LogUtil.w(TAG, "doGetDefaultVideoThumbs stageInfos is null");
            return;
        }
        if (0 == mThumbWidth || 0 == mThumbHeight) {
            LogUtil.w(TAG, "doGetDefaultVideoThumbs mThumb size is zero");
            return;
        }

        ArrayList<Integer> positions = new ArrayList<>();
        for (int i = 0; i < StageInfos.size(); i++) {
            StageInfo stageInfo = StageInfos.get(i);
            long videoEndAbsPos = stageInfo.getAbsoluteStartPoint() + stageInfo.getAbsoluteLength();
            // Example: stages ending at 5000, 12000 and 20000 with a range of 3000 to 10000. Stage
            // 0 is picked and startPoint becomes 5000. Stage 1 ends at 12000, past 10000, so it is
            // picked and the scan breaks, giving positions [0, 1].
            if (videoEndAbsPos > startPoint) {
                positions.add(i);
                if (videoEndAbsPos > endPoint) {
                    break;
                } else {
                    startPoint = videoEndAbsPos;
                }
            }

        }

        //更新当前正在运行的任务
        List<String> runningTask = new ArrayList<>();
        if (mNormalFrameTask.size() > 0) {
            // Seeding the list with the visible-range hashes keeps them in the editor's running
            // list alongside the default requests.
            runningTask.addAll(mNormalFrameTask);
        }
        for (int pos : positions) {
            StageInfo stageInfo = StageInfos.get(pos);
            if (mDefaultFrameCache.size() > 0 && mDefaultFrameCache.containsKey(stageInfo.getStageHash())) {
                continue;
            }
            mDefaultFrameTask.add(stageInfo.getStageHash());
            runningTask.add(stageInfo.getStageHash());
            // The editor gets the growing list before each request, including the hash about to be
            // requested.
            mVideoEditor.setRunningTasks(runningTask);
            doGetDefaultVideoThumbnail(stageInfo, pos, mThumbWidth, mThumbHeight);
        }
    }

    /**
     * 获取多个视频缩略图
     */
    public void doGetVideoThumbs(long startPoint, long endPoint, List<StageInfo> StageInfos) {
        if (null == StageInfos || 0 == StageInfos.size()) {
            LogUtil.w(TAG, "doGetVideoThumbs stageInfos is null");
            return;
        }

        if (0 == mThumbWidth || 0 == mThumbHeight) {
            LogUtil.w(TAG, "doGetVideoThumbs mThumb size is zero");
            return;
        }

        // Ordered map from stage index to its [start, end] timeline window inside the range;
        // insertion order keeps requests in timeline order.
        LinkedHashMap<Integer, long[]> positions = new LinkedHashMap<>();
        // Cleared here because this list is rebuilt to reflect only the stages in this range.
        mNormalFrameTask.clear();
        for (int i = 0; i < StageInfos.size(); i++) {
            StageInfo stageInfo = StageInfos.get(i);
            long videoEndAbsPos = stageInfo.getAbsoluteStartPoint() + stageInfo.getAbsoluteLength();
            if (videoEndAbsPos > startPoint) {
                mNormalFrameTask.add(StageInfos.get(i).getStageHash());
                long[] times = new long[2];
                positions.put(i, times);
                // The window start is pulled back by twice the left transition duration; for
                // example, a start of 5000 with a 300 transition gives 4400.
                times[0] = startPoint - (long) stageInfo.getLeftTransitDuration() * 2;
                if (videoEndAbsPos > endPoint) {
                    // The last overlapping stage is clipped to endPoint, and the scan ends.
                    times[1] = endPoint;
                    break;
                } else {
                    times[1] = videoEndAbsPos;
                    Log.d(TAG, "i=" + i + " stageInfo:" + stageInfo + " times[0]:" + times[0] + " times[1]:" + times[1]);
                    startPoint = videoEndAbsPos;
                }
            }

        }

        //更新当前正在运行的任务
        if (mDefaultFrameTask.size() > 0) {
            // Pending default-frame hashes are appended so the editor's running list keeps them
            // next to the visible stages.
            mNormalFrameTask.addAll(mDefaultFrameTask);
        }
        mVideoEditor.setRunningTasks(mNormalFrameTask);
        ArrayList<Integer> insertAtArray = new ArrayList<>();
        for (Map.Entry<Integer, long[]> entry : positions.entrySet()) {
            insertAtArray.add(entry.getKey());
        }
        // Each window is handed to the per-stage debounce in map order.
        for (int pos : insertAtArray) {
            StageInfo stageInfo = StageInfos.get(pos);
            long[] times = positions.get(pos);
            getSingleVideoThumb(stageInfo, pos, times);
        }
    }

    /**
     * Debounces per stage: a pending task for the same hash is removed from the handler before the
     * new one is posted, so only the latest window for that stage runs.
     */
    private void getSingleVideoThumb(StageInfo stageInfo, int index, long[] times) {
        String taskId = stageInfo.getStageHash();
        if (mVideoTaskMap.containsKey(taskId)) {
            mMainHandler.removeCallbacks(mVideoTaskMap.get(taskId));
        }
        SingleVideoTask task = new SingleVideoTask(taskId, index, times, stageInfo);
        mVideoTaskMap.put(taskId, task);
        mMainHandler.postDelayed(task, TASK_DELAY_TIME);
    }

    /**
     * 获取默认的单个视频的缩略图
     */
    private void doGetDefaultVideoThumbnail(final StageInfo stageInfo, final int videoIndex, final int w, final int h) {
        if (videoIndex < 0) {
            Log.e(TAG, "doGetDefaultVideoThumbnail videoIndex is error");
            return;
        }

        final String taskId = stageInfo.getStageHash();
        // The source start offset, clamped at 0, is the only time requested, so the default
        // thumbnail is the frame where the stage begins inside its source.
        final long positions = stageInfo.getAbsoluteVideoStartPoint();
        final ArrayList<Long> timeList = new ArrayList<>();
        timeList.add(Math.max(0, positions));
        // Marked before the result arrives, so repeated calls do not request the same default
        // frame again.
        mDefaultFrameCache.put(taskId, true);
        if (stageInfo.isImageType()) {
            // A cached image is delivered at once on the calling thread; otherwise the previous
            // image job is stopped and the decode runs on a new executor, which also invokes the
            // callbacks.
            if (mPicImageCache.containsKey(taskId)) {
                updateDefaultPicData(timeList, taskId, stageInfo, w, h);
            } else {
                stopCurrPicTask();
                ExecutorService exec = Executors.newSingleThreadExecutor();
                mExecutorService.add(exec);
                exec.execute(new Runnable() {
                    @Override
                    public void run() {
                        updateDefaultPicData(timeList, taskId, stageInfo, w, h);
                    }
                });
            }
        } else { //获取视频第一帧
            mVideoEditor.getThumbnail(timeList, taskId, stageInfo.getSourceUrl(), w, h, 0, new ZenveLorEditor.WBThumbnailListener() {

                @Override
                public void onThumbnail(int pos, long time, Bitmap bitmap) {
                    mDefaultFrameTask.remove(taskId);
                    notifyDefaultGet(taskId, bitmap);
                }
            });
        }
    }

    /**
     * 根据起始、结束时间获取缩略图
     */
    private void doGetVideoThumbnailByTimes(final StageInfo stageInfo, final String taskId, final int videoIndex,
                                            long startTime, long endTime,
                                            final int w, final int h) {
        if (videoIndex < 0) {
            Log.e(TAG, "videoIndex is error");
            return;
        }

        if (startTime >= endTime) {
            Log.e(TAG, "doGetVideoThumbnail input startTime or endTime is error");
            return;
        }

        // beginPos is startTime's offset from the transition-adjusted stage start plus the source
        // start divided by speed. Example: startTime 6500, stage start 5000, no transition, source
        // start 2000, speed 1 gives 1500 + 2000 = 3500.
        long subTime = endTime - startTime;
        //视频内部的起始点 加上 上一个素材的流逝时间
        long beginPos = startTime - (stageInfo.getAbsoluteStartPoint() + ((long) stageInfo.getLeftTransitDuration()) * 2)
                + (long) (stageInfo.getAbsoluteVideoStartPoint() / (stageInfo.getSpeed()));
        int getFrameCount;

        long deltroRate = 1000;
        long startRemain = beginPos % deltroRate;
        long endRemain = 0;

        // One frame per 1000 ms slot touched. With beginPos 3500 and subTime 5500: remainder 500,
        // so 5000 ms remain after the partial slot, giving ceil(5.0) + 1 = 6. With no remainder,
        // the count is ceil(5.5) = 6.
        if (startRemain > 0) {

            endRemain = deltroRate - startRemain;
            long resultRemain = subTime - endRemain;

            getFrameCount = (int) Math.ceil(resultRemain / 1000f) + 1;
        } else {
            getFrameCount = (int) Math.ceil(subTime / 1000f);
        }

        // Float division then an int cast truncates, so 3500 gives slot 3; this is the absolute
        // slot for timeList[0].
        int absPosOffset = (int) ((beginPos) / 1000f);

        long videoOriginalLength = 0;
        // A zero original length falls back to the stage's timeline length.
        if (stageInfo.getVideoOriginalLength() == 0) {
            videoOriginalLength = stageInfo.getAbsoluteLength();
        } else {
            videoOriginalLength = stageInfo.getVideoOriginalLength();
        }

        // Sampling step: the length split into equal steps of at most 1000 ms. For example, 7500
        // splits into ceil(7.5) = 8 steps of 937.
        long touchInterval = videoOriginalLength / ((int) Math.ceil(videoOriginalLength / (float) deltroRate));
        // The first sample sits half a step after the start: 6500 + 468 = 6968 in the running
        // example.
        long positions = (long) (startTime - stageInfo.getLeftTransitDuration() + touchInterval / 2);
        final ArrayList<Long> timeList = new ArrayList<>();
        double mSpeed = stageInfo.getSpeed();
        long mAbsoluteVideoStartPoint = stageInfo.getAbsoluteVideoStartPoint();
        long mAbsoluteStartPoint = stageInfo.getAbsoluteStartPoint();
        long endPoint = mAbsoluteStartPoint + stageInfo.getAbsoluteLength();
        long mClipPosition = 0;
        // Each timeline position is capped at the stage end, then mapped into source time as
        // source start + (position - stage start) * speed. For example, 6968 maps to 2000 + 1968 =
        // 3968, and the next position is 6968 + 937.
        for (int i = 0; i < getFrameCount; i++) {
            mClipPosition = Math.min(endPoint, positions);
            timeList.add((long) (mAbsoluteVideoStartPoint + (mClipPosition - mAbsoluteStartPoint) * mSpeed));
            positions = mClipPosition + touchInterval;

        }

        // Happens when the computed frame count is zero or negative.
        if (timeList.size() == 0) {
            return;
        }

        // Only unfilled slots are requested; when the stage has no flags, the same list object
        // comes back, which getFinalPos relies on.
        final ArrayList<Long> needRefreshTimeList = getNeedRefreshList(taskId, absPosOffset, timeList);
        if (null == needRefreshTimeList || 0 == needRefreshTimeList.size()) {
            LogUtil.w(TAG, "doGetVideoThumbnailByTimes 当前数据不需要刷新");
            return;
        }

        if (stageInfo.isImageType()) {
            if (mPicImageCache.containsKey(taskId)) {
                updatePicData(needRefreshTimeList, timeList, taskId, stageInfo, w, h, absPosOffset);
            } else {
                stopCurrPicTask();
                ExecutorService exec = Executors.newSingleThreadExecutor();
                mExecutorService.add(exec);
                exec.execute(new Runnable() {
                    @Override
                    public void run() {
                        updatePicData(needRefreshTimeList, timeList, taskId, stageInfo, w, h, absPosOffset);
                    }
                });
            }
        } else {
            mVideoEditor.getThumbnail(needRefreshTimeList, taskId, stageInfo.getSourceUrl(), w, h, 0, new ZenveLorEditor.WBThumbnailListener() {

                @Override
                public void onThumbnail(int pos, long time, Bitmap bitmap) {
                    // The editor reports positions within needRefreshTimeList; getFinalPos maps
                    // them to the index in timeList, and absPosOffset turns that into the absolute
                    // slot.
                    int finalPos = getFinalPos(pos, needRefreshTimeList, timeList);
                    notifyGet(taskId, bitmap, absPosOffset + finalPos);
                }
            });
        }
    }

    /**
     * The reference check means no filtering happened, so pos is already the timeList index.
     * Otherwise the time value is looked up, and indexOf returns the first match for a repeated
     * time.
     */
    private int getFinalPos(int pos, ArrayList<Long> needRefreshTimeList, ArrayList<Long> timeList) {
        if (needRefreshTimeList == timeList) {
            return pos;
        }
        return timeList.indexOf(needRefreshTimeList.get(pos));
    }


    /**
     * Decodes the image once per stage hash and caches it, then reports it as the default frame.
     * This runs on the caller's thread for a cache hit, or else on an image executor.
     */
    private void updateDefaultPicData(ArrayList<Long> timeList, String taskId, StageInfo stageInfo, int w, int h) {
        Bitmap thumbBitmap = null;
        if (mPicImageCache.containsKey(taskId)) {
            thumbBitmap = mPicImageCache.get(taskId);
        } else {
            thumbBitmap = getFrameAt(stageInfo, timeList.get(0), stageInfo.getSourceUrl(), stageInfo.getDegree(), w, h);
            mPicImageCache.put(taskId, thumbBitmap);
        }
        notifyDefaultGet(taskId, thumbBitmap);
    }

    private void updatePicData(ArrayList<Long> needRefreshTimeList, ArrayList<Long> timeList, String taskId, StageInfo stageInfo,
                               int w, int h, int absPosOffset) {

        // The first iteration decodes and caches the image if it is absent; later iterations reuse
        // that bitmap, so every refreshed slot reports the same image.
        int currentTaskCount = needRefreshTimeList.size();
        for (int i = 0; i < currentTaskCount; i++) {
            Bitmap thumbBitmap = null;
            if (mPicImageCache.containsKey(taskId)) {
                thumbBitmap = mPicImageCache.get(taskId);
            } else {
                thumbBitmap = getFrameAt(stageInfo, needRefreshTimeList.get(i), stageInfo.getSourceUrl(), stageInfo.getDegree(), w, h);
                mPicImageCache.put(taskId, thumbBitmap);
            }

            int finalPos = getFinalPos(i, needRefreshTimeList, timeList);
            notifyGet(taskId, thumbBitmap, absPosOffset + finalPos);
        }

    }

    /**
     * Records that a slot of a stage is filled, so later requests skip it; the set absorbs
     * duplicate adds.
     */
    public void addThumbsUpdateFlag(String taskId, int absPos) {
        if (mThumbsFlag.containsKey(taskId)) {
            mThumbsFlag.get(taskId).add(absPos);
        } else {
            Set<Integer> sets = new HashSet<>();
            sets.add(absPos);
            mThumbsFlag.put(taskId, sets);
        }
    }

    /**
     * Returns the times whose absolute slot is not flagged. Example: offset 3, six times (slots 3
     * to 8), flags {3, 4}: this returns the times at indexes 2 to 5.
     */
    private ArrayList<Long> getNeedRefreshList(String taskId, int absPosOffset, ArrayList<Long> timeList) {
        if (!mThumbsFlag.containsKey(taskId)) {
            return timeList;
        }
        ArrayList<Long> needRefreshTimeList = new ArrayList<>();
        int size = timeList.size();
        Set<Integer> allPos = mThumbsFlag.get(taskId);
        int endPos = absPosOffset + size;
        for (int i = absPosOffset; i < endPos; i++) {
            if (!allPos.contains(i)) {
                needRefreshTimeList.add(timeList.get(i - absPosOffset));
            }
        }
        return needRefreshTimeList;
    }

    private boolean isNeedRefresh(String taskId, int startPos, int count) {
        if (!mThumbsFlag.containsKey(taskId)) {
            return true;
        }

        Set<Integer> allPos = mThumbsFlag.get(taskId);
        int currStartPos = startPos;

        int endPos = startPos + count;
        for (int i = currStartPos; i < endPos; i++) {
            if (!allPos.contains(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posted runnable holding one stage's window; it reads the thumb size when it runs, not when
     * it is posted.
     */
    private final class SingleVideoTask implements Runnable {
        private final String taskId;
        private final int videoIndex;
        private final long[] times;
        private final StageInfo stageInfo;

        public SingleVideoTask(String taskId, int videoIndex, long[] times, StageInfo stageInfo) {
            this.taskId = taskId;
            this.videoIndex = videoIndex;
            this.times = times;
            this.stageInfo = stageInfo;
        }

        @Override
        public void run() {
            // Removing its own entry first lets a later request post a fresh task instead of
            // cancelling a finished one.
            mVideoTaskMap.remove(taskId);
            doGetVideoThumbnailByTimes(stageInfo, taskId, videoIndex, times[0], times[1], mThumbWidth, mThumbHeight);
        }
    }

    /**
     * pos travels in the count argument of onThumbsChange, and position is 0.
     */
    public void thumbsSpeed(StageInfo stageInfo, int pos) {
        List<StageInfo> sources = new ArrayList<>();
        sources.add(stageInfo);
        notifyThumbsChange(TYPE_SPEED, null, 0, pos, sources, false);
    }

    /**
     * Drops the stage's slot flags and image cache before telling listeners, so a re-added hash
     * starts empty.
     */
    public void thumbsDelete(String taskId) {
        mThumbsFlag.remove(taskId);
        mPicImageCache.remove(taskId);
        notifyThumbsChange(TYPE_DELETE, taskId, 0, 0, null, false);
    }

    /**
     * The only caller that forwards a fromHead value; the clip position goes in the position
     * argument.
     */
    public void thumbsClip(StageInfo stageInfo, boolean fromHead, int position) {
        List<StageInfo> arrayList = new ArrayList();
        arrayList.add(stageInfo);
        notifyThumbsChange(TYPE_CLIP, null, position, 0, arrayList, fromHead);
    }

    public void thumbsDivide(String taskId, List<StageInfo> result) {
        // The divided stage's hash and the resulting stages are passed on unchanged.
        notifyThumbsChange(TYPE_DIVIDE, taskId, 0, 0, result, false);
    }

    public void thumbsReset(List<StageInfo> result) {
        // Clears every stage's flags and image cache, then reports the new stage list.
        mThumbsFlag.clear();
        mPicImageCache.clear();
        notifyThumbsChange(TYPE_RESET, null, 0, 0, result, false);
    }

    /**
     * 素材添加
     */
    public void thumbsAdd(int insertAt, int count, List<StageInfo> stageInfos) {
        notifyThumbsChange(TYPE_ADD, null, insertAt, count, stageInfos, false);
    }


    public void thumbsReplace(int position, int count, List<StageInfo> result) {
        // A replacement is reported as TYPE_RERECORD with its position and count.
        notifyThumbsChange(TYPE_RERECORD, null, position, count, result, false);
    }

    public void thumbsOverlap(List<StageInfo> stageInfos) {
        notifyThumbsChange(TYPE_OVERLAP, null, 0, 0, stageInfos, false);

    }

    //拆分缓存数据刷新
    public void refreshCacheDataWhenDivide(String oldHash, String newHash,
                                           List<FrameImageData> oldUpdateDatas
            , List<FrameImageData> newUpdateDatas) {
        // Splits one stage's filled-slot set between the two halves: each half keeps only the
        // previously flagged slots that its data list holds. Example: old flags {3, 4, 5, 6}, old
        // data 3 and 4, new data 5 to 7 gives {3, 4} and {5, 6}.
        if (mThumbsFlag.size() == 0 || newUpdateDatas == null) {
            return;
        }
        Set<Integer> previousMpsSets = mThumbsFlag.get(oldHash);
        if (previousMpsSets == null || previousMpsSets.size() == 0) {
            return;
        }
        Set<Integer> remainSet = new HashSet<>();
        for (FrameImageData data : oldUpdateDatas) {
            if (previousMpsSets.contains(data.getAbsPos())) {
                remainSet.add(data.getAbsPos());
            }
        }
        mThumbsFlag.put(oldHash, remainSet);
        Set<Integer> newSet = new HashSet<>();
        for (FrameImageData data : newUpdateDatas) {
            if (previousMpsSets.contains(data.getAbsPos())) {
                newSet.add(data.getAbsPos());
            }
        }
        mThumbsFlag.put(newHash, newSet);

        if (mPicImageCache.size() > 0) {
            if (mPicImageCache.containsKey(oldHash)) {
                // The new half shares the same Bitmap object as the old half.
                mPicImageCache.put(newHash, mPicImageCache.get(oldHash));
            }
        }

    }


    ///////////////////////////////////////////////////////////////////////////
    // 接口回调
    ///////////////////////////////////////////////////////////////////////////

    private void notifyThumbsChange(@ThumbsEditorType int type, String hash, int position, int count, List<StageInfo> stageInfos, boolean fromHead) {
        // Listeners are called synchronously, in registration order, on whatever thread triggered
        // the change.
        if (null != mInitFinishCallbacks && 0 != mInitFinishCallbacks.size()) {
            for (InitializerCallback callback : mInitFinishCallbacks) {
                callback.onThumbsChange(type, hash, position, count, stageInfos, fromHead);
            }
        }
    }

    private void notifyDefaultGet(String taskId, Bitmap bitmap) {
        if (null != mInitFinishCallbacks && 0 != mInitFinishCallbacks.size()) {
            for (InitializerCallback callback : mInitFinishCallbacks) {
                callback.onDefaultThumbGet(taskId, bitmap);
            }
        }
    }

    /**
     * For image stages this can run on an executor thread, so listeners may receive bitmaps off
     * the main thread.
     */
    private void notifyGet(String taskId, Bitmap bitmap, int finalPos) {
        if (null != mInitFinishCallbacks && 0 != mInitFinishCallbacks.size()) {
            for (InitializerCallback callback : mInitFinishCallbacks) {
                Log.d("ThumbnailManagerthumbs", " notifyGet listener:" + callback);
                callback.onSingleThumbGet(taskId, bitmap, finalPos);
            }
        } else
            Log.w("ThumbnailManagerthumbs", " mInitFinishCallbacks is empty");
    }


    /**
     * Video stages grab the frame at trueFlipAt with rotation. Image stages ignore the time and
     * decode as RGB_565 with sample size = source width / thumb width; for example, 4000 / 200 =
     * 20, which the decoder rounds down to 16. Other stage types return null.
     */
    private Bitmap getFrameAt(StageInfo stageInfo, long trueFlipAt, String url, int degree, int formatedWidth, int formatedHeight) {
        Bitmap frame = null;
        if (stageInfo.isVideoType()) {
            frame = ZenveLorUtils.getFrameAtTime(url, trueFlipAt,
                    formatedWidth, formatedHeight, degree);
        } else if (stageInfo.isImageType()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            opts.inSampleSize = stageInfo.getSourceWidth() / formatedWidth;
            opts.inJustDecodeBounds = false;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            frame = BitmapFactory.decodeFile(url, opts);
        }
        return frame;
    }

    /**
     * index is the absolute 1000 ms slot; position and count carry per-type meanings set by the
     * thumbs methods.
     */
    public interface InitializerCallback {
        void onSingleThumbGet(String taskId, Bitmap bitmap, int index);

        void onDefaultThumbGet(String taskId, Bitmap bitmap);

        void onThumbsChange(@ThumbsEditorType int type, String hash, int position,
                            int count, List<StageInfo> stageInfos, boolean fromHead);
    }

    /**
     * Null listeners are ignored, but duplicates are not filtered, so a listener added twice is
     * called twice.
     */
    public void addInitStateCallback(InitializerCallback initFinishCallback) {
        if (null == initFinishCallback)
            return;
        if (null == mInitFinishCallbacks) {
            mInitFinishCallbacks = new ArrayList<>();
        }
        this.mInitFinishCallbacks.add(initFinishCallback);
    }


    /**
     * Marks a default frame as already present, so doGetDefaultVideoThumbs will not request it.
     */
    public void addDefaultFrameState(String defaultFrameHash) {
        this.mDefaultFrameCache.put(defaultFrameHash, true);
    }
}
