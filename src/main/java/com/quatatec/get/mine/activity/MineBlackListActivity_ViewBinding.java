/*
 * Looks up the refresh layout and recycler view by id and stores them into MineBlackListActivity's
 * fields. unbind clears them once and throws if called again. No click handlers are bound here
 * because the activity sets its listeners in code.
 */
package com.quatatec.get.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.getting.R;

import app.chat.PullRefreshLayout;

public class MineBlackListActivity_ViewBinding implements Unbinder {
  private MineBlackListActivity target;

  public MineBlackListActivity_ViewBinding(MineBlackListActivity target, View source) {
    this.target = target;

    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'mPullRefreshLayout'", PullRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mine_black_list, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    MineBlackListActivity target = this.target;
    // Clearing target first makes any later unbind throw at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
