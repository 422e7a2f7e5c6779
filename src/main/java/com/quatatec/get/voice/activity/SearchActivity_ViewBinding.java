/*
 * Connects SearchActivity to its layout: the constructor looks up the required list, under the
 * same R.id.rv_my_lead id MyLeadSingActivity uses, and the pull-refresh view. unbind nulls both
 * fields and throws on a second call, because target is cleared on the first.
 */
package com.quatatec.get.voice.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.getting.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_my_lead, "field 'mRvSearch'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'mRefresh'", GetPullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSearch = null;
    target.mRefresh = null;
  }
}
