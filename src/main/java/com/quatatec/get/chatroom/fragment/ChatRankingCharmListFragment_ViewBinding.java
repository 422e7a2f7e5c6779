/*
 * Binds the tab bar and view pager fields of ChatRankingCharmListFragment from its layout by id,
 * and nulls them on unbind.
 */
package com.quatatec.get.chatroom.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.getting.R;

public class ChatRankingCharmListFragment_ViewBinding implements Unbinder {
  private ChatRankingCharmListFragment target;

  public ChatRankingCharmListFragment_ViewBinding(ChatRankingCharmListFragment target,
      View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_chat_ranking, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_chat_ranking, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ChatRankingCharmListFragment target = this.target;
    // Unbinding twice throws, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
