/*
 * Looks up the required recycler view in the inflated layout and assigns it to the fragment's
 * mRecyclerView. unbind clears that field and drops the fragment reference, so a second call
 * throws IllegalStateException.
 */
package com.quatatec.get.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.get.main.widget.LiveRecycleView;
import com.quatatec.getting.R;

public class LiveListFragment_ViewBinding implements Unbinder {
  private LiveListFragment target;

  public LiveListFragment_ViewBinding(LiveListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", LiveRecycleView.class);
  }

  @Override
  public void unbind() {
    LiveListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
