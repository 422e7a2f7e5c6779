/*
 * Binds the manager dialog's sliding tab strip and view pager from the inflated layout when
 * constructed, and clears both fields again on unbind.
 */
package com.quatatec.get.chatroom.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.getting.R;

public class ChatRoomManagerFragmentDialog_ViewBinding implements Unbinder {
  private ChatRoomManagerFragmentDialog target;

  public ChatRoomManagerFragmentDialog_ViewBinding(ChatRoomManagerFragmentDialog target,
      View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_live_manage, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ChatRoomManagerFragmentDialog target = this.target;
    // Unbind nulls target before clearing the views, so a second unbind call on the same instance
    // finds null here and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
