/*
 * Connects MyLeadSingActivity to its layout: the constructor finds the required list and
 * pull-refresh views in source and stores them in the activity's fields, failing if either is
 * missing or of the wrong type. unbind clears them; a second call throws, since target is nulled
 * on the first.
 */
package com.quatatec.get.voice.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.getting.R;

public class MyLeadSingActivity_ViewBinding implements Unbinder {
  private MyLeadSingActivity target;

  public MyLeadSingActivity_ViewBinding(MyLeadSingActivity target, View source) {
    this.target = target;

    target.mRvMyLead = Utils.findRequiredViewAsType(source, R.id.rv_my_lead, "field 'mRvMyLead'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'mRefresh'", GetPullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyLeadSingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMyLead = null;
    target.mRefresh = null;
  }
}
