/*
 * Finds the five views ChangeBackgroundActivity uses and assigns them to its fields. No listeners
 * are attached here, because the activity sets its own in setListener, so unbind only clears
 * fields.
 */
package com.quatatec.get.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.getting.R;

public class ChangeBackgroundActivity_ViewBinding implements Unbinder {
  private ChangeBackgroundActivity target;

  public ChangeBackgroundActivity_ViewBinding(ChangeBackgroundActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the activity's
    // fields are never null once binding succeeds.
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    target.mTvChange = Utils.findRequiredViewAsType(source, R.id.tv_change_card, "field 'mTvChange'", TextView.class);
    target.mTakePhoto = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'mTakePhoto'", RelativeLayout.class);
    target.mTakeCamera = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'mTakeCamera'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", GetPullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChangeBackgroundActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPic = null;
    target.mTvChange = null;
    target.mTakePhoto = null;
    target.mTakeCamera = null;
    target.mRefreshLayout = null;
  }
}
