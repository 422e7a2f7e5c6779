/*
 * Binds FriendFragment's RecyclerView and pull-refresh layout from the inflated layout by id and
 * required type, failing at bind time if either is missing. unbind nulls both fields and the
 * target, so calling it twice throws IllegalStateException.
 */
package com.quatatec.get.chat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.getting.R;

/**
 * 跟用户关系页面
 */
public class FriendFragment_ViewBinding implements Unbinder {
  private FriendFragment target;

  public FriendFragment_ViewBinding(FriendFragment target, View source) {
    this.target = target;

    target.mRvFriend = Utils.findRequiredViewAsType(source, R.id.rv_friend, "field 'mRvFriend'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'mRefresh'", GetPullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFriend = null;
    target.mRefresh = null;
  }
}
