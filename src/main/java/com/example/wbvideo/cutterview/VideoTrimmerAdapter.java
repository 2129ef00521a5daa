/*
 * Feeds a strip of video-frame thumbnails to a RecyclerView, one ImageView per Bitmap in an
 * internal list. Callers append frames with addBitmaps, replace one with updateBitmaps, and empty
 * the list with clearBitmaps or recycle it with destoryBitmap. When a row is recycled outside the
 * visible range reported by the shared LinearLayoutManager, the adapter tells the listener and
 * swaps that slot for the placeholder from setFirstbitmap. setFirstbitmap therefore has to be
 * called before rows start being recycled.
 */
package com.example.wbvideo.cutterview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.wbvideo.R;
import com.example.wbvideo.utils.TrimVideoUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoTrimmerAdapter extends RecyclerView.Adapter {

    private onViewRecycled onViewRecycledlistener;
    private final List<Bitmap> mBitmaps = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Read only to get the first and last visible positions when deciding whether a recycled row
     * may give up its frame.
     */
    private LinearLayoutManager mLayoutManagermanager;
    /**
     * Placeholder written into a slot whose frame was released; removeIndexBitmap compares against
     * it with equals, so a slot already holding it is left alone.
     */
    private Bitmap firstbitmap;
    public VideoTrimmerAdapter(Context context, onViewRecycled onViewRecycledlistener, LinearLayoutManager mLayoutManagermanager) {
        // All three arguments must be non-null; otherwise the constructor returns with mInflater
        // unset, and rows cannot be inflated.
        if (context == null||onViewRecycledlistener==null||mLayoutManagermanager==null){
            return;
        }
        this.onViewRecycledlistener=onViewRecycledlistener;
        mInflater = LayoutInflater.from(context);
        this.mLayoutManagermanager=mLayoutManagermanager;
    }
    public void setFirstbitmap(Bitmap firstbitmap) {
        this.firstbitmap = firstbitmap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrimmerViewHolder(mInflater.inflate(R.layout.wbvideoapp_cutter_thumb_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null slots and frames already recycled are skipped, so the holder keeps whatever image
        // it was showing.
        if (mBitmaps.get(position)!=null){
            if (!mBitmaps.get(position).isRecycled()){
                ((TrimmerViewHolder) holder).thumbImageView.setImageBitmap(mBitmaps.get(position));
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        int postion=holder.getLayoutPosition();
        if (mBitmaps==null||mLayoutManagermanager==null){
            return;
        }
        // only release thumbnails that have scrolled out of the visible range
        if (postion>=0&&mBitmaps!=null&&postion<mBitmaps.size()){
            // A holder can be recycled while its position is still on screen; with first visible 3
            // and last visible 8, position 5 keeps its frame while position 1 is released.
            if (postion<mLayoutManagermanager.findFirstVisibleItemPosition()||postion>mLayoutManagermanager.findLastVisibleItemPosition()){
                if (onViewRecycledlistener!=null){
                    // The listener hears the position first, then the ImageView drops the frame,
                    // then the slot takes the placeholder.
                    onViewRecycledlistener.viewRecycled(postion);
                    ((TrimmerViewHolder) holder).thumbImageView.setImageDrawable(null);
                    removeIndexBitmap(postion,firstbitmap);
                }
            }
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mBitmaps == null ? 0 : mBitmaps.size();
    }

    private final class TrimmerViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbImageView;


        TrimmerViewHolder(View itemView) {
            super(itemView);

            thumbImageView = itemView.findViewById(R.id.thumb);
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) thumbImageView.getLayoutParams();
            // Each thumbnail is one ninth of VIDEO_FRAMES_WIDTH wide, so nine of them span that
            // width.
            params.width= TrimVideoUtil.VIDEO_FRAMES_WIDTH/9;
            thumbImageView.setLayoutParams(params);
        }

    }
    /**
     * Every append calls notifyDataSetChanged, which rebinds all rows rather than just the new
     * one.
     */
    public void addBitmaps(Bitmap bitmap) {
		if (mBitmaps!=null){
			mBitmaps.add(bitmap);
			this.notifyDataSetChanged();
		}
    }
	public void updateBitmaps(int postion, Bitmap bitmap){
		// Positions at or past the end are ignored, so an update never grows the list, and only
		// the changed row is rebound.
		if (mBitmaps!=null&&postion<mBitmaps.size()){
			mBitmaps.set(postion,bitmap);
			this.notifyItemChanged(postion);
		}
	}
	/**
	 * A null slot or a slot already equal to the given bitmap stays as it is; otherwise the old
	 * frame goes through recycleBitmap and the slot takes the given bitmap. No notify call
	 * follows, so the change appears the next time that row binds.
	 */
	public void removeIndexBitmap(int postion,Bitmap bitmap){
		if (mBitmaps==null||mBitmaps.get(postion)==null){
			return;
		}
		if (bitmap.equals(mBitmaps.get(postion))){
			return;
		}else {
           recycleBitmap(mBitmaps.get(postion));
		   mBitmaps.set(postion,bitmap);
		}
	}

    /**
     * Drops the references without recycling the bitmaps, unlike destoryBitmap.
     */
    public void clearBitmaps() {
        if (mBitmaps==null){
            return;
        }
        mBitmaps.clear();
        this.notifyDataSetChanged();
    }
    /**
     * Recycles every frame not already recycled, empties the list so getItemCount returns 0, then
     * requests a garbage collection.
     */
    public void destoryBitmap(){
       if (mBitmaps!=null){
           for (int i=0;i<mBitmaps.size();i++){
               recycleBitmapDestory(mBitmaps.get(i));
           }
           mBitmaps.removeAll(mBitmaps);
       }
       System.gc();
    }
	public void recycleBitmap(Bitmap bitmap){
    	if (bitmap!=null){
    		bitmap.isRecycled();
		}
	}
    public void recycleBitmapDestory(Bitmap bitmap){
        if (bitmap!=null&&!bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    /**
     * Told the layout position of a row whose frame is about to be released.
     */
    public interface onViewRecycled{
        void viewRecycled(int position);
    }
}
