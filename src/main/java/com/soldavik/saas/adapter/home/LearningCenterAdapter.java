/*
 * Shows a mixed list of audio and video rows in a RecyclerView. The row count and each row's view
 * type come from mTypeList, while the row data comes from mData at the same position.
 * onCreateViewHolder inflates item_audio or item_video and wraps it in AudioHolder or VideoHolder.
 * onBindViewHolder then passes the context and that position's map to the holder's onBindView.
 */
package com.soldavik.saas.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soldavik.saas.R;
import com.soldavik.saas.holder.home.AudioHolder;
import com.soldavik.saas.holder.home.BaseLearningCenterViewHolder;
import com.soldavik.saas.holder.home.VideoHolder;
import com.view.rollerview.OnItemClickListener;

import java.util.List;
import java.util.Map;

public class LearningCenterAdapter extends RecyclerView.Adapter<BaseLearningCenterViewHolder> {
    private final Context mContext;

    /**
     * Read by position in onBindViewHolder, but the row count comes from mTypeList, so this list
     * needs at least as many entries as mTypeList or get throws IndexOutOfBoundsException.
     */
    private final List<Map> mData;

    private final List<String> mTypeList;

    private OnItemClickListener mListener;


    private static final int AUDIO_TYPE = 0;
    private static final int VIDEO_TYPE = 1;

    public LearningCenterAdapter(Context context, List<Map> data, List<String> typeList) {
        this.mContext = context;
        this.mData = data;
        this.mTypeList = typeList;
    }

    @Override
    public BaseLearningCenterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolderByViewType(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseLearningCenterViewHolder holder, int position) {
        Map item = mData.get(position);
        holder.onBindView(mContext, item);
    }

    /**
     * Only 0 and 1 produce a holder; any other view type returns null. getItemViewType only yields
     * 0 or 1 here.
     */
    private BaseLearningCenterViewHolder getViewHolderByViewType(ViewGroup parent, int viewType) {
        BaseLearningCenterViewHolder baseViewHolder = null;
        switch (viewType) {
            case AUDIO_TYPE:
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_audio, parent, false);
                baseViewHolder = new AudioHolder(view1);
                break;
            case VIDEO_TYPE:
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
                baseViewHolder = new VideoHolder(view2);
                break;
            default:
                break;
        }
        return baseViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty type list defers to RecyclerView's default view type, which is 0, the
        // audio row.
        if (mTypeList != null && mTypeList.size() > 0) {
            return getItemType(mTypeList.get(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mTypeList == null ? 0 : mTypeList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Maps the type string to a view type; "video" gives 1, and "audio" or any unknown string,
     * e.g. "text", falls back to 0 so the row still gets an audio holder.
     */
    public int getItemType(String type) {
        switch (type) {
            case "audio":
                return AUDIO_TYPE;
            case "video":
                return VIDEO_TYPE;
            default:
                return AUDIO_TYPE;
        }
    }

}
