/*
 * Keeps the list of media picked in the gallery and publishes it through the mSelectedFileInfos
 * LiveData whenever an item is added or removed or the list is replaced. isCanAddMedia screens a
 * candidate against count, per-clip duration, total duration, codec, file size and resolution
 * limits, and returns the first failing rule as a code. The total-duration check also stores its
 * last answer for isAllDurationTooLarge. getMaterialList wraps a paged material request and
 * reports success when the server status is 0.
 */
package com.example.wbvideo.selectview;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.wbvideo.event.RefreshSelectedCountEvent;
import com.zenvelor.editor.EditorUtils;
import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.FileInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.jsonManager.VideoLimitUtil;
import com.dortefen.wbvideoandroidapp.commonbussiness.network.BaseRequestAsyncService;
import com.dortefen.wbvideoandroidapp.editor.bean.MaterialListResult;
import com.dortefen.wbvideoandroidapp.editor.network.MaterialListRequest;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GalleryPickerViewModel extends ViewModel {
	private static final String TAG = GalleryPickerViewModel.class.getSimpleName();
	private static final long MAX_VIDEO_LENGTH = 9000000L;
	private static final long MAX_SINGLE_VIDEO_LENGTH = 900000L;

	/** 已选择的图片信息集合 */
	public MutableLiveData<ArrayList<FileInfo>> mSelectedFileInfos = new MutableLiveData<>();
	public ArrayList<FileInfo> getMediaList(){
		return mCurrentFileInfos;
	}
	public boolean addItem(FileInfo fileInfo, String fromPage) {
		// mFileInfosType flips from 0 to 1 when a type-0 item arrives while it is 0, and from 1 to
		// 0 for a type-1 item while it is 1; other combinations leave it unchanged. Duplicates are
		// not rejected here; isHaveInfo tests for a path.
		if(fileInfo.getType()==0 && mFileInfosType == 0){
			mFileInfosType=1;
		}else if(fileInfo.getType()==1 && mFileInfosType == 1){
			mFileInfosType=0;
		}
		fileInfo.setSourceType(fromPage);
		Log.d(TAG, "addItem: " + mFileInfosType);
		boolean add = this.mCurrentFileInfos.add(fileInfo);
		// When no value exists yet, an empty list is set at once so getValue is non-null
		// immediately; postValue then hands observers the same mCurrentFileInfos instance on a
		// later main-thread pass.
		if (mSelectedFileInfos.getValue() == null) {
			mSelectedFileInfos.setValue(new ArrayList<FileInfo>());
		}
		mSelectedFileInfos.postValue(mCurrentFileInfos);
		return add;
	}
	public boolean deleteItem(FileInfo fileInfo, String fromPage){

		if(fileInfo.getType()==0 && mFileInfosType == 0){
			mFileInfosType=1;
		}else if(fileInfo.getType()==1 && mFileInfosType == 1){
			mFileInfosType=0;
		}
		// Items are matched by file path, not identity, and only the first match is removed. An
		// empty path returns false without touching the list, though the type toggle above has
		// already run.
		if (!TextUtils.isEmpty(fileInfo.getFilePath())) {
			int index = -1;
			for (int i = 0; i < this.mCurrentFileInfos.size(); i++) {
				if (fileInfo.getFilePath().equals(this.mCurrentFileInfos.get(i).getFilePath())) {
					index = i;
					break;
				}
			}
			if (index >= 0) {
				fileInfo.setSourceType(fromPage);
				this.mCurrentFileInfos.remove(index);
				if (mSelectedFileInfos.getValue() == null) {
					mSelectedFileInfos.setValue(new ArrayList<FileInfo>());
				}
				mSelectedFileInfos.postValue(mCurrentFileInfos);
				return true;
			}
			return false;
		}else{
			return false;
		}
	}
	public void updateSelectedFileInfos(ArrayList<FileInfo> fileInfo){
		// A null argument keeps the current list but still posts null to observers; the
		// count-refresh event goes out before the LiveData update.
		if(fileInfo!= null){
			mCurrentFileInfos= fileInfo;
		}
		EventBus.getDefault().post(new RefreshSelectedCountEvent());
		mSelectedFileInfos.postValue(fileInfo);
	}
	public boolean isHaveInfo(FileInfo info){
		for(FileInfo fileInfo : mCurrentFileInfos ){
			if(fileInfo.getFilePath().equals(info.getFilePath())){
				return true;
			}
		}
		return false;
	}
	public int getFileInfosType() {
		return mFileInfosType;
	}

	/**
	 *
	 * @param fileInfo
	 * @return 0:正常（可添加） 1:视频时长超出最大限制 2:视频时长小于最短限制 3:添加视频个数超限 4:编码不支持 5:文件过大 6:总时长超限 7:分辨率过高
	 */
	public int isCanAddMedia(boolean noSize, FileInfo fileInfo, long duration,String fromPage){
		long videoDuration = fileInfo.getDuration();

		// Checks run in order and the first failure wins, so a clip that is both too long and over
		// the count limit returns 3. The too-short rule is duration < 400: 399 gives 2 and 400
		// passes. duration is an extra total added to the candidate and to every stored item.
		int videoResult = 0;
		if ((mCurrentFileInfos.size() >= VideoLimitUtil
				.getMaxMediaCount(fromPage))) {
			videoResult = 3;
		} else if (singleDurationTooLarge(videoDuration)) {
			videoResult = 1;
		}else if (fileInfo.getDuration() < 400){
				videoResult = 2;
		} else if (!isSupportEncoding(fileInfo)) {
			videoResult = 4;
		} else if (!checkVideoSize(noSize, fileInfo, fileInfo.getWidth(), fileInfo.getHeight())) {
			videoResult = 5;
		} else if (allDurationTooLarge(fileInfo.getDuration(), duration)) {
			videoResult = 6;
		} else if (isResolutionTooLarge(fileInfo)) {
			videoResult = 7;
		}
		Log.e(TAG, "isCanAddMedia: " + videoResult);
		return videoResult;
	}

	private boolean allDurationTooLarge(long duration, long selectedAllDuration) {
		// The sum is the candidate plus selectedAllDuration plus every stored item. For example,
		// 3,000,000 + 0 + 4,000,000 + 2,500,000 = 9,500,000, which exceeds MAX_VIDEO_LENGTH of
		// 9,000,000, so the result is true.
		long alldueration = duration + selectedAllDuration;
		for (FileInfo info : mCurrentFileInfos) {
			alldueration = alldueration + info.getDuration();
		}
		if (alldueration > MAX_VIDEO_LENGTH) {
			allDurationTooLarge = true;
			return true;
		}
		allDurationTooLarge = false;
		return false;
	}
	/**
	 * Holds the result of the last allDurationTooLarge run; it keeps its old value when
	 * isCanAddMedia returns before reaching that check.
	 */
	private boolean allDurationTooLarge = false;
	private boolean isResolutionTooLarge(FileInfo fileInfo) {

		int width = fileInfo.getWidth();
		// Width and height are tested independently, so a 1920x4000 clip fails on height alone.
		if (width >= 2160) {
			return true;
		}
		int height = fileInfo.getHeight();
		if (height >= 3840) {
			return true;
		}
		return false;
	}
	private boolean isSupportEncoding(FileInfo fileInfo) {
		return EditorUtils.isSupportCodec(fileInfo.getFilePath());
	}

	private boolean checkVideoSize(boolean noSize, FileInfo fileInfo, int width, int height) {
		if (noSize) {
			return true;
		}else{
			// The size string is parsed as a float and converted to GiB, so 2147483648 gives 2.0
			// and passes, while anything from 10 GiB up fails. A non-numeric size makes parseFloat
			// throw NumberFormatException.
			float size = getGBSize(Float.parseFloat(fileInfo.getFileSize()));
			if (size >= 10) {
				return false;
			}
		}
		return true;
	}
	/** 是否已经超出剪辑总时长 */
	public boolean isAllDurationTooLarge() {
		return allDurationTooLarge;
	}
	public void getMaterialList(String page, String pageSize, final OnRequestCallback<MaterialListResult> callback){
		MaterialListRequest async = new MaterialListRequest(page,pageSize);
		async.getData(new BaseRequestAsyncService.RequestResponse<MaterialListResult>() {
			@Override
			public void onSuccess(int status, String msg, MaterialListResult materialListResult) {
				// Status 0 maps to success with an empty message; any other status still forwards
				// the result, with success false.
				if(status==0){
					callback.onResult(materialListResult,true,"");
				}else{
					callback.onResult(materialListResult,false,"false");
				}
			}
		});
	}

	public static float getGBSize(float size){
		// 1073741824 is 2^30, so this converts bytes to gibibytes.
		return size/1073741824f;
	}

	private boolean singleDurationTooLarge(long duration) {
		// The test is strictly greater, so a clip exactly at MAX_SINGLE_VIDEO_LENGTH is accepted.
		return duration > MAX_SINGLE_VIDEO_LENGTH;
	}

	/**
	 * The LiveData publishes this same instance, so observers also see later in-place changes.
	 */
	private ArrayList<FileInfo> mCurrentFileInfos=new ArrayList<>();

	private int mFileInfosType=0;

	public interface OnRequestCallback<T>{
		void onResult(T data, boolean success , String msg);
	}


}
