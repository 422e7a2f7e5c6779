/*
 * Linear RecyclerView layout manager that keeps auto-measure off, catches and discards any
 * Exception thrown by the parent layout pass, and always reports no support for predictive item
 * animations.
 */
package com.quatatec.get.live.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {
     public WrapContentLinearLayoutManager(Context context) {
          super(context);
          setAutoMeasureEnabled(false);
     }

     @Override
     public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
          try {
               super.onLayoutChildren(recycler, state);
               // Reapplied after each layout pass that completes without throwing.
               setAutoMeasureEnabled(false);
          } catch (Exception e) {
          }
     }

     @Override
     public boolean supportsPredictiveItemAnimations() {
          return false;
     }
}
