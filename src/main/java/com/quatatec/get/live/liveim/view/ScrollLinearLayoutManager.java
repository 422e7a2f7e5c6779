/*
 * A LinearLayoutManager whose smooth scroll speeds up the further the target position is from the
 * first attached child. For rows of equal height this keeps long and short jumps close in
 * duration.
 */
package com.quatatec.get.live.liveim.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import android.support.v7.widget.LinearSmoothScroller;

public class ScrollLinearLayoutManager extends LinearLayoutManager {

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {

        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            /**
             * 距离首个可见项越远，滚动越快
             */
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The time per pixel is divided by the item distance from the first child. For
                // example, from position 10 to 40 at 480 dpi the value is 600 / 30 / 480 ≈ 0.042
                // ms per pixel, against 1.25 for a neighbouring item. A distance of 0 is counted
                // as 1, and the same 1.25 rate applies when no child is attached.
                if (getChildAt(0) != null) {
                    int mTop = ScrollLinearLayoutManager.this.getPosition(getChildAt(0));
                    int t = Math.abs(position - mTop) == 0 ? 1 : Math.abs(position - mTop);
                    return 600f / t / displayMetrics.densityDpi;
                } else {
                    return 600f / displayMetrics.densityDpi;
                }
            }
        };

        // Negative positions start no scroll.
        if (position >= 0){
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }
}
