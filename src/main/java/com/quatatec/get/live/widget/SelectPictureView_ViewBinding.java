/*
 * Assigns SelectPictureView's RecyclerView field from the source view's mRecyclerView id, and
 * unbind clears it, throwing if called twice.
 */
package com.quatatec.get.live.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class SelectPictureView_ViewBinding implements Unbinder {
  private SelectPictureView target;

  public SelectPictureView_ViewBinding(SelectPictureView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectPictureView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
