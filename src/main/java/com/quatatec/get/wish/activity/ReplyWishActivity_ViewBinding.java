/*
 * Connects ReplyWishActivity's view fields to the views under a given root and later clears them.
 * The constructor looks up each view by resource id and casts it to the field's type. unbind may
 * run only once.
 */
package com.quatatec.get.wish.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.get.wish.view.ReplayImgView;
import com.quatatec.get.wish.view.ReplayVoiceView;
import com.quatatec.getting.R;

public class ReplyWishActivity_ViewBinding implements Unbinder {
  private ReplyWishActivity target;

  /**
   * Each lookup throws, naming the field, if the id is missing, so the layout must hold every id
   * here, including the chat root taken from the im module's resource class.
   */
  public ReplyWishActivity_ViewBinding(ReplyWishActivity target, View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.mChatLayoutRoot = Utils.findRequiredViewAsType(source, com.common.im.R.id.chatLayoutRoot, "field 'mChatLayoutRoot'", LinearLayout.class);
    target.viewVoice = Utils.findRequiredViewAsType(source, R.id.view_voice, "field 'viewVoice'", ReplayVoiceView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.viewBlank = Utils.findRequiredView(source, R.id.view_blank, "field 'viewBlank'");
    target.imgGender = Utils.findRequiredViewAsType(source, R.id.img_gender, "field 'imgGender'", ImageView.class);
    target.viewImg = Utils.findRequiredViewAsType(source, R.id.view_img, "field 'viewImg'", ReplayImgView.class);
  }

  @Override
  public void unbind() {
    ReplyWishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated call fail at the guard above instead of
    // nulling twice.
    this.target = null;

    target.imgHead = null;
    target.mChatLayoutRoot = null;
    target.viewVoice = null;
    target.rlContent = null;
    target.viewBlank = null;
    target.imgGender = null;
    target.viewImg = null;
  }
}
