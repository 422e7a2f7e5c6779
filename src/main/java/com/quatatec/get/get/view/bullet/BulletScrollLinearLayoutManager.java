/*
 * Horizontal layout manager whose smooth scrolls run on a LinearSmoothScroller with a fixed
 * speed, used by BulletScreenView for its slowly moving bullet lists.
 */
package com.quatatec.get.get.view.bullet;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import android.support.v7.widget.LinearSmoothScroller;

public class BulletScrollLinearLayoutManager extends LinearLayoutManager {
    public BulletScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 5f;//文字滚动速度
            }
        };
        smoothScroller.setTargetPosition(position);
        // A new scroller is built for every call; startSmoothScroll stops one that is still
        // running.
        startSmoothScroll(smoothScroller);
    }
}
