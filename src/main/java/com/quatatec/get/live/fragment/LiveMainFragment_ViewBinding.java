/*
 * Connects LiveMainFragment's layout to the fragment: each view is found under the given root by
 * id and stored in a fragment field, and taps on the search, treaty and look-all views all go to
 * the one onViewClicked handler, which tells them apart by the view passed in. The constructor
 * must run before the fragment reads these fields. unbind reverses every assignment and may be
 * called only once. The three clickable views are kept in fields of this class only so that unbind
 * can detach their listeners.
 */
package com.quatatec.get.live.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.getting.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LiveMainFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and the null then marks the bindings as cleared, so a second unbind
   * call is rejected.
   */
  private LiveMainFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener later.
   */
  private View searchView;
  private View treatyView;
  private View lookAllView;

  /**
   * source is the root of the fragment's layout. Each findRequired call throws if its id is
   * missing, and the quoted description names the field or method in that error, so the layout
   * must contain every id listed here.
   */
  public LiveMainFragment_ViewBinding(final LiveMainFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mContainerConstraintLy = Utils.findRequiredViewAsType(source, R.id.container_constraint_layout, "field 'mContainerConstraintLy'", ConstraintLayout.class);
    // This view is both a field and a click target, so it is looked up once and then cast to the
    // field's type.
    view = Utils.findRequiredView(source, R.id.live_search_rtv, "field 'mSearchRTv' and method 'onViewClicked'");
    target.mSearchRTv = Utils.castView(view, R.id.live_search_rtv, "field 'mSearchRTv'", RadiusTextView.class);
    searchView = view;
    // Butter Knife's debouncing listener drops extra clicks that arrive together, so a burst of
    // taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.content_coordinator_ly, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mPartyTopTwoLl = Utils.findRequiredViewAsType(source, R.id.party_top_two_ll, "field 'mPartyTopTwoLl'", LinearLayout.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mRlFloat = Utils.findRequiredViewAsType(source, R.id.rl_float, "field 'mRlFloat'", RelativeLayout.class);
    target.mIvFloatAvatar = Utils.findRequiredViewAsType(source, R.id.iv_float_avatar, "field 'mIvFloatAvatar'", RadiusImageView.class);
    // The treaty view has no field in the fragment. It is bound only for clicks.
    view = Utils.findRequiredView(source, R.id.live_treaty_tv, "method 'onViewClicked'");
    treatyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_all_tv, "method 'onViewClicked'");
    lookAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveMainFragment target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the view
    // fields already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields keeps it from holding on to views after they are destroyed.
    target.mRefreshLayout = null;
    target.mContainerConstraintLy = null;
    target.mSearchRTv = null;
    target.mCoordinatorLayout = null;
    target.mAppBarLayout = null;
    target.mPartyTopTwoLl = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mRlFloat = null;
    target.mIvFloatAvatar = null;

    // The listeners are anonymous classes that capture target, so removing them releases the
    // fragment from the views.
    searchView.setOnClickListener(null);
    searchView = null;
    treatyView.setOnClickListener(null);
    treatyView = null;
    lookAllView.setOnClickListener(null);
    lookAllView = null;
  }
}
