/*
 * Butter Knife binding for LevelDecreaseDialog. It finds the list and the three buttons by id in
 * the dialog's view and throws if one is missing. Each button is routed to its handler through a
 * DebouncingOnClickListener, which drops a click arriving before the previous click's main-thread
 * pass has finished.
 */
package com.quatatec.get.live.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class LevelDecreaseDialog_ViewBinding implements Unbinder {
  private LevelDecreaseDialog target;

  /**
   * The button views are kept only so unbind can detach their listeners.
   */
  private View textNotShowView;

  private View textKnowView;

  private View iconCloseView;

  public LevelDecreaseDialog_ViewBinding(final LevelDecreaseDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_not_show, "method 'onMTextNotShowClicked'");
    textNotShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTextNotShowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_know, "method 'onMTextKnowClicked'");
    textKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTextKnowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_close, "method 'onCloseClicked'");
    iconCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Removes the click listeners as well as clearing the list field, so the buttons no longer
    // hold a reference to the dialog. Calling unbind a second time throws.
    LevelDecreaseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    textNotShowView.setOnClickListener(null);
    textNotShowView = null;
    textKnowView.setOnClickListener(null);
    textKnowView = null;
    iconCloseView.setOnClickListener(null);
    iconCloseView = null;
  }
}
