/*
 * Binds SendRedPackageActivity's tab layout and pager fields from the inflated view and fails at
 * once if either id is missing or has the wrong type. unbind nulls both fields and throws if it is
 * called a second time, so the owner must call it exactly once.
 */
package com.quatatec.get.live.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.getting.R;

public class SendRedPackageActivity_ViewBinding implements Unbinder {
  private SendRedPackageActivity target;

  public SendRedPackageActivity_ViewBinding(SendRedPackageActivity target, View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_command_time_red_package, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_red_package, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SendRedPackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
