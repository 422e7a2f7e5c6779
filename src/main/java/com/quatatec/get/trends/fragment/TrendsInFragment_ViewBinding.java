/*
 * Binds the two annotated views of TrendsInFragment by id from the inflated layout and clears them
 * on unbind; a missing view fails at binding time.
 */
package com.quatatec.get.trends.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.getting.R;

import app.chat.PullRefreshLayout;

public class TrendsInFragment_ViewBinding implements Unbinder {
  private TrendsInFragment target;

  public TrendsInFragment_ViewBinding(TrendsInFragment target, View source) {
    this.target = target;

    target.rvTrends = Utils.findRequiredViewAsType(source, R.id.content, "field 'rvTrends'", XRecyclerView.class);
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'mPullRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TrendsInFragment target = this.target;
    // A second unbind throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTrends = null;
    target.mPullRefreshLayout = null;
  }
}
