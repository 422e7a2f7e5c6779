/*
 * Gives AccountUncancelableActivity's close control a listener that forwards to onViewClicked, and
 * keeps that view so unbind can remove the listener.
 */
package com.quatatec.get.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class AccountUncancelableActivity_ViewBinding implements Unbinder {
  private AccountUncancelableActivity target;

  private View viewClose;

  public AccountUncancelableActivity_ViewBinding(final AccountUncancelableActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field itself is checked and cleared here, with the same effect as a local copy: a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listener drops the anonymous class that holds the activity.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
