/*
 * Binds the shared list of picked items to thumbnails loaded with Glide. Drag and swipe reach it
 * through OnItemPositionListener. A swap reorders the list in place. A swipe or the cross asks the
 * OnEventClickListener to remove the item, and the list redraws only when the listener agrees. The
 * adapter never removes from its list itself, so a removal shows only if the listener changes that
 * list.
 */
package com.example.wbvideo.selectview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.wbvideo.R;
import com.example.wbvideo.bean.CheckImageInfo;
import com.example.wbvideo.videoIV.VideoPlayerActivity;
import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.FileInfo;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The picked items at the bottom of the picker, in the order they go to the editor. A tap shows
 * the item (a picture full screen, a clip in the player), the cross removes it, a long press drags
 * it to another place.
 */
public class SelectedRecyclerViewAdapter extends RecyclerView.Adapter<SelectedRecyclerViewAdapter.ViewHolder>
        implements OnItemPositionListener {
    private final Context mContext;
    private final String mFromPage;
    /**
     * Held by reference, not copied, so swaps made here reorder the caller's list too.
     */
    private ArrayList<FileInfo> mData = new ArrayList<>();
    private OnEventClickListener mListener;

    public SelectedRecyclerViewAdapter(Context context, String fromPage) {
        mContext = context;
        mFromPage = fromPage;
    }

    public void setData(ArrayList<FileInfo> data) {
        // null is turned into an empty list so getItemCount stays safe.
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setLongClickListener(OnEventClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.wbvideoapp_selected_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FileInfo info = mData.get(position);
        Glide.with(mContext).load(Uri.fromFile(new File(info.getFilePath()))).centerCrop().into(holder.thumb);
        holder.thumb.setOnClickListener(v -> {
            WmdaAgent.onViewClick(v);
            if (info.getType() == 1) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // The picture's on-screen place and size go out as a sticky event, so
                // CheckImageActivity can still read them after it starts.
                EventBus.getDefault().postSticky(new CheckImageInfo(info.getFilePath(), location[0], location[1],
                        v.getWidth(), v.getHeight()));
                mContext.startActivity(new Intent(mContext, CheckImageActivity.class));
            } else {
                Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                intent.putExtra("videoPath", info.getFilePath());
                mContext.startActivity(intent);
            }
        });
        holder.delete.setOnClickListener(v -> {
            WmdaAgent.onViewClick(v);
            // Uses the position at click time, not the bound one, since drags move items without
            // rebinding them.
            removeAt(holder.getAdapterPosition());
        });
    }

    private void removeAt(int position) {
        // NO_POSITION is ignored; the list redraws only when the listener returns true.
        if (mListener != null && position != RecyclerView.NO_POSITION && mListener.onRemoved(position)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onItemSwap(int from, int target) {
        // Out-of-range indexes are ignored.
        if (from < 0 || target < 0 || from >= mData.size() || target >= mData.size()) {
            return;
        }
        // Collections.swap exchanges just these two items; the items between them stay where they
        // are.
        Collections.swap(mData, from, target);
        notifyItemMoved(from, target);
    }

    @Override
    public void onItemMoved(int position) {
        // A swipe is handled the same way as the cross.
        removeAt(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_selected_thumb);
            delete = itemView.findViewById(R.id.iv_selected_delete);
        }
    }

    /** The picker screen, told which picked item the user took out. */
    public interface OnEventClickListener {
        boolean onRemoved(int position);
    }
}
