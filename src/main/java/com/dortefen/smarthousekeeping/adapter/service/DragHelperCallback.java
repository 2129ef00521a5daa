/*
 * Drives drag-to-reorder through ItemTouchHelper. A long press starts a drag, and getMovementFlags
 * allows four directions on grids and two on linear lists, with swiping off. Each drag step goes
 * to the adapter's onItemMove when the adapter implements IItemMoveListener. Holders that
 * implement ItemDragVHListener are told when a drag starts and when it ends. The callback keeps no
 * state of its own.
 */
package com.dortefen.smarthousekeeping.adapter.service;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DragHelperCallback extends ItemTouchHelper.Callback {

    /**
     * 上下左右拖动
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Log.e("AllServiceActivity","getMovementFlags()");
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlag ;
        if(layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager){
            //网格布局运动  4个方向 上下左右  相当于3+12
            int flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // The second argument 0 gives no swipe directions, so only dragging is possible.
            dragFlag = makeMovementFlags(flags,0);
        }else {
            //线性布局运动  2个方向 上下
            int flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN ;
            dragFlag = makeMovementFlags(flags,0);
        }
        return dragFlag;
    }

    /**
     * 拖动过程中 不同的 View 之间做交换位置的时候会回调该方法
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Moves between holders of different view types are refused. Returning true tells
        // ItemTouchHelper the swap took place, so the adapter's onItemMove must already have moved
        // its data and notified the move.
        Log.e("AllServiceActivity","onMove() start");
        //不同的 ViewType 之间不能拖动
        if(viewHolder.getItemViewType()!=target.getItemViewType()) {
            Log.e("AllServiceActivity","onMove()-> return false");
            return false;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof IItemMoveListener) {
            ((IItemMoveListener) adapter).onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    /**
     * 不允许左右滑动
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swiping is off both here and in the movement flags, so onSwiped only logs.
        return false;
    }

    /**
     * 滑动完成的回调
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Log.e("AllServiceActivity","拖拽完成 方向"+direction);
    }

    /**
     * 在拖动item状态变化时的回调方法
     * item的状态有3类:
     * 1. 初始状态0：ItemTouchHelper.ACTION_STATE_IDLE
     * 2. 滑动状态1：ItemTouchHelper.ACTION_STATE_SWIPE
     * 3. 拖动状态2：ItemTouchHelper.ACTION_STATE_DRAG
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        Log.e("AllServiceActivity","onSelectedChanged()");
        //不在初始状态则进行回调
        if(actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if(viewHolder instanceof ItemDragVHListener){
                ((ItemDragVHListener)viewHolder).onItemSelected();
            }
        }
        // Calling super keeps ItemTouchHelper's default handling of the selection change.
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 触摸完成 和手指离开屏幕的时调用
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Log.e("AllServiceActivity","clearView()");
        if(viewHolder instanceof ItemDragVHListener){
            ((ItemDragVHListener)viewHolder).onItemFinished();
        }
        // Calling super restores the view's default state after the drag ends.
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * 是否允许长按 启动拖动
     * @return  true = 允许,  false = 不允许
     */
    @Override
    public boolean isLongPressDragEnabled() {
        Log.e("AllServiceActivity","isLongPressDragEnabled()");
        // True lets a long press start a drag without the adapter calling startDrag.
        return true;
    }

}
