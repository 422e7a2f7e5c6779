/*
 * Fills RedPackageView's five view fields by finding each id in the inflated source view, and
 * findRequiredViewAsType fails if an id is missing. unbind clears the fields again, and a second
 * unbind throws IllegalStateException.
 */
package com.quatatec.get.live.widget;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class RedPackageView_ViewBinding implements Unbinder {
  private RedPackageView target;

  public RedPackageView_ViewBinding(RedPackageView target, View source) {
    this.target = target;

    target.ivRed = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'ivRed'", ImageView.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReceiverCount = Utils.findRequiredViewAsType(source, R.id.tv_receiverCount, "field 'tvReceiverCount'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    RedPackageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, which is what makes a repeated unbind fail.
    this.target = null;

    target.ivRed = null;
    target.clRoot = null;
    target.tvTime = null;
    target.tvReceiverCount = null;
    target.tvHint = null;
  }
}
