/*
 * Lets the user reorder RecyclerView items by long-press drag and, in non-grid lists, swipe them,
 * forwarding both as positions to an OnItemPositionListener. A row is tinted light gray while it
 * is dragged or swiped and reset when released. On release from the "material" page, an analytics
 * point is recorded.
 */
package com.example.wbvideo.selectview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.utils.maidian.WMDAUtils;

public class ItemTouchHelperCallBack extends ItemTouchHelper.Callback {
    private final OnItemPositionListener mItemPositionListener;
    private final Context mContext;


    private String fromPage="";

    public ItemTouchHelperCallBack(OnItemPositionListener itemPositionListener, Context context,String fromPage) {

        mItemPositionListener = itemPositionListener;
        this.mContext = context;
        this.fromPage=fromPage;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
            int dragFlags ;
            int swipeFlags;
            //控制 拖拽和侧滑的方向
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                //因为grid 只能拖动 所以我们侧滑设置为0表示不执行侧滑
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = 0;
            } else {
                // Any layout manager other than a grid drags and swipes only left or right.
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            //将方向参数设置进去
            return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Layout positions are passed on unchanged. Returning true tells ItemTouchHelper the move
        // happened, so the listener must update its data for the new order to hold.
        int start = viewHolder.getLayoutPosition();
        int end = target.getLayoutPosition();

        mItemPositionListener.onItemSwap(start, end);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swiped position is reported through onItemMoved; what happens to the item is up to
        // the listener.
        int position = viewHolder.getLayoutPosition();
        mItemPositionListener.onItemMoved(position);
    }

    /**
     * 长按即可拖拽。
     */
    @Override
    public boolean isLongPressDragEnabled() {

        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The tint applies while swiping or dragging; the idle call after a release passes a null
        // holder, which this test skips.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!TextUtils.isEmpty(fromPage) && fromPage.equals("material")) {
            WMDAUtils.points(10641L, mContext);
        }
        // The reset to transparent runs on every release, not only from the material page.
        viewHolder.itemView.setBackgroundColor(0);
        super.clearView(recyclerView, viewHolder);
    }




}
