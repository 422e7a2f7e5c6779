/*
 * Binds the two text views of RechargeSuccessActivity by id and clears them in unbind. No
 * listeners are set here, because the activity sets its own click handler in setListener.
 */
package com.quatatec.get.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class RechargeSuccessActivity_ViewBinding implements Unbinder {
  private RechargeSuccessActivity target;

  public RechargeSuccessActivity_ViewBinding(RechargeSuccessActivity target, View source) {
    this.target = target;

    target.tvVf = Utils.findRequiredViewAsType(source, R.id.tv_yf, "field 'tvVf'", TextView.class);
    target.tvLuckyDraw = Utils.findRequiredViewAsType(source, R.id.tv_luckyDraw, "field 'tvLuckyDraw'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeSuccessActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVf = null;
    target.tvLuckyDraw = null;
  }
}
