/*
 * A ButterKnife binding for AudienceActivity. The constructor finds R.id.viewpager in source as a
 * VerticalViewPager and fails if it is absent, and unbind clears that field.
 */
package com.quatatec.get.live.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.get.live.widget.VerticalViewPager;
import com.quatatec.getting.R;

public class AudienceActivity_ViewBinding implements Unbinder {
  private AudienceActivity target;

  public AudienceActivity_ViewBinding(AudienceActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", VerticalViewPager.class);
  }

  @Override
  public void unbind() {
    AudienceActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
