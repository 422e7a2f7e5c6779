/*
 * A ButterKnife binding for ReceiveRedPackageActivity. It sets ivFinish, tvTitle and rvContent
 * from source and fails on any missing view. It routes clicks on ivFinish to onViewClicked through
 * a debouncing listener. The finish view is kept in a field so unbind can detach that listener
 * after clearing the three fields.
 */
package com.quatatec.get.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class ReceiveRedPackageActivity_ViewBinding implements Unbinder {
  private ReceiveRedPackageActivity target;

  private View finishView;

  public ReceiveRedPackageActivity_ViewBinding(final ReceiveRedPackageActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, so the same instance serves both as the ivFinish field
    // and as the click target. The description string appears in the error when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    finishView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so onViewClicked runs at most once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReceiveRedPackageActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinish = null;
    target.tvTitle = null;
    target.rvContent = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
