/*
 * Connects each view field of CRMicUserFriendsView to the child with the matching id and clears
 * those fields again on unbind. A lookup fails with an exception when an id is missing or its view
 * has the wrong type.
 */
package com.quatatec.get.chatroom.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.chatroom.view.SvgaEmojiView;
import com.quatatec.getting.R;

public class CRMicUserFriendsView_ViewBinding implements Unbinder {
  private CRMicUserFriendsView target;

  public CRMicUserFriendsView_ViewBinding(CRMicUserFriendsView target) {
    // With a single argument, the view itself is both the target and the root that ids are
    // searched from.
    this(target, target);
  }

  /**
   * source is the root searched for each id, and target receives the views. Each lookup passes the
   * field name, which is used in the error message if the lookup fails.
   */
  public CRMicUserFriendsView_ViewBinding(CRMicUserFriendsView target, View source) {
    this.target = target;

    target.mHeadWaveView = Utils.findRequiredViewAsType(source, R.id.hwv_mic_voice, "field 'mHeadWaveView'", HeadWaveView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_mic_headImage, "field 'mHeadView'", RadiusImageView.class);
    target.view_svga_emoji = Utils.findRequiredViewAsType(source, R.id.view_svga_emoji, "field 'view_svga_emoji'", SvgaEmojiView.class);
    target.ivUserHeadFrameUrl = Utils.findRequiredViewAsType(source, R.id.iv_user_headFrameUrl, "field 'ivUserHeadFrameUrl'", ImageView.class);
    target.mHeadCapMan = Utils.findRequiredViewAsType(source, R.id.iv_user_cap_man, "field 'mHeadCapMan'", ImageView.class);
    target.mHeadCapFemale = Utils.findRequiredViewAsType(source, R.id.iv_user_cap_female, "field 'mHeadCapFemale'", ImageView.class);
    target.tvLoveValue = Utils.findRequiredViewAsType(source, R.id.tv_LoveValue, "field 'tvLoveValue'", TextView.class);
    target.mMicOpen = Utils.findRequiredViewAsType(source, R.id.iv_mic_statue, "field 'mMicOpen'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.iv_mic_nickname, "field 'mNickName'", TextView.class);
    target.ivSelectIng = Utils.findRequiredViewAsType(source, R.id.iv_select_ing, "field 'ivSelectIng'", ImageView.class);
    target.flSelectUser = Utils.findRequiredViewAsType(source, R.id.fl_select_user, "field 'flSelectUser'", FrameLayout.class);
    target.ivSelectBg = Utils.findRequiredViewAsType(source, R.id.iv_select_bg, "field 'ivSelectBg'", ImageView.class);
    target.ivPrivateNumber = Utils.findRequiredViewAsType(source, R.id.iv_private_number, "field 'ivPrivateNumber'", ImageView.class);
    target.tvSelectNumber = Utils.findRequiredViewAsType(source, R.id.iv_select_number, "field 'tvSelectNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    CRMicUserFriendsView target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the target no longer holds its child views after unbinding.
    // Code that still uses the fields afterwards will fail with a null reference.
    target.mHeadWaveView = null;
    target.mHeadView = null;
    target.view_svga_emoji = null;
    target.ivUserHeadFrameUrl = null;
    target.mHeadCapMan = null;
    target.mHeadCapFemale = null;
    target.tvLoveValue = null;
    target.mMicOpen = null;
    target.mNickName = null;
    target.ivSelectIng = null;
    target.flSelectUser = null;
    target.ivSelectBg = null;
    target.ivPrivateNumber = null;
    target.tvSelectNumber = null;
  }
}
