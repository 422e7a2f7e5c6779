/*
 * Binds views found in a source view hierarchy to fields of a LiveInputView, and sends clicks on
 * five of those views to the target's single onViewClicked method. The constructor looks up each
 * view by id and casts it where the target field needs a specific type. It also keeps the
 * clickable views in its own fields so unbind can detach their listeners later. unbind clears the
 * target's fields and those listeners, and a second call throws IllegalStateException because the
 * target reference is already null.
 */
package com.quatatec.get.live.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class LiveInputView_ViewBinding implements Unbinder {
  private LiveInputView target;

  /**
   * The clickable views are held here, apart from the target's fields, so unbind can remove their
   * listeners. iv_more has no target field, so ivMoreView is its only reference.
   */
  private View imgNewsView;

  private View imgGiftView;

  private View ivSendRedPView;

  private View tvContentView;

  private View ivMoreView;

  public LiveInputView_ViewBinding(final LiveInputView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source. The description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.img_news, "field 'img_news' and method 'onViewClicked'");
    target.img_news = Utils.castView(view, R.id.img_news, "field 'img_news'", ImageView.class);
    imgNewsView = view;
    // All five clickable views forward to the same onViewClicked, so that method must tell them
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gift, "field 'imgGift' and method 'onViewClicked'");
    target.imgGift = Utils.castView(view, R.id.img_gift, "field 'imgGift'", ImageView.class);
    imgGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no click handler, so lookup and cast happen in one call.
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rlDownInput = Utils.findRequiredViewAsType(source, R.id.rl_down_input, "field 'rlDownInput'", RelativeLayout.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'viewRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_send_red_p, "field 'ivSendRedP' and method 'onViewClicked'");
    target.ivSendRedP = Utils.castView(view, R.id.iv_send_red_p, "field 'ivSendRedP'", ImageView.class);
    ivSendRedPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is stored without a cast, so the target field is only ever assigned a plain View.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvShutUpTime = Utils.findRequiredViewAsType(source, R.id.tv_shut_up_time, "field 'tvShutUpTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.imgCloseReminder = Utils.findRequiredViewAsType(source, R.id.img_close_reminder, "field 'imgCloseReminder'", ImageView.class);
    target.rlCloseReminder = Utils.findRequiredViewAsType(source, R.id.rl_close_reminder, "field 'rlCloseReminder'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onViewClicked'");
    target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    tvContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLiveNewsMsgView = Utils.findRequiredView(source, R.id.live_news_msg_view, "field 'mLiveNewsMsgView'");
    target.mMoreMsgView = Utils.findRequiredView(source, R.id.iv_more_chat_msg_view, "field 'mMoreMsgView'");
    // This view is bound only for its click and is not written to any field of the target.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveInputView target = this.target;
    // A second unbind fails here instead of dereferencing the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the views are released, so even a partial failure below
    // leaves the binding marked as unbound.
    this.target = null;

    target.img_news = null;
    target.imgGift = null;
    target.llRight = null;
    target.rlDownInput = null;
    target.viewRoot = null;
    target.ivSendRedP = null;
    target.viewLine = null;
    target.tvShutUpTime = null;
    target.mRecyclerView = null;
    target.imgCloseReminder = null;
    target.rlCloseReminder = null;
    target.tvContent = null;
    target.mLiveNewsMsgView = null;
    target.mMoreMsgView = null;

    // Removing the listeners drops the anonymous classes, which hold the target, from views that
    // may outlive it.
    imgNewsView.setOnClickListener(null);
    imgNewsView = null;
    imgGiftView.setOnClickListener(null);
    imgGiftView = null;
    ivSendRedPView.setOnClickListener(null);
    ivSendRedPView = null;
    tvContentView.setOnClickListener(null);
    tvContentView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
