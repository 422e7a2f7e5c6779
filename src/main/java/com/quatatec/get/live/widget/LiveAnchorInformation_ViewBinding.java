/*
 * Binds the views of an inflated layout into the fields of a LiveAnchorInformation. The
 * constructor looks up each id in the source view, casts it where a type is needed, and stores it
 * on the target. It wires the clickable ones to a debounced listener that forwards to the target's
 * single onViewClicked handler. Each clickable view is also kept in a field here so that unbind
 * can later detach its listener. unbind clears the target fields and those listeners, and may run
 * only once per binding.
 */
package com.quatatec.get.live.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.getting.R;

public class LiveAnchorInformation_ViewBinding implements Unbinder {
  /**
   * The bound object. It stays set until unbind, and null afterwards marks the binding as cleared.
   */
  private LiveAnchorInformation target;

  /**
   * The view* fields keep the clickable views untyped, so unbind can remove their listeners even
   * after the target's own fields have been nulled.
   */
  private View viewIvHeadImage;

  private View viewLlWaves;

  private View viewLlRank;

  private View viewTvTopic;

  private View viewFollows;

  private View viewIvClose;

  private View viewVWaves;

  private View viewTvPlayAction;

  /**
   * Every lookup here is required: an absent id or a view of the wrong class throws at once, with
   * the quoted description naming the field or method involved.
   */
  public LiveAnchorInformation_ViewBinding(LiveAnchorInformation target, View source) {
    this.target = target;

    View view;
    // Clickable views use a two-step lookup: findRequiredView returns the raw View, which is kept
    // in viewIvHeadImage, and castView gives the typed reference for the target field.
    view = Utils.findRequiredView(source, R.id.iv_headImage, "field 'ivHeadImage' and method 'onViewClicked'");
    target.ivHeadImage = Utils.castView(view, R.id.iv_headImage, "field 'ivHeadImage'", RadiusImageView.class);
    viewIvHeadImage = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread has
    // re-enabled it, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share this one handler, and the target tells them apart by the view
        // passed in.
        target.onViewClicked(v);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_liveId, "field 'tvUserId'", TextView.class);
    target.tvHotNumber = Utils.findRequiredViewAsType(source, R.id.tv_hot_number, "field 'tvHotNumber'", TextView.class);
    target.tvLhHint = Utils.findRequiredViewAsType(source, R.id.tv_lh_hint, "field 'tvLhHint'", TextView.class);
    target.tvLhNumber = Utils.findRequiredViewAsType(source, R.id.tv_lh_number, "field 'tvLhNumber'", NumberRunningTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_waves, "field 'llWaves' and method 'onViewClicked'");
    target.llWaves = Utils.castView(view, R.id.ll_waves, "field 'llWaves'", LinearLayout.class);
    viewLlWaves = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRank1 = Utils.findRequiredViewAsType(source, R.id.iv_rank1, "field 'ivRank1'", RadiusImageView.class);
    target.ivRank2 = Utils.findRequiredViewAsType(source, R.id.iv_rank2, "field 'ivRank2'", RadiusImageView.class);
    target.ivRank3 = Utils.findRequiredViewAsType(source, R.id.iv_rank3, "field 'ivRank3'", RadiusImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_rank, "field 'llRank' and method 'onViewClicked'");
    target.llRank = Utils.castView(view, R.id.ll_rank, "field 'llRank'", LinearLayout.class);
    viewLlRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topic, "field 'tvTopic' and method 'onViewClicked'");
    target.tvTopic = Utils.castView(view, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    viewTvTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.follows, "field 'follows' and method 'onViewClicked'");
    target.follows = Utils.castView(view, R.id.follows, "field 'follows'", TextView.class);
    viewFollows = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mShimmerWavesView = Utils.findRequiredViewAsType(source, R.id.shimmer_waves_view, "field 'mShimmerWavesView'", FrameLayout.class);
    target.tvDyLhHint = Utils.findRequiredViewAsType(source, R.id.tv_dy_lh_hint, "field 'tvDyLhHint'", ChangeTextView.class);
    // Fields declared as plain View are fetched without a type argument, so no cast check is done
    // for them.
    target.liveBg = Utils.findRequiredView(source, R.id.live_bg, "field 'liveBg'");
    target.followsBlock = Utils.findRequiredView(source, R.id.follows_block, "field 'followsBlock'");
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flRank1 = Utils.findRequiredViewAsType(source, R.id.fl_rank1, "field 'flRank1'", FrameLayout.class);
    target.flRank2 = Utils.findRequiredViewAsType(source, R.id.fl_rank2, "field 'flRank2'", FrameLayout.class);
    target.flRank3 = Utils.findRequiredViewAsType(source, R.id.fl_rank3, "field 'flRank3'", FrameLayout.class);
    target.vLiveId = Utils.findRequiredView(source, R.id.v_liveId, "field 'vLiveId'");
    target.mLiveNewsMsgView = Utils.findRequiredView(source, R.id.live_news_msg_view, "field 'mLiveNewsMsgView'");
    target.ivShimmer = Utils.findRequiredViewAsType(source, R.id.iv_shimmer, "field 'ivShimmer'", ImageView.class);
    target.vStatue = Utils.findRequiredViewAsType(source, R.id.v_statue, "field 'vStatue'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.v_waves, "field 'vWaves' and method 'onViewClicked'");
    // vWaves is a plain View, so the looked-up view is stored directly with no castView step.
    target.vWaves = view;
    viewVWaves = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.headFrameUrl = Utils.findRequiredViewAsType(source, R.id.iv_user_headFrameUrl, "field 'headFrameUrl'", ImageView.class);
    target.followAnimation = Utils.findRequiredViewAsType(source, R.id.followAnimation, "field 'followAnimation'", ImageView.class);
    target.mImgSpecialNumber = Utils.findRequiredViewAsType(source, R.id.img_special_number, "field 'mImgSpecialNumber'", ImageView.class);
    // tv_play_action gets a click listener but no target field, so viewTvPlayAction is the only
    // reference that lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.tv_play_action, "method 'onViewClicked'");
    viewTvPlayAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears every binding made by the constructor. Calling it a second time throws
   * IllegalStateException, because target is already null.
   */
  @Override
  public void unbind() {
    LiveAnchorInformation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before the fields are touched, so the null check above rejects
    // any later call.
    this.target = null;

    target.ivHeadImage = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.tvHotNumber = null;
    target.tvLhHint = null;
    target.tvLhNumber = null;
    target.llWaves = null;
    target.ivRank1 = null;
    target.ivRank2 = null;
    target.ivRank3 = null;
    target.llRank = null;
    target.tvTopic = null;
    target.follows = null;
    target.mShimmerWavesView = null;
    target.tvDyLhHint = null;
    target.liveBg = null;
    target.followsBlock = null;
    target.ivClose = null;
    target.flRank1 = null;
    target.flRank2 = null;
    target.flRank3 = null;
    target.vLiveId = null;
    target.mLiveNewsMsgView = null;
    target.ivShimmer = null;
    target.vStatue = null;
    target.vWaves = null;
    target.headFrameUrl = null;
    target.followAnimation = null;
    target.mImgSpecialNumber = null;

    // Listeners are removed through the views kept here rather than through target fields, which
    // are already null at this point and which never existed for tv_play_action.
    viewIvHeadImage.setOnClickListener(null);
    viewIvHeadImage = null;
    viewLlWaves.setOnClickListener(null);
    viewLlWaves = null;
    viewLlRank.setOnClickListener(null);
    viewLlRank = null;
    viewTvTopic.setOnClickListener(null);
    viewTvTopic = null;
    viewFollows.setOnClickListener(null);
    viewFollows = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewVWaves.setOnClickListener(null);
    viewVWaves = null;
    viewTvPlayAction.setOnClickListener(null);
    viewTvPlayAction = null;
  }
}
