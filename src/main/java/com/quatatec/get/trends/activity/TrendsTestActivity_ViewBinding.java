/*
 * Wires the close button to onViewClicked through a debouncing listener when it is built, and
 * unbind removes that listener.
 */
package com.quatatec.get.trends.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class TrendsTestActivity_ViewBinding implements Unbinder {
  private TrendsTestActivity target;

  private View closeView;

  public TrendsTestActivity_ViewBinding(final TrendsTestActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    // DebouncingOnClickListener ignores repeated taps that arrive in quick succession, so finish
    // is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the button's reference to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
