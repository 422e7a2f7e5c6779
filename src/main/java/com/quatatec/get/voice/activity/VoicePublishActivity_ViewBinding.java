/*
 * Binds the views of a VoicePublishActivity layout to the activity's fields, sends clicks on five
 * views to the activity's single onViewClicked handler, and undoes all of this in unbind. The
 * constructor looks up every required view in the given source view and casts it where a typed
 * field is needed. It also keeps its own reference to each clickable view so that unbind can
 * detach the listeners later. unbind may run only once per instance; a second call throws because
 * target has already been cleared.
 */
package com.quatatec.get.voice.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.view.NoScrollViewPager;
import com.quatatec.get.view.RecordView;
import com.quatatec.getting.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VoicePublishActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value means the bindings have already
   * been released.
   */
  private VoicePublishActivity target;

  /**
   * Kept only so unbind can remove the click listener from the search view; the other four view
   * fields serve the same purpose for their own views.
   */
  private View viewIvSearch;

  private View viewRvPlay;

  private View viewIvRecordAgain;

  private View viewRlRecord;

  private View viewIvPublish;

  public VoicePublishActivity_ViewBinding(final VoicePublishActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing from source, so a layout without
    // any one of these views cannot be bound partly.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mWaveAnim = Utils.findRequiredViewAsType(source, R.id.lav_wave, "field 'mWaveAnim'", LottieAnimationView.class);
    target.mLlPublish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'mLlPublish'", LinearLayout.class);
    target.mLlRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mLlRecord'", LinearLayout.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_voice, "field 'mCheckBox'", CheckBox.class);
    target.mRecordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'mRecordView'", RecordView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RadiusImageView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTimer'", TextView.class);
    // The search view is both stored on the activity and given a click handler, which is why its
    // description names both the field and the method; the cast to ImageView is a separate step
    // after the lookup.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onViewClicked'");
    target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    viewIvSearch = view;
    // Every clickable view gets a debouncing listener that forwards to the same onViewClicked,
    // which must tell the views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining four views are not stored on the activity; only their listeners and the
    // references kept here for unbind matter.
    view = Utils.findRequiredView(source, R.id.rv_play, "method 'onViewClicked'");
    viewRvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_again, "method 'onViewClicked'");
    viewIvRecordAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_record, "method 'onViewClicked'");
    viewRlRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_publish, "method 'onViewClicked'");
    viewIvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VoicePublishActivity target = this.target;
    // Guards against a second unbind, since target and the view references below are all nulled on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
    target.mWaveAnim = null;
    target.mLlPublish = null;
    target.mLlRecord = null;
    target.mTvCount = null;
    target.mCheckBox = null;
    target.mRecordView = null;
    target.mIvAvatar = null;
    target.mTimer = null;
    target.mIvSearch = null;

    // Listeners are removed before the references are dropped, so the anonymous listeners, which
    // capture target, no longer link the views back to the activity.
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewRvPlay.setOnClickListener(null);
    viewRvPlay = null;
    viewIvRecordAgain.setOnClickListener(null);
    viewIvRecordAgain = null;
    viewRlRecord.setOnClickListener(null);
    viewRlRecord = null;
    viewIvPublish.setOnClickListener(null);
    viewIvPublish = null;
  }
}
