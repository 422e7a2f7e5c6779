/*
 * Butter Knife binding for IdentityManagerPopupView. It looks up the list and cancel views by id
 * in the given root and throws if either is missing or of the wrong type. unbind clears those
 * fields, and a second unbind throws.
 */
package com.quatatec.get.live.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class IdentityManagerPopupView_ViewBinding implements Unbinder {
  private IdentityManagerPopupView target;

  public IdentityManagerPopupView_ViewBinding(IdentityManagerPopupView target, View source) {
    this.target = target;

    target.mIdenManager = Utils.findRequiredViewAsType(source, R.id.rv_idenManager, "field 'mIdenManager'", RecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    IdentityManagerPopupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdenManager = null;
    target.tvCancel = null;
  }
}
