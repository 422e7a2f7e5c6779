/*
 * Turns ItemTouchHelper callbacks into calls on an ItemTouchHelperAdapter, allowing drag in all
 * four directions and no swipe. Long-press drag is off, so a drag starts only through an explicit
 * ItemTouchHelper.startDrag call. During a drag the adapter sees onItemSelect, then onItemMove for
 * each move, then onItemClear.
 */
package com.quatatec.get.utils.drag;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    ///设置拖动
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /////设置侧滑
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    //拖动
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder source) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN|ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // A swipe flag of 0 enables no swipe directions, which matches isItemViewSwipeEnabled
        // returning false.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(source, target);
        // Returning true tells ItemTouchHelper the move was accepted, whatever the adapter does
        // with it.
        return true;
    }

    //侧滑关闭时
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder source, int actionState) {

        super.onSelectedChanged(source, actionState);
        // When a drag ends, ItemTouchHelper calls this with ACTION_STATE_IDLE and a null holder;
        // this check keeps that call away from onItemSelect.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            mAdapter.onItemSelect(source);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder source) {
        super.clearView(recyclerView, source);
        // While the RecyclerView is computing layout, onItemClear is not called for this holder.
        if (!recyclerView.isComputingLayout()) {
            mAdapter.onItemClear(source);
        }
    }

}
