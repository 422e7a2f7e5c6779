/*
 * Sets the activity's pager field to the view with id content when it is built, and unbind sets
 * that field back to null.
 */
package com.quatatec.get.trends.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.get.view.NoScrollViewPager;
import com.quatatec.getting.R;

public class TestIngActivity_ViewBinding implements Unbinder {
  private TestIngActivity target;

  public TestIngActivity_ViewBinding(TestIngActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    TestIngActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
