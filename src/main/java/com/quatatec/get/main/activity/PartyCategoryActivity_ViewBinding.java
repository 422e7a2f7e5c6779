/*
 * Looks up the views that PartyCategoryActivity declares by id and stores them in its fields. Taps
 * on the back icon go to onViewClicked through a debounced listener, and unbind reverses all of
 * this exactly once.
 */
package com.quatatec.get.main.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PartyCategoryActivity_ViewBinding implements Unbinder {
  private PartyCategoryActivity target;

  private View viewBack;

  public PartyCategoryActivity_ViewBinding(final PartyCategoryActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, fails here at bind time rather than later as a null
    // field.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PartyCategoryActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;

    // Removing the listener drops its reference back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
