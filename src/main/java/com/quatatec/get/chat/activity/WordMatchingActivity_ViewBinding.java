/*
 * Binds WordMatchingActivity's view fields to views in an inflated layout and sends taps on five
 * of those views to the activity's onViewClicked. The constructor looks up each view in source by
 * resource id, casts it to the field's type, and keeps the five clickable views in its own fields.
 * unbind later uses those fields to detach the listeners. unbind may run only once: it nulls every
 * bound field on the activity and removes the listeners, and a second call throws.
 */
package com.quatatec.get.chat.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.view.CircleProgressBar;
import com.quatatec.getting.R;

public class WordMatchingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is what marks the bindings as
   * already cleared.
   */
  private WordMatchingActivity target;

  /**
   * The clickable views are kept here as well as on the activity, so unbind can still remove their
   * listeners after it has nulled the activity's fields.
   */
  private View ivGetCloseView;

  private View tvReportView;

  private View ivSelfLoveView;

  private View ivGetFollowView;

  private View imgMoreView;

  /**
   * Each required lookup throws, naming the field, if source has no view with that id or the view
   * is of another type. The layout must therefore contain every view listed here.
   */
  public WordMatchingActivity_ViewBinding(final WordMatchingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivGetClose, "field 'mIvGetClose' and method 'onViewClicked'");
    target.mIvGetClose = Utils.castView(view, R.id.ivGetClose, "field 'mIvGetClose'", ImageView.class);
    ivGetCloseView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been reset.
    // All five listeners pass the tapped view itself, so onViewClicked has to tell them apart by
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", CircleProgressBar.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mLayCountDown = Utils.findRequiredViewAsType(source, R.id.layCountDown, "field 'mLayCountDown'", LinearLayout.class);
    target.mLayUnLimit = Utils.findRequiredViewAsType(source, R.id.layUnLimit, "field 'mLayUnLimit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvReport, "field 'mTvReport' and method 'onViewClicked'");
    target.mTvReport = Utils.castView(view, R.id.tvReport, "field 'mTvReport'", TextView.class);
    tvReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.getTitleBar = Utils.findRequiredViewAsType(source, R.id.getTitleBar, "field 'getTitleBar'", RelativeLayout.class);
    // The list and the root layout further down are looked up through com.common.im.R, not the
    // app's own R class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.common.im.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", GetPullRefreshLayout.class);
    target.mTvGetTips = Utils.findRequiredViewAsType(source, R.id.tvGetTips, "field 'mTvGetTips'", TextView.class);
    target.mIvTargetLove = Utils.findRequiredViewAsType(source, R.id.ivTargetLove, "field 'mIvTargetLove'", ImageView.class);
    target.mTvLoveTips = Utils.findRequiredViewAsType(source, R.id.tvLoveTips, "field 'mTvLoveTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSelfLove, "field 'mIvSelfLove' and method 'onViewClicked'");
    target.mIvSelfLove = Utils.castView(view, R.id.ivSelfLove, "field 'mIvSelfLove'", ImageView.class);
    ivSelfLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayLove = Utils.findRequiredViewAsType(source, R.id.layLove, "field 'mLayLove'", LinearLayout.class);
    target.mLayRoot = Utils.findRequiredViewAsType(source, com.common.im.R.id.chatLayoutRoot, "field 'mLayRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivGetFollow, "field 'mIvGetFollow' and method 'onViewClicked'");
    target.mIvGetFollow = Utils.castView(view, R.id.ivGetFollow, "field 'mIvGetFollow'", ImageView.class);
    ivGetFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "field 'imgMore' and method 'onViewClicked'");
    target.imgMore = Utils.castView(view, R.id.img_more, "field 'imgMore'", ImageView.class);
    imgMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAttention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'llAttention'", LinearLayout.class);
    target.mImgAttentionPop = Utils.findRequiredViewAsType(source, R.id.img_attention_pop, "field 'mImgAttentionPop'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below can still
    // reach the activity.
    WordMatchingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means any later call to unbind hits the check above and throws.
    this.target = null;

    target.mIvGetClose = null;
    target.mProgressBar = null;
    target.mTvTime = null;
    target.mLayCountDown = null;
    target.mLayUnLimit = null;
    target.mTvReport = null;
    target.getTitleBar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTvGetTips = null;
    target.mIvTargetLove = null;
    target.mTvLoveTips = null;
    target.mIvSelfLove = null;
    target.mLayLove = null;
    target.mLayRoot = null;
    target.mIvGetFollow = null;
    target.imgMore = null;
    target.llAttention = null;
    target.mImgAttentionPop = null;

    // Removing each listener drops the reference to the activity that the anonymous listener holds
    // through the captured target.
    ivGetCloseView.setOnClickListener(null);
    ivGetCloseView = null;
    tvReportView.setOnClickListener(null);
    tvReportView = null;
    ivSelfLoveView.setOnClickListener(null);
    ivSelfLoveView = null;
    ivGetFollowView.setOnClickListener(null);
    ivGetFollowView = null;
    imgMoreView.setOnClickListener(null);
    imgMoreView = null;
  }
}
