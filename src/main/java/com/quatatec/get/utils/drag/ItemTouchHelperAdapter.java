/*
 * Receives drag events from SimpleItemTouchHelperCallback: moves between holders, selection and
 * clearing.
 */
package com.quatatec.get.utils.drag;

import android.support.v7.widget.RecyclerView;

public interface ItemTouchHelperAdapter {
    void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onItemDissmiss(RecyclerView.ViewHolder source);

    void onItemSelect(RecyclerView.ViewHolder source);

    void onItemClear(RecyclerView.ViewHolder source);


}
