/*
 * Queries MediaStore for pictures or videos, newest modified first, and turns each row into a
 * FileInfo. Rows without a path are dropped, and for videos so are clips outside the duration
 * bounds. getDirectoryList then groups such a list by parent folder. One shared instance serves
 * all callers, and it holds no state.
 */
package com.example.wbvideo.selectview;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.example.wbvideo.SelectMediaPresenter;
import com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.ContextManager;
import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.DirectoryInfo;
import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the phone's pictures or videos from MediaStore, newest first.
 */
public class MediaSelector {
    private static final MediaSelector INSTANCE = new MediaSelector();

    public static MediaSelector getInstance() {
        return INSTANCE;
    }

    /** Videos (FileInfo type 0) or pictures (type 1) that the parameter asks for; empty without a context. */
    public List<FileInfo> getFileInfoList(SelectMediaPresenter.MediaSelectorParameter parameter) {
        List<FileInfo> list = new ArrayList<>();
        // Without an application context the query can't run, so an empty list is returned rather
        // than an error.
        Context context = ContextManager.getInstance().getAppContext();
        if (context == null) {
            return list;
        }
        boolean image = parameter.getMediaType() == SelectMediaPresenter.MediaSelectorParameter.TYPE_IMAGE;
        Uri uri = image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The column order fixes the cursor indexes read below: 0 path, 1 size, 2 width, 3 height,
        // and 4 duration for videos only.
        String[] columns = image
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.Video.VideoColumns.DURATION};
        // try-with-resources closes the cursor; a null cursor ends the loop at once and yields an
        // empty list.
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                // Pictures get duration 0 and skip the duration filter.
                long duration = image ? 0 : cursor.getLong(4);
                // A maximum of 0 or less means no upper bound. Example with min 3000 and max 60000
                // (MediaStore durations are in ms): 2500 is dropped, 45000 kept, 90000 dropped.
                if (!image && (duration < parameter.getMinDuration()
                        || (parameter.getMaxDuration() > 0 && duration > parameter.getMaxDuration()))) {
                    continue;
                }
                FileInfo info = new FileInfo();
                info.setFilePath(path);
                info.setFileSize(String.valueOf(cursor.getLong(1)));
                info.setWidth(cursor.getInt(2));
                info.setHeight(cursor.getInt(3));
                info.setDuration(duration);
                info.setType(image ? 1 : 0);
                list.add(info);
                // A max count of 0 or less means no limit; otherwise reading stops once that many
                // rows have passed the filters.
                if (parameter.getMaxCount() > 0 && list.size() >= parameter.getMaxCount()) {
                    break;
                }
            }
        }
        return list;
    }

    /** The files grouped by their folder, folders in the order of their newest file. */
    public ArrayList<DirectoryInfo> getDirectoryList(List<FileInfo> fileInfos) {
        // Insertion order keeps folders in the order their first file was met, which is the newest
        // because the input is newest first.
        LinkedHashMap<String, DirectoryInfo> dirs = new LinkedHashMap<>();
        for (FileInfo info : fileInfos) {
            File parent = new File(info.getFilePath()).getParentFile();
            // Keyed by folder name alone, so two folders with the same name in different places
            // share one entry, and a path with no parent goes under a nameless entry.
            String name = parent == null ? "" : parent.getName();
            DirectoryInfo dir = dirs.get(name);
            if (dir == null) {
                dir = new DirectoryInfo(name);
                dirs.put(name, dir);
            }
            dir.getFileInfos().add(info);
        }
        return new ArrayList<>(dirs.values());
    }
}
