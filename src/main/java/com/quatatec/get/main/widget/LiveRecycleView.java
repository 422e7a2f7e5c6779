/*
 * Extends XRecyclerView and narrows when a nested scroll counts as dispatched. If the parent
 * accepts the dispatch but there was no consumed distance and no window offset on either axis, it
 * returns false.
 */
package com.quatatec.get.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;

public class LiveRecycleView extends XRecyclerView {

    public LiveRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        // offsetInWindow 为空时使用复用数组，以便判断是否真正发生了滚动；没有任何位移时视为未分发
        if (offsetInWindow == null) {
            // The reused scratch array is zeroed first, so offsets left from an earlier call are
            // not mistaken for movement in the check below.
            offsetInWindow = nestedScrollConsumed;
            offsetInWindow[0] = 0;
            offsetInWindow[1] = 0;
        }
        boolean nestResult = super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
        // Even a true result is turned into false when nothing moved. For example, consumed (0,0)
        // with offset (0,0) returns false, while consumed (0,5) keeps the parent's result.
        if (nestResult && dxConsumed == 0 && offsetInWindow[0] == 0 && dyConsumed == 0 && offsetInWindow[1] == 0) {
            return false;
        } else {
            return nestResult;
        }
    }

    /**
     * A two-slot x/y offset buffer, reused across calls so a null offsetInWindow needs no new
     * allocation.
     */
    int[] nestedScrollConsumed = new int[2];
}
