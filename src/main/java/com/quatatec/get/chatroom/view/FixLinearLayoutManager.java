/*
 * Linear layout manager that turns off predictive item animations, prints and swallows
 * IndexOutOfBoundsException during layout, and slows smooth scrolling.
 */
package com.quatatec.get.chatroom.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import android.support.v7.widget.LinearSmoothScroller;

public class FixLinearLayoutManager extends LinearLayoutManager {
  public FixLinearLayoutManager(Context context) {
    super(context);
  }

  public FixLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  public FixLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override public boolean supportsPredictiveItemAnimations() {
    return false;
  }

  /**
   * When the base layout throws this exception, the stack trace is printed and the layout pass
   * ends early instead of crashing.
   */
  @Override public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      super.onLayoutChildren(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      e.printStackTrace();
    }
  }

  @Override public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
      int position) {
    LinearSmoothScroller smoothScroller =
        new LinearSmoothScroller(recyclerView.getContext()) {
          @Override public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Returns milliseconds per pixel as 250 ms per inch divided by the dpi, so at 480 dpi
            // the speed is about 0.52 ms per pixel, ten times slower than the library's default of
            // 25 ms per inch.
            return 250f / displayMetrics.densityDpi;
          }
        };

    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }
}
