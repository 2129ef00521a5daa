/*
 * Fills a BaseAdapter list of media folders, one row each with cover image, name and file count.
 * getView reuses rows through the view tag, and setData replaces the held list in place before
 * asking the list to redraw.
 */
package com.example.wbvideo.selectview;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.wbvideo.R;
import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.DirectoryInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoDirectoryAdapter extends BaseAdapter {

    private final LayoutInflater mLayoutInflater;
    /**
     * The caller's list is kept and changed in place by setData, so the caller sees those changes.
     */
    private final List<DirectoryInfo> mPhotoDirs;
    private final Context mContext;

    public PhotoDirectoryAdapter(Context context, List<DirectoryInfo> photoDirs){
        mContext = context;
        mPhotoDirs = photoDirs;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mPhotoDirs.size();
    }

    @Override
    public DirectoryInfo getItem(int position) {
        return  mPhotoDirs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from hashCode, so two folders may share an id.
        return mPhotoDirs.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows are inflated once and tagged with their holder; recycled rows reuse the holder
        // from the tag, so findViewById is not repeated.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.wbvideoapp_photo_dir_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(mPhotoDirs.get(position));
        return convertView;
    }

    public void setData(List<DirectoryInfo> photoDirs) {
        if (photoDirs == null) {
            return;
        }

        // The input is copied before clearing, so passing the adapter's own list does not empty it
        // before addAll.
        List<DirectoryInfo> newDirs = new ArrayList<>(photoDirs);
        mPhotoDirs.clear();
        mPhotoDirs.addAll(newDirs);
        notifyDataSetChanged();
    }

    /**
     * Used only as a holder of views stored with setTag; it is never handed to a RecyclerView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;
        public TextView nameView;
        public TextView countView;

        public ViewHolder(View view) {
            super(view);
            coverView = (ImageView) view.findViewById(R.id.photo_dir_cover);
            nameView = (TextView) view.findViewById(R.id.photo_dir_name);
            countView = (TextView) view.findViewById(R.id.photo_dir_count);
        }

        public void bindData(DirectoryInfo photoDir) {
            if (photoDir == null) {
                return;
            }
            // The cover is loaded from a local file path, with no fade animation.
            Glide.with(mContext)
                    .load(Uri.fromFile(new File(photoDir.getCoverPath())))
                    .dontAnimate()
                    .into(coverView);
            nameView.setText(photoDir.getName());
            // The count text is set only when the folder has a file list.
            if (photoDir.getFileInfos() != null) {
                countView.setText(photoDir.getFileInfos().size() + "");
            }
        }
    }
}
