/*
 * Connects AccountCancelActivity to its layout. It binds the five tip labels and the consent
 * label, and sends the continue button's clicks to onViewClicked. Only the button view is stored,
 * because it is the only one whose listener unbind must remove.
 */
package com.quatatec.get.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class AccountCancelActivity_ViewBinding implements Unbinder {
  private AccountCancelActivity target;

  private View viewContinue;

  public AccountCancelActivity_ViewBinding(final AccountCancelActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'mTvTip1'", TextView.class);
    target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'mTvTip2'", TextView.class);
    target.mTvTip3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'mTvTip3'", TextView.class);
    target.mTvTip4 = Utils.findRequiredViewAsType(source, R.id.tv_tip4, "field 'mTvTip4'", TextView.class);
    target.mTvTip5 = Utils.findRequiredViewAsType(source, R.id.tv_tip5, "field 'mTvTip5'", TextView.class);
    target.mTvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mTvPrivacy'", TextView.class);
    // findRequiredView throws if the continue button is missing, naming the method that needs it.
    view = Utils.findRequiredView(source, R.id.iv_continue, "method 'onViewClicked'");
    viewContinue = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that come in rapid succession.
    // onViewClicked adds its own ClickUtils check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountCancelActivity target = this.target;
    // Nulling target first makes a repeated unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTip1 = null;
    target.mTvTip2 = null;
    target.mTvTip3 = null;
    target.mTvTip4 = null;
    target.mTvTip5 = null;
    target.mTvPrivacy = null;

    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
