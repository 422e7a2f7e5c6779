/*
 * ButterKnife binder that looks up the pager and the refresh layout by id and stores them in
 * TacitWallFragment's fields, throwing if either is missing from the layout. unbind nulls both
 * fields and throws IllegalStateException on a second call.
 */
package com.quatatec.get.trends.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;
import com.quatatec.get.view.cardviewpager.TransformerVideoPager;
import com.quatatec.getting.R;

public class TacitWallFragment_ViewBinding implements Unbinder {
  private TacitWallFragment target;

  public TacitWallFragment_ViewBinding(TacitWallFragment target, View source) {
    this.target = target;

    target.mCardViewPager = Utils.findRequiredViewAsType(source, R.id.trans_pager, "field 'mCardViewPager'", TransformerVideoPager.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshHorizontal.class);
  }

  @Override
  public void unbind() {
    TacitWallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardViewPager = null;
    target.mRefreshLayout = null;
  }
}
