/*
 * Connects the preview activity's annotated fields and click handler to views found in a source
 * layout, and undoes those links on request. The constructor assigns each required view to the
 * activity and routes clicks on the back image and the send text to onViewClicked. unbind reverses
 * this, so the views stop referring to the activity.
 */
package com.quatatec.get.live.liveim.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class ChatRoomPreviewImageActivity_ViewBinding implements Unbinder {
  private ChatRoomPreviewImageActivity target;

  private View imgBackView;

  private View tvSendView;

  public ChatRoomPreviewImageActivity_ViewBinding(final ChatRoomPreviewImageActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, so a layout
    // mismatch shows up at bind time rather than as a later null.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.preview_image_vp_content, "field 'mViewPager'", ViewPager.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.preview_image_tv_indicator, "field 'mTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The raw view is kept so that unbind can detach its click listener later.
    imgBackView = view;
    // The debouncing listener drops repeated taps in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.common.im.R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, com.common.im.R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSend = Utils.findRequiredViewAsType(source, R.id.rl_send, "field 'rlSend'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChatRoomPreviewImageActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTextView = null;
    target.imgBack = null;
    target.tvSend = null;
    target.rlSend = null;

    // Each anonymous listener captures the activity, so removing them lets the views stop keeping
    // it reachable.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
