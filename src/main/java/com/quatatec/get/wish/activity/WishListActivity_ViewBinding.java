/*
 * Wires WishListActivity's fields to views under a root and sends clicks on the back, ring and
 * add-wish views to its onViewClicked. Clickable views are also kept in their own fields, so
 * unbind can detach their listeners after the activity's fields are nulled. Calling unbind twice
 * throws.
 */
package com.quatatec.get.wish.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.getting.R;

public class WishListActivity_ViewBinding implements Unbinder {
  private WishListActivity target;

  /**
   * Kept here because unbind nulls the activity's fields first, and these references are still
   * needed to remove the click listeners.
   */
  private View imgBackView;
  private View rlRingView;
  private View imgAddWishView;

  public WishListActivity_ViewBinding(final WishListActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing id mentions
    // both.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // ButterKnife's debouncing listener drops clicks that come too soon after a previous one, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.common.im.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", GetPullRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_ring, "field 'rlRing' and method 'onViewClicked'");
    target.rlRing = Utils.castView(view, R.id.rl_ring, "field 'rlRing'", RelativeLayout.class);
    rlRingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_wish, "field 'imgAddWish' and method 'onViewClicked'");
    target.imgAddWish = Utils.castView(view, R.id.img_add_wish, "field 'imgAddWish'", ImageView.class);
    imgAddWishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivWishBack = Utils.findRequiredViewAsType(source, R.id.iv_wish_back, "field 'ivWishBack'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    WishListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the guard above.
    this.target = null;

    target.imgBack = null;
    target.rlTitle = null;
    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.rlRing = null;
    target.imgAddWish = null;
    target.ivWishBack = null;
    target.tvNumber = null;

    // Removing the listeners means later clicks on these views no longer call into the unbound
    // activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    rlRingView.setOnClickListener(null);
    rlRingView = null;
    imgAddWishView.setOnClickListener(null);
    imgAddWishView = null;
  }
}
