/*
 * Finds the required pull-to-refresh layout and recycler view in the inflated layout and writes
 * them into the fragment's fields. unbind nulls both fields and drops the fragment reference. A
 * second unbind therefore finds no target and throws IllegalStateException instead of clearing
 * again.
 */
package com.quatatec.get.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.getting.R;

public class PartyListFragment_ViewBinding implements Unbinder {
  private PartyListFragment target;

  public PartyListFragment_ViewBinding(PartyListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'mRefreshLayout'", GetPullRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    PartyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
