/*
 * Loads the phone's pictures through SelectMediaPresenter, which calls back onLoadedFileList and
 * onLoadedDirList; the folder spinner then swaps the grid's data to one folder. Picks and
 * put-backs go to the activity-wide GalleryPickerViewModel. The fragment observes that model's
 * selected list, so numbers set on the video page show here too, and each change posts a
 * RefreshSelectedCountEvent. The camera entry has the new picture written into a MediaStore row
 * and reloads the list on success. The presenter is created with the view and released in
 * onDestroy.
 */
package com.example.wbvideo.selectview;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.wbvideo.R;
import com.example.wbvideo.SelectMediaPresenter;
import com.example.wbvideo.event.RefreshSelectedCountEvent;
import com.example.wbvideo.listener.OnGalleryItemListener;
import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.DirectoryInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.FileInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.jsonManager.VideoLimitUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The picture page of the material picker: the phone's pictures by folder, three a row. A tap
 * picks a picture (within the picker's limits) or puts it back; the number shows its place in the
 * selection shared with the video page.
 */
public class PhotoPickerFragment extends Fragment implements ISelectorMediaView {
    /**
     * Ties the camera result in onActivityResult to takeMedia; mPhotoUri is cleared whenever a
     * result with this code arrives.
     */
    private static final int PHOTO_REQUEST = 201;

    private SelectMediaPresenter mPresenter;
    private SelectMediaPresenter.MediaSelectorParameter mParameter;
    private PhotosPickerAdapter mAdapter;
    private PhotoDirectoryAdapter mDirAdapter;
    /**
     * Spinner entries: index 0 is the all-pictures entry built in onLoadedDirList, then one entry
     * per folder, so a spinner position maps straight into this list.
     */
    private final ArrayList<DirectoryInfo> mDirs = new ArrayList<>();
    /**
     * A copy of the last full list, kept so the all-pictures entry can be rebuilt when the folder
     * list arrives.
     */
    private final ArrayList<FileInfo> mAllFiles = new ArrayList<>();
    private GalleryPickerViewModel mViewModel;
    private OnGalleryItemListener mOnGalleryItemListener;
    /**
     * Replaced, not copied, by the ViewModel observer; itemPostion reads it to number the picked
     * pictures.
     */
    private ArrayList<FileInfo> mSelectedFileInfos = new ArrayList<>();
    private View mEmptyView;
    private RecyclerView mRecyclerView;
    /**
     * These defaults are kept when the arguments lack materialType or from; both are passed to the
     * ViewModel and to VideoLimitUtil for the pick limit.
     */
    private String mMaterialType = "phoneAlbum";
    private String mFromPage = "gallery";
    /**
     * The MediaStore row the camera writes into; it is deleted again if the camera returns
     * anything but RESULT_OK.
     */
    private Uri mPhotoUri;

    public static PhotoPickerFragment newInstance() {
        return new PhotoPickerFragment();
    }

    public void setOnGalleryItemListener(OnGalleryItemListener listener) {
        mOnGalleryItemListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mMaterialType = arguments.getString("materialType", mMaterialType);
            mFromPage = arguments.getString("from", mFromPage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wbvideoapp_photo_pick_fragment, container, false);
        // Scoped to the activity, not the fragment, so the picture and video pages share one
        // selection.
        mViewModel = new ViewModelProvider(requireActivity()).get(GalleryPickerViewModel.class);
        mEmptyView = view.findViewById(R.id.add_photo_layout);
        mRecyclerView = view.findViewById(R.id.photo_selector_recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new PhotosPickerAdapter(getContext(), mFromPage);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnSelectListener(new MediaSelectorListAdapter.OnSelectListener() {
            @Override
            public boolean onSelectChange(int position) {
                // The position indexes the adapter's current data, which is the folder chosen in
                // the spinner, not the full list.
                return pickOrPutBack(mAdapter.getmFileInfos().get(position));
            }

            @Override
            public void onSelectChange(FileInfo fileInfo) {
            }

            @Override
            public boolean isInSelected(FileInfo fileInfo) {
                // itemPostion is 1-based and -1 when the file is absent, so any positive value
                // means picked.
                return itemPostion(fileInfo) > 0;
            }

            @Override
            public int itemPostion(FileInfo fileInfo) {
                // Matches by file path, so a picture picked under the all-pictures entry is also
                // numbered inside its own folder. Example: a path at index 2 of the selection,
                // which may also hold clips, shows 3.
                for (int i = 0; mSelectedFileInfos != null && i < mSelectedFileInfos.size(); i++) {
                    if (fileInfo.getFilePath() != null && fileInfo.getFilePath().equals(mSelectedFileInfos.get(i).getFilePath())) {
                        return i + 1;
                    }
                }
                return -1;
            }

            @Override
            public void takeMedia() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Does nothing when no app handles the capture intent.
                if (getActivity() != null && intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    mPhotoUri = null;
                    try {
                        mPhotoUri = getActivity().getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                    } catch (SecurityException e) {
                        // If the row can't be inserted, the camera still opens, only without an
                        // output uri.
                        mPhotoUri = null;
                    }
                    if (mPhotoUri != null) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    startActivityForResult(intent, PHOTO_REQUEST);
                }
            }
        });
        Spinner dirs = view.findViewById(R.id.photo_dir_spinner);
        mDirAdapter = new PhotoDirectoryAdapter(getContext(), mDirs);
        dirs.setAdapter(mDirAdapter);
        dirs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Shows the chosen entry's files; position 0 shows all pictures.
                mAdapter.setData(mDirs.get(position).getFileInfos());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mPresenter = new SelectMediaPresenter();
        mPresenter.attachView(this);
        mPresenter.onCreate(null);
        mParameter = new SelectMediaPresenter.MediaSelectorParameter(
                SelectMediaPresenter.MediaSelectorParameter.TYPE_IMAGE, 0, 0, 0);
        // Loading starts as soon as the view is built; results come back through the
        // ISelectorMediaView callbacks below.
        mPresenter.loadFileList(mParameter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observed with the view's lifecycle so updates stop when the view is destroyed; every
        // change redraws all cells to refresh their numbers.
        mViewModel.mSelectedFileInfos.observe(getViewLifecycleOwner(), fileInfos -> {
            mSelectedFileInfos = fileInfos;
            mAdapter.notifyDataSetChanged();
        });
    }

    /** Picks the picture, or puts it back when it is picked already; false when it may not be picked. */
    private boolean pickOrPutBack(FileInfo fileInfo) {
        // A second tap on a picked picture removes it; true is returned even when deleteItem
        // reports nothing removed, so that tap is never treated as refused.
        if (mViewModel.isHaveInfo(fileInfo)) {
            if (mViewModel.deleteItem(fileInfo, mMaterialType)) {
                EventBus.getDefault().post(new RefreshSelectedCountEvent());
            }
            return true;
        }
        // Refused when the shared list already holds the page's maximum, with pictures and clips
        // counted together, or when the host says no; both cases show the same toast naming the
        // maximum.
        if (mViewModel.getMediaList().size() >= VideoLimitUtil.getMaxMediaCount(mFromPage)
                || (mOnGalleryItemListener != null && !mOnGalleryItemListener.isCanSelect())) {
            Toast.makeText(getContext(), "最多只能选" + VideoLimitUtil.getMaxMediaCount(mFromPage) + "段素材哦(*^__^*)",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        // MediaStore may leave width or height at 0, so the bounds are read from the file header
        // without decoding pixels; if the file can't be read, they come back as -1.
        if (fileInfo.getWidth() <= 0 || fileInfo.getHeight() <= 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileInfo.getFilePath(), options);
            fileInfo.setWidth(options.outWidth);
            fileInfo.setHeight(options.outHeight);
        }
        fileInfo.setType(1);
        // The aspect is set only for a positive height, which avoids dividing by zero; 4000 x 3000
        // gives 1.333.
        if (fileInfo.getHeight() > 0) {
            fileInfo.setAspect((float) fileInfo.getWidth() / (float) fileInfo.getHeight());
        }
        boolean added = mViewModel.addItem(fileInfo, mMaterialType);
        if (added) {
            EventBus.getDefault().post(new RefreshSelectedCountEvent());
        }
        return added;
    }

    @Override
    public void onLoadedFileList(ArrayList<? extends FileInfo> fileInfos) {
        // An empty album shows the add-photo layout in place of the grid.
        boolean empty = fileInfos.isEmpty();
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        mAllFiles.clear();
        mAllFiles.addAll(fileInfos);
        // Resets the grid to all pictures, even if a folder was chosen in the spinner.
        mAdapter.setData(fileInfos);
    }

    @Override
    public void onLoadedDirList(ArrayList<DirectoryInfo> directoryInfos) {
        // The all-pictures entry is built from mAllFiles, so it reflects whatever onLoadedFileList
        // delivered last; if this call comes first, the entry is empty.
        mDirs.clear();
        DirectoryInfo all = new DirectoryInfo("所有照片");
        all.getFileInfos().addAll(mAllFiles);
        mDirs.add(all);
        mDirs.addAll(directoryInfos);
        mDirAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String message) {
        // The code and message are ignored; the user sees one fixed toast.
        Toast.makeText(getContext(), "读取相册失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST && resultCode == Activity.RESULT_OK) {
            // Reloads the list so the new picture appears, first because the list is newest first.
            mPresenter.loadFileList(mParameter);
        } else if (requestCode == PHOTO_REQUEST && mPhotoUri != null && getContext() != null) {
            // On a cancelled or failed capture, the empty row inserted in takeMedia is removed so
            // no blank entry stays in MediaStore.
            getContext().getContentResolver().delete(mPhotoUri, null, null);
        }
        if (requestCode == PHOTO_REQUEST) {
            mPhotoUri = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null if the view was never created.
        if (mPresenter != null) {
            mPresenter.release();
        }
    }
}
