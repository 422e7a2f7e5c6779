/*
 * Connects UserRankingListActivity's tab layout and pager fields to the inflated layout. Clicks on
 * img_back are sent to onClick with the clicked view, and the activity switches on its id. unbind
 * clears the fields and the listener and throws on a second call.
 */
package com.quatatec.get.live.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.getting.R;

public class UserRankingListActivity_ViewBinding implements Unbinder {
  private UserRankingListActivity target;

  /**
   * Held only so unbind can remove the click listener, since the activity has no field for this
   * view.
   */
  private View viewImgBack;

  public UserRankingListActivity_ViewBinding(final UserRankingListActivity target, View source) {
    this.target = target;

    View view;
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewImgBack = view;
    // The debouncing listener collapses rapid repeat taps, so finish is not triggered twice by a
    // fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserRankingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;

    // Detaching the listener drops the view's reference back to the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
