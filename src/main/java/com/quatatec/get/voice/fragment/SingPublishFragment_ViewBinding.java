/*
 * Finds SingPublishFragment's card pager and horizontal refresh layout by id in the inflated view
 * and assigns them to its fields, failing if either is absent or of another type; unbind sets both
 * back to null.
 */
package com.quatatec.get.voice.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;
import com.quatatec.get.view.cardviewpager.TransformerVideoPager;
import com.quatatec.getting.R;

public class SingPublishFragment_ViewBinding implements Unbinder {
  private SingPublishFragment target;

  public SingPublishFragment_ViewBinding(SingPublishFragment target, View source) {
    this.target = target;

    target.mCardViewPager = Utils.findRequiredViewAsType(source, R.id.trans_video, "field 'mCardViewPager'", TransformerVideoPager.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshHorizontal.class);
  }

  @Override
  public void unbind() {
    SingPublishFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardViewPager = null;
    target.mRefreshLayout = null;
  }
}
