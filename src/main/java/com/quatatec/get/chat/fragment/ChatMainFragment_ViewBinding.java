/*
 * Binds ChatMainFragment's list and refresh-layout fields from the inflated layout and clears them
 * again. The constructor looks up each id as its required type, so a missing view fails at bind
 * time. unbind nulls both fields and drops the target, and a second unbind throws
 * IllegalStateException.
 */
package com.quatatec.get.chat.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.getting.R;

/**
 * 聊天列表fragment
 */
public class ChatMainFragment_ViewBinding implements Unbinder {
  private ChatMainFragment target;

  public ChatMainFragment_ViewBinding(ChatMainFragment target, View source) {
    this.target = target;

    target.mRvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat_list, "field 'mRvChat'", XRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChatMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvChat = null;
    target.mRefreshLayout = null;
  }
}
