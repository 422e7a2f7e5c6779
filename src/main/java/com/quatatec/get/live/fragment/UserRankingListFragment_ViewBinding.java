/*
 * Assigns the fragment's eight @BindView fields from the inflated layout and clears them again in
 * unbind; no click listeners are bound here. Each findRequiredViewAsType call throws if its id is
 * missing from the layout or the view has a different type, so the layout must provide all eight
 * with matching types.
 */
package com.quatatec.get.live.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.get.live.widget.CircleImageView;
import com.quatatec.getting.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class UserRankingListFragment_ViewBinding implements Unbinder {
  private UserRankingListFragment target;

  public UserRankingListFragment_ViewBinding(UserRankingListFragment target, View source) {
    this.target = target;

    target.mView = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mView'", ConstraintLayout.class);
    target.mContentMyRank = Utils.findRequiredViewAsType(source, R.id.content_my_rank, "field 'mContentMyRank'", ConstraintLayout.class);
    target.mTxtRankPrevious = Utils.findRequiredViewAsType(source, R.id.txt_rank_previous_number, "field 'mTxtRankPrevious'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar_user, "field 'mImgAvatar'", CircleImageView.class);
    target.mImgRankKemp = Utils.findRequiredViewAsType(source, R.id.img_rank_kemp, "field 'mImgRankKemp'", ImageView.class);
    target.mTxtCurrentRank = Utils.findRequiredViewAsType(source, R.id.txt_current_rank, "field 'mTxtCurrentRank'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Clears the target reference first, so a second call throws, then nulls every bound field so
   * the fragment no longer holds the views.
   */
  @Override
  public void unbind() {
    UserRankingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.mContentMyRank = null;
    target.mTxtRankPrevious = null;
    target.mImgAvatar = null;
    target.mImgRankKemp = null;
    target.mTxtCurrentRank = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
