/*
 * Fills MyFollowFragment's RecyclerView and refresh-layout fields with views found by id in the
 * source view, and sets them back to null on unbind.
 */
package com.quatatec.get.chat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.getting.R;

public class MyFollowFragment_ViewBinding implements Unbinder {
  private MyFollowFragment target;

  public MyFollowFragment_ViewBinding(MyFollowFragment target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view is of another type.
    target.mRvFriend = Utils.findRequiredViewAsType(source, R.id.rv_friend, "field 'mRvFriend'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'mRefresh'", GetPullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyFollowFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFriend = null;
    target.mRefresh = null;
  }
}
