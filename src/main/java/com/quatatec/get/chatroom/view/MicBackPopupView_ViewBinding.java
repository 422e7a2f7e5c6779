/*
 * Binds MicBackPopupView's title, hint, switch and cancel views. Clicks on the switch and on
 * cancel go to its onViewClicked through debouncing listeners that ignore rapid repeats. unbind
 * releases all of this once: it nulls the four fields, detaches both listeners and throws if
 * called again.
 */
package com.quatatec.get.chatroom.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.get.live.widget.SwitchButton;
import com.quatatec.getting.R;

public class MicBackPopupView_ViewBinding implements Unbinder {
  private MicBackPopupView target;

  private View notifyMicBackViewRef;

  private View tvCancelViewRef;

  public MicBackPopupView_ViewBinding(MicBackPopupView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMicBackHint = Utils.findRequiredViewAsType(source, R.id.tv_mic_back_hint, "field 'tvMicBackHint'", TextView.class);
    View view;
    // Separate from the checked-change listener the popup sets on this switch: clicks go to
    // onViewClicked, while checked-state changes go to the popup's own listener.
    view = Utils.findRequiredView(source, R.id.notify_mic_back, "field 'notifyMicBack' and method 'onViewClicked'");
    target.notifyMicBack = Utils.castView(view, R.id.notify_mic_back, "field 'notifyMicBack'", SwitchButton.class);
    notifyMicBackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel shares the same onViewClicked handler, which picks its branch by comparing the
    // clicked view's id with tv_cancel.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MicBackPopupView target = this.target;
    // Nulling target before clearing anything makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMicBackHint = null;
    target.notifyMicBack = null;
    target.tvCancel = null;

    // Detaching the listeners removes the views' last hold on the popup through these anonymous
    // listeners.
    notifyMicBackViewRef.setOnClickListener(null);
    notifyMicBackViewRef = null;
    tvCancelViewRef.setOnClickListener(null);
    tvCancelViewRef = null;
  }
}
