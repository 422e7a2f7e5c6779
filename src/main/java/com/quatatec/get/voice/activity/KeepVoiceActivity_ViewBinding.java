/*
 * Connects KeepVoiceActivity's annotated view fields to the views of its inflated layout and
 * clears them again on unbind. The constructor looks up every view by id in the given source and
 * assigns it to the matching field on the target, and unbind nulls the same fields. One instance
 * serves one target and can be unbound only once.
 */
package com.quatatec.get.voice.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.view.RecordView;
import com.quatatec.getting.R;

public class KeepVoiceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; the null value afterwards marks the bindings as
   * cleared.
   */
  private KeepVoiceActivity target;

  public KeepVoiceActivity_ViewBinding(KeepVoiceActivity target, View source) {
    this.target = target;

    // Each lookup is required: a view missing from the layout, or one of a different type, makes
    // construction fail with an exception that names the field in the given description string.
    target.mIvCardBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvCardBg'", ImageView.class);
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvSongName'", TextView.class);
    target.mSinger = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'mSinger'", TextView.class);
    target.mTvCurPart = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'mTvCurPart'", TextView.class);
    target.mTvNextPart = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNextPart'", TextView.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    target.mLlRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mLlRecord'", LinearLayout.class);
    target.mLlPublish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'mLlPublish'", LinearLayout.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTimer'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mRecordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'mRecordView'", RecordView.class);
    target.mWaveAnim = Utils.findRequiredViewAsType(source, R.id.lav_wave, "field 'mWaveAnim'", LottieAnimationView.class);
    target.mRvPlay = Utils.findRequiredViewAsType(source, R.id.rv_play, "field 'mRvPlay'", RelativeLayout.class);
    target.mIvPublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'mIvPublish'", ImageView.class);
    target.mIvRecordAgain = Utils.findRequiredViewAsType(source, R.id.iv_record_again, "field 'mIvRecordAgain'", ImageView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RadiusImageView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_voice, "field 'mCheckBox'", CheckBox.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
  }

  @Override
  public void unbind() {
    KeepVoiceActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released while the activity is still referenced,
    // and any later use of these fields fails fast.
    target.mIvCardBg = null;
    target.mTvSongName = null;
    target.mSinger = null;
    target.mTvCurPart = null;
    target.mTvNextPart = null;
    target.mIvPlay = null;
    target.mLlRecord = null;
    target.mLlPublish = null;
    target.mTimer = null;
    target.mTvCount = null;
    target.mRecordView = null;
    target.mWaveAnim = null;
    target.mRvPlay = null;
    target.mIvPublish = null;
    target.mIvRecordAgain = null;
    target.mIvAvatar = null;
    target.mCheckBox = null;
    target.mTvTag = null;
  }
}
