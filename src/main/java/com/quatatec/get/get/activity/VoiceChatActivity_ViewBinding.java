/*
 * Connects views found in a root view to the voice call page's fields and sends taps on five of
 * them to its single click handler. The constructor looks up each view by id, casts it to the
 * field's type and stores it on the target. It keeps its own references to the clickable views so
 * that unbind can remove their listeners later. unbind clears the target fields and those
 * listeners, and it works only once.
 */
package com.quatatec.get.get.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class VoiceChatActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value here means the binding was already
   * cleared.
   */
  private VoiceChatActivity target;

  /**
   * These references exist only so unbind can detach each listener; the target's fields are
   * cleared separately.
   */
  private View imgLikeView;

  private View imgReportView;

  private View imgMicView;

  private View tvAttentionView;

  private View imgVoiceView;

  /**
   * Each lookup fails with the quoted description if the id is missing from the source, which
   * names the field that could not be bound.
   */
  public VoiceChatActivity_ViewBinding(final VoiceChatActivity target, View source) {
    this.target = target;

    // The chat image and the countdown text are bound without a listener, so taps on them are not
    // sent to onViewClicked.
    target.imgChat = Utils.findRequiredViewAsType(source, R.id.img_chat, "field 'imgChat'", ImageView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_like, "field 'imgLike' and method 'onViewClicked'");
    target.imgLike = Utils.castView(view, R.id.img_like, "field 'imgLike'", ImageView.class);
    imgLikeView = view;
    // Each tap passes through the library's debouncing listener before reaching onViewClicked,
    // which adds its own check for fast double clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_report, "field 'imgReport' and method 'onViewClicked'");
    target.imgReport = Utils.castView(view, R.id.img_report, "field 'imgReport'", ImageView.class);
    imgReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mic, "field 'imgMic' and method 'onViewClicked'");
    target.imgMic = Utils.castView(view, R.id.img_mic, "field 'imgMic'", ImageView.class);
    imgMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_voice, "field 'imgVoice' and method 'onViewClicked'");
    target.imgVoice = Utils.castView(view, R.id.img_voice, "field 'imgVoice'", ImageView.class);
    imgVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivVoiceBack = Utils.findRequiredViewAsType(source, R.id.iv_voice_back, "field 'ivVoiceBack'", ImageView.class);
    target.rlLike = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onViewClicked'");
    // Despite the text-style field name, this view is cast to ImageView, the same type the page
    // declares for it.
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", ImageView.class);
    tvAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAttention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'llAttention'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.imgLikeTips = Utils.findRequiredViewAsType(source, R.id.img_like_tips, "field 'imgLikeTips'", ImageView.class);
    target.imgTaLike = Utils.findRequiredViewAsType(source, R.id.img_ta_like, "field 'imgTaLike'", ImageView.class);
  }

  @Override
  public void unbind() {
    VoiceChatActivity target = this.target;
    // A second call throws because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgChat = null;
    target.tvCountDown = null;
    target.imgLike = null;
    target.imgReport = null;
    target.imgMic = null;
    target.imgVoice = null;
    target.ivVoiceBack = null;
    target.rlLike = null;
    target.tvAttention = null;
    target.llAttention = null;
    target.tvTips = null;
    target.imgLikeTips = null;
    target.imgTaLike = null;

    imgLikeView.setOnClickListener(null);
    imgLikeView = null;
    imgReportView.setOnClickListener(null);
    imgReportView = null;
    imgMicView.setOnClickListener(null);
    imgMicView = null;
    imgVoiceView.setOnClickListener(null);
    imgVoiceView = null;
    tvAttentionView.setOnClickListener(null);
    tvAttentionView = null;
  }
}
